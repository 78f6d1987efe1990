/*
 * Keeps the init context and a LocationInfoBean built from it in static fields; each call replaces
 * both.
 */
package com.teltavo.my.clean.booster.common.util;

import android.content.Context;

import com.teltavo.my.ads.core.bean.LocationInfoBean;

public class LocationHolder {
    private static Context context;
    private static LocationInfoBean locationInfo;

    public static void init(Context con){
        LocationHolder.context = con;
        locationInfo = new LocationInfoBean(con);
    }
}
