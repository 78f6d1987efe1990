package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

/*
 * Stand-in for the Android support library (not on Maven Central): NotificationCompat,
 * handing on to android.app.Notification.Builder.
 */
public class NotificationCompat {
    public static final int PRIORITY_MAX = Notification.PRIORITY_MAX;

    /**
     * This Builder extends Notification.Builder, unlike the support library's.
     */
    public static class Builder extends Notification.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
