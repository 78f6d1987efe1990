/*
 * Checks that backing out of the boost screen while a boost is under way keeps it from going on to
 * the finish page. One fake running app gives the boost something to kill. The boost is started,
 * back is pressed a second later, and every start recorded afterwards is checked against the
 * finish activity.
 */
package com.teltavo.my.clean.booster.boost;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.teltavo.my.clean.booster.AppDriver;
import com.teltavo.my.clean.booster.R;
import com.teltavo.my.clean.booster.RunningApps;
import com.teltavo.my.clean.booster.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApps.class)
public class BoostLeaveTest {

    @Test
    public void leavingDuringTheBoostOpensNoFinishPage() {
        RunningApps.reset();
        // 300 * 1024 is the size in kilobytes, which the app reads as 300 MB.
        RunningApps.run("com.example.big", "Big", 4001, 300 * 1024);
        MyBoostActivity boost = BoostTest.openBoostFrom(AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class)));
        boost.findViewById(R.id.speedupBoost).performClick();
        AppDriver.settle(1000);
        // Back is pressed after only 1000 ms, before the 6000 ms the full boost is given in
        // BoostTest.
        boost.onBackPressed();
        AppDriver.settle(6000);
        // Reads every start recorded after the back press. An empty queue ends the loop at once.
        for (Intent next = AppDriver.nextStarted(); next != null; next = AppDriver.nextStarted()) {
            assertFalse(MyBoostFinishActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }
}
