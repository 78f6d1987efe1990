/*
 * Checks how the app reacts when other apps are installed or removed. Nothing opens while the app
 * clean setting is off or when the package is the app itself; otherwise a clean dialog screen
 * opens. The receiver is called directly with a package: URI, and each dialog button is checked
 * for where it leads.
 */
package com.teltavo.my.clean.booster.osdgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;
import com.teltavo.my.clean.booster.AppDriver;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.RunningApps;
import com.teltavo.my.clean.booster.main.MyStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppChangeDialogTest {

    // delivered as the system does to the manifest receiver (Robolectric drops its data scheme filter)
    private static void packageChanged(String action, String packageName) {
        new MyAppChangeReceiver().onReceive(AppDriver.app(), new Intent(action, Uri.parse("package:" + packageName)));
        AppDriver.settle(1000);
    }

    @Test
    public void installedAppOpensTheCleanDialogWhileAppCleanIsOn() {
        // Notes is registered as installed before its install is reported.
        RunningApps.install("com.example.notes", "Notes", 0);
        packageChanged(Intent.ACTION_PACKAGE_ADDED, "com.example.notes");
        // App clean is still off, so the install starts nothing.
        assertNull(AppDriver.nextStarted());

        AdPrefs.setAppCleanEnabled(AppDriver.app(), true);
        // The app's own package is ignored even with the setting on.
        packageChanged(Intent.ACTION_PACKAGE_ADDED, AppDriver.app().getPackageName());
        assertNull(AppDriver.nextStarted());

        packageChanged(Intent.ACTION_PACKAGE_ADDED, "com.example.notes");
        MyAppCleanActivity dialogScreen = AppDriver.followStarted();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clean opens the start screen and finishes the dialog's activity.
        dialog.findViewById(R.id.tv_clean).performClick();
        assertEquals(MyStartActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(dialogScreen.isFinishing());

        // Removal opens the dialog too. Its cancel closes it with nothing started.
        packageChanged(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes");
        AppDriver.followStarted();
        Dialog removed = ShadowDialog.getLatestDialog();
        assertTrue(removed.isShowing());
        removed.findViewById(R.id.tv_cancle).performClick();
        assertNull(AppDriver.nextStarted());
    }
}
