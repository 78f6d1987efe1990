/*
 * Maps an AdItem to display text. resolveMessage chooses a resolver by the item's weight, and each
 * resolver then switches on the item's type, mostly returning constants from AdConstants. A weight
 * or type with no case yields null, so callers must handle a null result.
 */
package com.teltavo.my.ads.elsdra.config;

import com.teltavo.my.ads.core.data.AdItem;

public class TextResolver {

    public static String resolveMessage(AdItem item) {
        int size = item.priority;
        int field = item.weight;
        String result = null;
        // Weights 2, 3, 8, 9, 11 and 14 each have a resolver; any other weight, such as 4, returns
        // null without looking at the type.
        switch (field) {
            case 2:
                result = resolveCodeText(item);
                break;
            case 3:
                result = resolveTypeMessage(item);
                break;
            case 8:
                result = resolveFallbackMessage(item);
                break;
            case 9:
                result = resolveChannelMessage(item);
                break;
            case 11:
                result = resolveCategory(item);
                break;
            case 14:
                result = resolveEmpty(item);
                break;
        }
        return result;
    }

    /**
     * Groups several types under one label. Example: types 20, 21 and 22 share labelType3 with
     * type 3, and types 28 through 32 share labelType28; a type such as 2 matches no case and
     * returns null.
     */
    private static String resolveCategory(AdItem item) {
        String result = null;
        switch (item.type) {
            case 1:
                result = AdConstants.labelType1;
                break;
            case 3:
            case 20:
            case 21:
            case 22:
                result = AdConstants.labelType3;
                break;
            case 4:
                result = AdConstants.labelType4;
                break;
            case 6:
                result = AdConstants.labelType6;
                break;
            case 7:
            case 23:
            case 46:
                result = AdConstants.labelType7;
                break;
            case 8:
                result = AdConstants.labelType8;
                break;
            case 9:
                result = AdConstants.labelType9;
                break;
            // Type 10 shares labelType10 with types 24 to 27 and 47; type 12 also gets an equal
            // string because labelType12 aliases labelType10.
            case 10:
            case 24:
            case 25:
            case 26:
            case 27:
            case 47:
                result = AdConstants.labelType10;
                break;
            case 11:
            case 14:
                result = AdConstants.labelType11;
                break;
            case 12:
                result = AdConstants.labelType12;
                break;
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                result = AdConstants.labelType28;
                break;
        }
        return result;
    }

    private static String resolveEmpty(AdItem item) {
        String result = "";
        if (item.priority == 4) {
        }
        return result;
    }

    /**
     * Gives a literal string for each listed type and null for the rest; types 24 and 46, among
     * others, are not listed and so get null.
     */
    private static String resolveTypeMessage(AdItem item) {
        String result = null;
        switch (item.type) {
            case 1:
                result = "";
                break;
            case 3:
            case 20:
            case 21:
            case 22:
                result = "";
                break;
            case 4:
                result = "";
                break;
            case 6:
                result = "";
                break;
            case 7:
            case 23:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                result = "";
                break;
            case 8:
                result = "";
                break;
            case 9:
                result = "";
                break;
            case 10:
            case 11:
            case 12:
            case 14:
            case 25:
            case 26:
            case 27:
                result = "";
                break;
        }
        return result;
    }

    /**
     * Covers fewer types than the other resolvers: types 20 to 22 and 25 to 32 are absent, so
     * items with those types get null here.
     */
    private static String resolveChannelMessage(AdItem item) {
        String result = null;
        switch (item.type) {
            case 1:
                result = "";
                break;
            case 3:
                result = "";
                break;
            case 4:
                result = "";
                break;
            case 6:
                result = "";
                break;
            case 7:
            case 23:
                result = "";
                break;
            case 8:
                result = "";
                break;
            case 9:
                result = "";
                break;
            case 10:
            case 11:
            case 12:
            case 24:
                result = "";
                break;
        }
        return result;
    }

    /**
     * Returns each type's name constant. Example: type 8 returns nameType8, the same string as
     * nameType6, and types 20 to 22 return nameOther here even though resolveCategory files them
     * with type 3.
     */
    private static String resolveCodeText(AdItem item) {
        String result = null;
        switch (item.type) {
            case 1:
                result = AdConstants.nameType1;
                break;
            case 3:
                result = AdConstants.nameType3;
                break;
            case 4:
                result = AdConstants.nameType4;
                break;
            case 6:
                result = AdConstants.nameType6;
                break;
            // Types 7 and 23 have no name constant and get a literal instead.
            case 7:
            case 23:
                result = "";
                break;
            case 8:
                result = AdConstants.nameType8;
                break;
            case 9:
                result = AdConstants.nameType9;
                break;
            case 10:
            case 20:
            case 21:
            case 22:
            case 24:
            case 25:
            case 26:
            case 27:
                result = AdConstants.nameOther;
                break;
            case 11:
            case 14:
                result = AdConstants.nameType11;
                break;
            case 12:
                result = AdConstants.nameType12;
                break;
            // Types 28 through 32, the ids ProductIdFilter accepts, all share nameType28.
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                result = AdConstants.nameType28;
                break;
        }
        return result;
    }

    /**
     * Handles types up to 10 plus 23 and 24; types 11, 12, 14 and 20 through 22, along with types
     * 25 through 32, return null.
     */
    private static String resolveFallbackMessage(AdItem item) {
        String result = null;
        switch (item.type) {
            case 1:
                result = "";
                break;
            case 3:
                result = "";
                break;
            case 4:
                result = "";
                break;
            case 6:
                result = "";
                break;
            case 7:
            case 23:
                result = "";
                break;
            case 8:
                result = "";
                break;
            case 9:
                result = "";
                break;
            case 10:
            case 24:
                result = "";
                break;
        }
        return result;
    }
}
