/*
 * Holds the application context set at startup and the string constants that TextResolver returns
 * for item types. The constants are decoded once when the class is initialized, some through
 * StringDecoder and the rest through Base64. Several constants alias others, so distinct types can
 * resolve to the same text.
 */
package com.teltavo.my.ads.elsdra.config;

import android.content.Context;
import android.util.Base64;

import com.teltavo.my.clean.booster.common.StringDecoder;

public class AdConstants {

    /**
     * Assigned by SdkInitializer.init and null until then; it holds the application context, not
     * an activity.
     */
    public static Context appContext = null;

    public static final String firstCommonString  = StringDecoder.decode("");
    public static final String secondCommonString = StringDecoder.decode("");
    public static final String thirdCommonString  = StringDecoder.decode("");
    public static final String fourthCommonString = StringDecoder.decode("");

    public static final String nameType1  = decodeBase64("");
    public static final String nameType3  = decodeBase64("");
    public static final String nameType4  = decodeBase64("");
    public static final String nameType6  = decodeBase64("");
    /**
     * Aliases nameType6, so types 6 and 8 get the same code text; nameType9 likewise reuses
     * nameType4.
     */
    public static final String nameType8  = nameType6;
    public static final String nameType9  = nameType4;
    public static final String nameOther  = decodeBase64("");
    public static final String nameType11 = decodeBase64("");
    public static final String nameType12 = decodeBase64("");
    public static final String nameType28 = decodeBase64("");

    public static final String labelType1  = decodeBase64("");
    public static final String labelType7  = decodeBase64("");
    public static final String labelType3  = decodeBase64("");
    public static final String labelType4  = decodeBase64("");
    public static final String labelType8  = decodeBase64("");
    public static final String labelType9  = decodeBase64("");
    public static final String labelType6  = decodeBase64("");
    public static final String labelType10 = decodeBase64("");
    public static final String labelType11 = decodeBase64("");
    /**
     * Reuses labelType10, so category lookups for types 10 and 12 give equal strings.
     */
    public static final String labelType12 = labelType10;
    public static final String labelType28 = decodeBase64("");

    /**
     * Decodes with default flags and builds the String in the platform default charset; malformed
     * input throws IllegalArgumentException, which here fails class initialization.
     */
    private static String decodeBase64(String input) {
        return new String(Base64.decode(input, Base64.DEFAULT));
    }
}
