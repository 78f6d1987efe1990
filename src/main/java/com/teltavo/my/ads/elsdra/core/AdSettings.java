package com.teltavo.my.ads.elsdra.core;

import android.content.Context;

import com.teltavo.my.ads.elsdra.tracking.AdPrefs;

// Remote ad settings, kept with the other remote numbers of AdPrefs.
public class AdSettings {
    private static final int AD_MODE_INDEX = 199;
    private static final int CLICK_TYPE_INDEX = 200;

    // which part of a native ad takes clicks: 1 the whole ad, 2 button and media, 3 the button
    public static int getIntByIndex(Context context, int adStyle) {
        // Each style's click type is stored at index 200 plus the style, so style 3 reads index
        // 203. Index 199, just below, holds the ad mode. An unset value reads as 0.
        return (int) AdPrefs.getLongByIndex(context, CLICK_TYPE_INDEX + adStyle);
    }

    public static int getAdMode(Context context) {
        return (int) AdPrefs.getLongByIndex(context, AD_MODE_INDEX);
    }
}
