/*
 * Checks the dialog the main screen shows to offer a feature. It offers the unlock tip first while
 * that is off, and cancel leaves it off. On coming back from settings the dialog shows again, and
 * apply turns the feature on.
 */
package com.teltavo.my.clean.booster.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.clean.booster.AppDriver;
import com.teltavo.my.clean.booster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeatureDialogTest {

    @Test
    public void dialogOffersTheFirstFeatureNotOnAndApplyTurnsItOn() {
        MainActivity main = (MainActivity) AppDriver.startApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title names the unlock setting, the first feature that is not on at start.
        assertEquals(main.getString(R.string.setting_unlock_title), ((TextView) dialog.findViewById(R.id.tv_top)).getText().toString());
        dialog.findViewById(R.id.bt_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(AdPrefs.isUnlockEnabled(main));

        // Opening and finishing settings returns to the main screen, where the dialog shows again.
        main.findViewById(R.id.setting_entry).performClick();
        AppDriver.followStarted().finish();
        AppDriver.settle(500);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.findViewById(R.id.bt_apply).performClick();
        assertFalse(again.isShowing());
        assertTrue(AdPrefs.isUnlockEnabled(main));
    }
}
