/*
 * Reads a JSON string from preferences once, at construction, and answers a location code from it.
 * getLocation falls back to the device country code when the stored value yields nothing.
 */
package com.teltavo.my.ads.core.bean;

import android.content.Context;

import com.teltavo.my.ads.elsdra.tracking.TrackingConstants;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.util.AppUtil;
import com.teltavo.my.clean.booster.common.util.CommonUtil;
import com.teltavo.my.clean.booster.common.util.DeviceInfo;

import java.io.Serializable;

import org.json.JSONObject;

public class LocationInfoBean implements Serializable {
    private JSONObject json;

    /**
     * json stays null when the preference is empty or is not valid JSON, and getCachedLocation
     * then returns its initial value.
     */
    public LocationInfoBean(Context context) {
        String value = (String) AppUtil.getPreference(context.getApplicationContext(), TrackingConstants.eventPrefix, StringDecoder.decode(""), String.class, "");
        if (value != null) {
            try {
                if (value.length() > 0) {
                    this.json = new JSONObject(value);
                }
            } catch (Exception e) {
                this.json = null;
            }
        }
    }

    public String getLocation() {
        String result = getCachedLocation();

        // An empty cached value, including one left by a failed lookup, is replaced by
        // DeviceInfo.getCountryCode.
        if (CommonUtil.isEmpty(result)) {
            result = DeviceInfo.getCountryCode();
        }

        return result;
    }

    public String getCachedLocation() {
        String result = StringDecoder.decode("");
        // A missing key or a failing getString leaves result at its initial value instead of
        // throwing.
        try {
            if (this.json != null && this.json.has(StringDecoder.decode(""))) {
                result = this.json.getString(StringDecoder.decode(""));
            }
        } catch (Exception e) {
        }
        return result;
    }
}
