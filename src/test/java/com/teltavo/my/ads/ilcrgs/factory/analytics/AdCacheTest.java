package com.teltavo.my.ads.ilcrgs.factory.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltavo.my.ads.ilcrgs.factory.adapters.AdRouterAdapter;
import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;
import com.teltavo.my.ads.ilcrgs.factory.base.AdItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

public class AdCacheTest {

    /**
     * Each call builds a new but equal config. getAds and hasAvailable only find the ads if the
     * cache matches configs by content, not by identity.
     */
    private static AdConfig config() {
        AdConfig config = new AdConfig();
        config.setType(11);
        config.setWeight(1);
        config.setPlacementId("");
        return config;
    }

    @Test
    public void keepsThreeAdsPerConfigDroppingShownOnesFirst() {
        AdCache cache = new AdCache();
        AdItem shown = new AdRouterAdapter(config());
        // Setting a shown time marks the ad as shown.
        shown.setShownTime(1000L);
        cache.addAd(shown);
        // Three fresh ads on top of the shown one go over the limit of three, so the shown one
        // must be the one dropped.
        for (int i = 0; i < 3; i++) {
            cache.addAd(new AdRouterAdapter(config()));
        }
        ArrayList<AdItem> kept = cache.getAds(config());
        assertEquals(3, kept.size());
        assertFalse(kept.contains(shown));
        assertTrue(cache.hasAvailable(new ArrayList<>(Collections.singletonList(config()))));
    }

    @Test
    public void shownAdsAreNotAvailable() {
        AdCache cache = new AdCache();
        AdItem ad = new AdRouterAdapter(config());
        cache.addAd(ad);
        // Marked as shown only after it was added, so the cache has to check at query time.
        ad.setShownTime(1L);
        assertFalse(cache.hasAvailable(new ArrayList<>(Collections.singletonList(config()))));
    }
}
