/*
 * Caches one list of AdConfig entries per ad style, loads a missing list from AdLoader on first
 * request, and drops every list when clear is called, as DataSyncManager does after storing new
 * rows.
 */
package com.teltavo.my.ads.ilcrgs.config;

import android.util.SparseArray;

import com.teltavo.my.ads.core.loader.AdLoader;
import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;

import java.util.ArrayList;

// The waterfall of each ad style, read once and kept until a config sync replaces it.
public class AdConfigProvider {
    private static final SparseArray<ArrayList<AdConfig>> configsByStyle = new SparseArray<>();

    public static synchronized ArrayList<AdConfig> getConfigs(int adStyle) {
        ArrayList<AdConfig> configs = configsByStyle.get(adStyle);
        if (configs == null) {
            configs = AdLoader.loadAdViewItems(adStyle);
            // A null load is not cached, so the next call for that style asks AdLoader again.
            if (configs != null) {
                configsByStyle.put(adStyle, configs);
            }
        }
        return configs;
    }

    public static synchronized void clear() {
        configsByStyle.clear();
    }
}
