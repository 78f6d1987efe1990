/*
 * Plain holder for one ad entry's fields, stored by AdDatabase and converted into AdConfig by
 * AdLoader.
 */
package com.teltavo.my.ads.core.data;

import com.teltavo.my.clean.booster.common.StringDecoder;

public class AdItem {
    public String id;
    public String imageUrl;
    public int priority;
    public int weight;
    public int type;
    public int status;

    public AdItem() {
        super();
        this.id = StringDecoder.decode("");
        this.imageUrl = "";
        this.type = 0;
        this.priority = 0;
        this.weight = 0;
        this.status = 0;
    }

    /**
     * The arguments are assigned crosswise: index goes to weight and adLimit goes to priority.
     */
    public AdItem(int adType, int index, int adLimit) {
        super();
        this.id = StringDecoder.decode("");
        this.imageUrl = "";
        this.type = adType;
        this.priority = adLimit;
        this.weight = index;
        this.status = 0;
    }
}
