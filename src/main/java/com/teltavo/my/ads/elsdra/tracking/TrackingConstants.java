/*
 * Holds tracking string constants that are decoded once when the class loads. versionTag is the
 * app's own package name followed by a decoded suffix.
 */
package com.teltavo.my.ads.elsdra.tracking;

import com.teltavo.my.clean.booster.common.StringDecoder;
import com.teltavo.my.clean.booster.common.util.AppUtil;

public class TrackingConstants {

    public static final String eventPrefix = StringDecoder.decode("");

    public static final String versionTag = AppUtil.getOwnPackageName()
            + StringDecoder.decode("");


    public static final String channelKey = StringDecoder.decode("");
}
