package com.teltavo.my.clean.booster.lock.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The lock screen and the unlock tip are overlay windows: this asks for the
 * "draw over other apps" permission when they are switched on and it is missing.
 */
public class LockManager {
    private static LockManager instance;
    /**
     * Set on the first request, so the settings screen opens at most once until release clears it.
     */
    private boolean asked;

    public static synchronized LockManager getInstance() {
        if (instance == null) {
            instance = new LockManager();
        }
        return instance;
    }

    // the lock can really show
    public boolean isLockEnabled(Context context) {
        // Before Android 6.0 the overlay permission is granted at install, so there is nothing to
        // check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public void launch(Activity activity) {
        startLock(activity);
    }

    // asks once, until released
    public void startLock(Context context) {
        // Skips the request when it was already made or the permission is already granted.
        if (asked || isLockEnabled(context)) {
            return;
        }
        asked = true;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // Starting an activity from a context that is not an activity needs a new task, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void release() {
        asked = false;
    }
}
