package com.teltavo.my.clean.booster.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.lock.unlock.TipWindowManager;
import com.teltavo.my.clean.booster.main.AdSwitchUtil;

/**
 * Owned by MyCleanSupportService: shows the lock screen when the screen goes off, and the
 * unlock-clean tip when the user unlocks, each while its switch is on.
 */
public class LockScreenMonitor {
    // sent by the lock screen when the user leaves or disables it
    public static final String ACTION_DEFAULT = StringDecoder.decode("");
    /**
     * Passed to TipWindowManager with each tip: 5000 ms is five seconds.
     */
    private static final int TIP_HIDE_DELAY_MS = 5000;
    /**
     * Set by getInstance and cleared by release, so at most one receiver is registered through
     * this class.
     */
    private static LockScreenMonitor instance;
    private final Context context;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Each switch is read at every broadcast, so turning it off takes effect without
                // registering again.
                if (AdSwitchUtil.isLockSwitchOn(context)) {
                    LockScreenManager.show(context, action);
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                if (AdSwitchUtil.isUnlockSwitchOn(context)) {
                    TipWindowManager.getInstance(context, TIP_HIDE_DELAY_MS).showTip();
                }
            }
        }
    };

    private LockScreenMonitor(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen-off is only delivered to receivers registered at runtime, not to ones declared in
        // the manifest.
        context.registerReceiver(receiver, filter);
    }

    /**
     * Only the first call's context is kept. Later calls get the same instance until release.
     */
    public static synchronized LockScreenMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new LockScreenMonitor(context);
        }
        return instance;
    }

    public synchronized void release() {
        context.unregisterReceiver(receiver);
        // Clearing the instance lets the next getInstance register a fresh receiver.
        instance = null;
    }
}
