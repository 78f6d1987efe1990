package com.teltavo.my.clean.booster;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the app as its manifest declares it, from the launcher to the
 * screen it leads to, printed. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Goes through the launcher intent rather than a named class, so what prints follows
        // whatever the manifest declares.
        Activity shown = AppDriver.launch(AppDriver.launcherIntent());
        AppDriver.settle(3000);
        // A null here means the launched screen started nothing, and it is itself the one printed.
        Activity next = AppDriver.followStarted();
        if (next != null) {
            shown = next;
            AppDriver.settle(1000);
        }
        System.out.println("Showing: " + shown.getClass().getName());
        for (String text : AppDriver.visibleTexts(shown.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
