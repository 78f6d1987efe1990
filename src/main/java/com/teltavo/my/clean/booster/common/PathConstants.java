/*
 * Holds three path strings decoded when the class loads; the third starts with the app's own
 * package name.
 */
package com.teltavo.my.clean.booster.common;

import com.teltavo.my.clean.booster.common.util.AppUtil;

public class PathConstants {
    public static final String pathA = StringDecoder.decode("");

    public static final String pathB = StringDecoder.decode("");

    public static final String pathC = AppUtil.getOwnPackageName() + StringDecoder.decode("");
}
