/*
 * Turns stored ad items for a position into AdConfig objects. loadAds reads the database and falls
 * back to ItemListBuilder when that yields nothing. loadAdViewItems maps each item through
 * toAdViewItem.
 */
package com.teltavo.my.ads.core.loader;

import com.teltavo.my.ads.core.data.AdDatabase;
import com.teltavo.my.ads.core.data.AdItem;
import com.teltavo.my.ads.ilcrgs.factory.base.AdConfig;
import com.teltavo.my.ads.elsdra.config.ItemListBuilder;
import com.teltavo.my.ads.elsdra.config.TextResolver;
import com.teltavo.my.clean.booster.common.util.CommonUtil;
import com.teltavo.my.clean.booster.main.McApplication;

import java.util.ArrayList;
import java.util.Iterator;

public class AdLoader {
    public AdLoader() {
    }

    /**
     * The AdConfig type comes from the item's weight field and its weight from priority, following
     * how AdDatabase stores them. The placement id is imageUrl, or TextResolver's message when
     * imageUrl is empty.
     */
    private static AdConfig toAdViewItem(AdItem adItem) {
        AdConfig adViewItem = new AdConfig();
        adViewItem.setType(adItem.weight);
        adViewItem.setWeight(adItem.priority);

        String s = adItem.imageUrl;
        if (CommonUtil.isEmpty(s)) {
            s = TextResolver.resolveMessage(adItem);
        }

        adViewItem.setPlacementId(s);
        return adViewItem;
    }

    public static ArrayList<AdItem> loadAds(int pos) {
        ArrayList<AdItem> list = null;

        try {
            // Each call opens a fresh helper on the application context, and queryAds closes the
            // database afterwards.
            AdDatabase db = new AdDatabase(McApplication.appContext);
            list = db.queryAds(pos);
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        // fall back to the built-in items when the database has none, or cannot be read
        if ((list == null || list.size() <= 0)) {
            list = ItemListBuilder.buildItems(pos);
        }
        return list;
    }

    public static ArrayList<AdConfig> loadAdViewItems(int pos) {
        ArrayList<AdConfig> reuslt = null;
        ArrayList<AdItem> list = AdLoader.loadAds(pos);

        // The result is null only when ItemListBuilder returns null; otherwise it holds one
        // AdConfig per item, in the same order.
        if (list == null) {
            reuslt = null;
        } else {
            reuslt = new ArrayList<AdConfig>();
            Iterator<AdItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                AdConfig item = toAdViewItem(iterator.next());
                reuslt.add(item);
            }
        }
        return reuslt;
    }
}
