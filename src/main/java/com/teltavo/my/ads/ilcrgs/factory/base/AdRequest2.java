package com.teltavo.my.ads.ilcrgs.factory.base;

// AdRequest under a name that does not clash with the ad networks' own AdRequest
public abstract class AdRequest2 extends AdRequest {
    public AdRequest2(final AdConfig config) {
        super(config);
    }
}
