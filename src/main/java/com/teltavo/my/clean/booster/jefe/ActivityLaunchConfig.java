/*
 * Holds one launch choice: which Activity class to open, whether ads accompany it, and whether the
 * caller should finish. Values are fixed in the constructor and read through getters.
 */
package com.teltavo.my.clean.booster.jefe;

import android.app.Activity;

public class ActivityLaunchConfig {
    private Class<? extends Activity> activityClass;
    private boolean showAds = false;
    private boolean finishOnLaunch = false;
    
    /**
     * The finishActivity argument is stored as finishOnLaunch.
     */
    public ActivityLaunchConfig(Class<? extends Activity> activityClass, boolean showAds, boolean finishActivity) {
        this.activityClass = activityClass;
        this.showAds = showAds;
        this.finishOnLaunch = finishActivity;
    }
    
    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public boolean isShowAds() {
        return showAds;
    }

    public boolean isFinishOnLaunch() {
        return finishOnLaunch;
    }
}
