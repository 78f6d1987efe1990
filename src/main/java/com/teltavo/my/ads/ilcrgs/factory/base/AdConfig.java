/*
 * Identifies an ad source by placement id, type and weight, with value equality so it can key the
 * cache and loader maps.
 */
package com.teltavo.my.ads.ilcrgs.factory.base;

import android.text.TextUtils;

import com.teltavo.my.clean.booster.common.StringDecoder;

public class AdConfig {
    String placementId;
    int type;
    int weight;

    public String getPlacementId() {
        return placementId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getType() {
        return type;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    @Override public boolean equals(Object o) {
        if (o instanceof AdConfig) {
            AdConfig another = (AdConfig) o;
            // TextUtils.equals treats two null placement ids as equal.
            return (this.type == another.type && this.weight == another.weight && TextUtils.equals(this.placementId, another.placementId));
        } else return false;
    }

    @Override public int hashCode() {
        // Built from the same three fields that equals compares, so equal configs always hash
        // alike. A null placement id contributes the text "null".
        return (placementId + StringDecoder.decode("") + type + StringDecoder.decode("") + weight).hashCode();
    }

    @Override public String toString() {
        return hashCode() + StringDecoder.decode("") + placementId + StringDecoder.decode("") + type + StringDecoder.decode("") + weight + StringDecoder.decode("");
    }
}
