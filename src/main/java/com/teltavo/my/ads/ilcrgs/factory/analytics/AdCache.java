/*
 * Keeps loaded ads grouped by their AdConfig and prunes each group whenever ads are added or read.
 * addAd appends an ad and then trims. getAds trims and then returns the stored list itself.
 * hasAvailable asks whether any listed config still holds an ad that has never been shown.
 * Trimming first drops ads whose isExpired is true, then shrinks any group above three ads by
 * removing shown ones.
 */
package com.teltavo.my.ads.ilcrgs.factory.analytics;

import com.teltavo.my.ads.elsdra.tracking.DebugLog;
import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;
import com.teltavo.my.ads.ilcrgs.factory.base.AdItem;
import com.teltavo.my.clean.booster.common.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AdCache {
    /**
     * Keyed by AdConfig equality, so configs with the same placement id, type and weight share one
     * list. Changing a config's fields after it is used as a key changes its hash, and the lookup
     * then misses.
     */
    HashMap<AdConfig, ArrayList<AdItem>> adsByConfig = new HashMap<>();
    private static final String TAG = AdCache.class.getSimpleName();


    /**
     * Collects the expired ads first and removes them afterwards, so the index loop never skips an
     * element.
     */
    private void removeInvalid(ArrayList<AdItem> items) {
        ArrayList<AdItem> invalid = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            AdItem ad = items.get(i);
            if (ad.isExpired()) {
                invalid.add(ad);
            }
        }
        items.removeAll(invalid);
    }

    /**
     * Returns null for a config that never had an ad. Callers get the live list, so later trims
     * change it.
     */
    ArrayList<AdItem> getAds(AdConfig config) {
        this.trim();
        return adsByConfig.get(config);
    }

    public void trim() {
        int removeCount = 0;
        for (ArrayList<AdItem> items : this.adsByConfig.values()) {
            if (items == null) {
                continue;
            }
            removeInvalid(items);
            // keep at most 3 ads per config, dropping clicked ones first
            if (items.size() > 3) {
                Collections.sort(items, AdItem.PRIORITY_COMPARATOR);
                // After sorting, never-shown ads (shownTime 0) come first and are kept, and shown
                // ones are removed until three remain. Example: times 0,0,5,7,9 remove 5 and then
                // 7. Four never-shown ads all stay, because the index runs past the end.
                for (int index = 0; items.size() > 3 && index < items.size(); ) {
                    AdItem item = items.get(index);
                    if (item.getShownTime() == 0) {
                        // can shown
                        index++;
                    } else {
                        // can remove
                        items.remove(index);
                        removeCount++;
                    }
                }
            }
        }
        if (removeCount > 0) {
            DebugLog.logError(TAG, StringDecoder.decode("") + removeCount);
        }
    }

    public void removeAd(AdItem ad) {
        AdConfig config = ad.getConfig();
        ArrayList<AdItem> ads = this.adsByConfig.get(config);
        if (ads != null) {
            ads.remove(ad);
        }
    }

    boolean hasAvailable(ArrayList<AdConfig> configs) {
        for (AdConfig config : configs) {
            ArrayList<AdItem> ads = getAds(config);
            if (ads == null) {
                continue;
            }
            for (AdItem item : ads) {
                if (config.equals(item.getConfig())) {
                    if (item.isNeverShown()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void addAd(AdItem ad) {
        AdConfig config = ad.getConfig();
        ArrayList<AdItem> ads = this.adsByConfig.get(config);
        if (ads == null) {
            ads = new ArrayList<>();
            this.adsByConfig.put(config, ads);
        }
        ads.add(ad);
        trim();
    }

}
