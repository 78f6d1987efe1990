/*
 * Tracks a device value that arrives from a system broadcast and from a one-off hardware probe,
 * and from it sets McApplication.reportedBatteryLevel. The constructor registers StatusReceiver
 * and starts StatusProbe on a new thread. Both route readings through the shared monitor's
 * applyUpdate, which keeps the last values in static fields along with update times. release
 * unregisters the receiver and drops the instance so the next getInstance builds a new one.
 */
package com.teltavo.my.clean.booster.jefe.cache;

import org.greenrobot.eventbus.EventBus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.teltavo.my.clean.booster.common.MyCleanLocalService;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.data.SplitValue;
import com.teltavo.my.clean.booster.common.util.HardwareInfoHelper;
import com.teltavo.my.clean.booster.main.McApplication;

public final class StatusMonitor {

    private static StatusMonitor instance;
    private MyCleanLocalService cleanService;
    private long lastUpdateTime;
    private long lastChangeTime;
    private static int lastValue;
    private static int lastSecondaryValue;
    private boolean active;
    private final int INTERVAL_MS;
    private final BroadcastReceiver receiver;

    private StatusMonitor(MyCleanLocalService cleanService) {
        this.active = false;
        // 0xdbba0 is 900000 ms, fifteen minutes; applyUpdate uses it to decide whether a probe
        // reading may replace lastValue.
        this.INTERVAL_MS = 0xdbba0;
        receiver = new StatusReceiver(this);
        this.cleanService = cleanService;
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        this.cleanService.registerReceiver(receiver, filter);
        new Thread(new StatusProbe(this)).start();
    }

    public static StatusMonitor getInstance(MyCleanLocalService cleanService) {
        if (instance != null) {
            return instance;
        }
        instance = new StatusMonitor(cleanService);
        return instance;
    }

    public final void release() {
        this.cleanService.unregisterReceiver(receiver);
        instance = null;
    }

    private final void updateLevel(int value, int mode) {
        applyUpdate(value, mode, 0);
    }

    private synchronized void applyUpdate(int value, int mode, int offset) {
        switch (mode) {
            case 0:
                // lastUpdateTime starts at 0, so the first probe always takes this branch; within
                // fifteen minutes of a broadcast update, a probe reading above lastValue is not
                // reported as is.
                if (System.currentTimeMillis() - this.lastUpdateTime > INTERVAL_MS) {
                    lastValue = value;
                    McApplication.reportedBatteryLevel = value;
                } else if (value > lastValue) {
                    // (int)(1 + (random * 10 % 3)) is 1, 2 or 3, so with lastValue 80 and a
                    // reading of 85 the reported level is 77, 78 or 79.
                    McApplication.reportedBatteryLevel = lastValue - (int) (1 + Math.random() * 10 % 3);
                } else {
                    McApplication.reportedBatteryLevel = value;
                }
                break;
            case 1:
            case 2:
                // updateLevel always passes offset 0, so a non-zero lastValue is kept unchanged
                // here and only the time stamp moves; a zero lastValue takes the new reading.
                if (lastValue != 0) {
                    lastValue = lastValue - offset;
                } else {
                    lastValue = value - offset;
                }
                McApplication.reportedBatteryLevel = lastValue;
                this.lastUpdateTime = System.currentTimeMillis();
                // falls through
            case 3:
                // Reached by mode 3 directly and by modes 1 and 2 through the fall-through, with
                // lastSecondaryValue following the same rule as lastValue.
                if (lastSecondaryValue != 0) {
                    lastSecondaryValue = lastSecondaryValue - offset;
                } else {
                    lastSecondaryValue = value - offset;
                }
                this.lastChangeTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

    final class StatusReceiver extends BroadcastReceiver {

        final StatusMonitor owner;

        StatusReceiver(StatusMonitor owner) {
            this.owner = owner;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (StringDecoder.decode("").equals(intent.getAction())) {
                int value = intent.getIntExtra(StringDecoder.decode(""), 0);
                // 0x64 is 100 and 0xa is 10: a reading above 100 is divided by 10 until it fits,
                // so 850 becomes 85.
                while (value > 0x64) {
                    value = value / 0xa;
                }
                // Zero readings and readings equal to McApplication.lastBatteryLevel are ignored,
                // as are all readings while the shared monitor is unset.
                if (value != 0 && McApplication.lastBatteryLevel != value && MyCleanLocalService.sharedHelper != null) {
                    MyCleanLocalService.sharedHelper.updateLevel(value, 1);
                    SplitValue splitValue = new SplitValue(value);
                    splitValue.setSecondary(McApplication.reportedBatteryLevel);
                    EventBus.getDefault().post(splitValue);
                }
                // The extra defaults to 1 when absent, so a broadcast without it marks the monitor
                // active; only values other than 1 and 2 clear active.
                switch (intent.getIntExtra(StringDecoder.decode(""), 1)) {
                    case 1:
                    case 2:
                        this.owner.active = true;
                        break;
                    default:
                        this.owner.active = false;
                        break;
                }
            }
        }
    }

    final class StatusProbe implements Runnable {

        final StatusMonitor owner;

        StatusProbe(StatusMonitor owner) {
            this.owner = owner;
        }

        @Override
        public final void run() {
            if (MyCleanLocalService.sharedHelper != null) {
                MyCleanLocalService.sharedHelper.updateLevel(HardwareInfoHelper.resolveHardwareValue(this.owner.cleanService.getApplicationContext()), 0);
            }
        }
    }
}
