/*
 * Base for one ad fetch built from an AdConfig. AdLoader calls load, which runs the concrete
 * doLoad only when shouldLoad allows it, and reads getDelay to set a cooldown.
 */
package com.teltavo.my.ads.ilcrgs.factory.base;

import android.content.Context;

import com.teltavo.my.clean.booster.common.util.CommonUtil;

public abstract class AdRequest {
    protected AdConfig config;

    public AdRequest(final AdConfig config) {
        this.config = config;
    }

    protected int adStyle;

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public void load(final Context context, AdLoadListener listener) {
        if (shouldLoad()) {
            this.doLoad(context, listener);
        }
    }

    public AdConfig getConfig() {
        return config;
    }

    public abstract void doLoad(Context context, AdLoadListener listener);

    public boolean isConfigValid() {
        // Valid only when the placement id is non-empty; otherwise AdManager skips to the next
        // config.
        return !CommonUtil.isEmpty(this.config.getPlacementId());
    }

    public long getDelay() {
        // Zero means AdLoader sets no cooldown after a result.
        return 0;
    }

    public boolean shouldLoad() {
        return true;
    }
}
