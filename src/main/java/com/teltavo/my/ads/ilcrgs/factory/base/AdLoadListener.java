/*
 * Callbacks for one ad request's outcome: a plain failure, a loaded ad, or a failure carrying an
 * ad and a key.
 */
package com.teltavo.my.ads.ilcrgs.factory.base;

public interface AdLoadListener {
    void onFailed(AdRequest request);

    void onLoaded(AdRequest request, AdItem adItem);

    void onFailedWithCode(AdRequest request, AdItem adItem, String key);
}
