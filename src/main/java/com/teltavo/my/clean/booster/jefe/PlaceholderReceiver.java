/*
 * Receiver whose onReceive body is empty, so no broadcast it gets has any effect.
 */
package com.teltavo.my.clean.booster.jefe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PlaceholderReceiver extends BroadcastReceiver {
    public PlaceholderReceiver() {
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
