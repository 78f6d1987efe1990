package com.teltavo.my.clean.booster.lock;

import android.app.KeyguardManager;
import android.content.Context;

public class LockUtil {

    // true while the system keyguard is locked (the app's own lock overlay does not count)
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service counts as unlocked.
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
