package com.teltavo.my.clean.booster.jefe.cache;

import com.teltavo.my.clean.booster.common.StringDecoder;

// Folders under a storage root where downloaded APKs are looked for; also kept from the cache clean.
public class PathList {
    private static final String[] PATHS = {StringDecoder.decode("")};

    public static String[] getPaths() {
        // The same array is handed to every caller, so it must not be modified.
        return PATHS;
    }
}
