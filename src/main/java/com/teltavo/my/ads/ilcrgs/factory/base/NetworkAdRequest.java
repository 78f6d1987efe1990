package com.teltavo.my.ads.ilcrgs.factory.base;

// the base of the ad networks' loaders, under a name that does not clash with the networks' own AdRequest
public abstract class NetworkAdRequest extends AdRequest {
    /**
     * Adds nothing; it only passes the config up to AdRequest.
     */
    public NetworkAdRequest(final AdConfig config) {
        super(config);
    }
}
