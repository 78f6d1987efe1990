/*
 * Turns a product id into the list of AdItem entries for it, each built from the id plus two
 * numbers from a fixed table. buildItems picks a group by switch, and the private helpers append
 * the entries in a set order. Ids outside the cases give an empty list.
 */
package com.teltavo.my.ads.elsdra.config;

import com.teltavo.my.ads.core.data.AdItem;

import java.util.ArrayList;

public class ItemListBuilder {

    /**
     * Returns a fresh list on each call. Example: buildItems(28) falls to the last group and
     * yields three items, (28,2,3), (28,11,2) and (28,14,3), in that order, while buildItems(5)
     * yields none.
     */
    public static ArrayList<AdItem> buildItems(int productId) {
        ArrayList<AdItem> list = new ArrayList<>();
        switch (productId) {
            // Id 1 and ids 3, 4, 6, 8 and 9 go through different helpers, but both helpers add the
            // same four entries in the same order.
            case 1:
                addDefaultItems(list, productId);
                break;
            case 3:
            case 4:
            case 6:
            case 8:
            case 9:
                addStandardItems(list, productId);
                break;
            case 7:
                addIfNotNull(list, new AdItem(productId, 0, 1));
                break;
            case 10:
            case 11:
            case 12:
            case 14:
            case 24:
                addExtendedItems(list, productId);
                break;
            case 20:
            case 21:
            case 22:
                addIfNotNull(list, new AdItem(productId, 11, 1));
                break;
            case 23:
            case 46:
                addShortItems(list, productId);
                break;
            case 25:
            case 26:
            case 27:
            case 47:
                addIfNotNull(list, new AdItem(productId, 11, 4));
                break;
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                addIfNotNull(list, new AdItem(productId, 2, 3));
                addIfNotNull(list, new AdItem(productId, 11, 2));
                addIfNotNull(list, new AdItem(productId, 14, 3));
                break;
        }
        return list;
    }

    private static void addDefaultItems(ArrayList<AdItem> list, int productId) {
        addIfNotNull(list, new AdItem(productId, 11, 1));
        addIfNotNull(list, new AdItem(productId, 2, 3));
        addIfNotNull(list, new AdItem(productId, 3, 3));
        addIfNotNull(list, new AdItem(productId, 14, 3));
    }

    /**
     * Checks only the list, never the item; since buildItems always passes a new list, every entry
     * is added.
     */
    private static void addIfNotNull(ArrayList<AdItem> list, AdItem item) {
        if (list != null) {
            list.add(item);
        }
    }

    private static void addStandardItems(ArrayList<AdItem> list, int productId) {
        addIfNotNull(list, new AdItem(productId, 11, 1));
        addIfNotNull(list, new AdItem(productId, 2, 3));
        addIfNotNull(list, new AdItem(productId, 3, 3));
        addIfNotNull(list, new AdItem(productId, 14, 3));
    }

    /**
     * Used by ids 23 and 46: two entries, with second numbers 11 then 14.
     */
    private static void addShortItems(ArrayList<AdItem> list, int productId) {
        addIfNotNull(list, new AdItem(productId, 11, 1));
        addIfNotNull(list, new AdItem(productId, 14, 3));
    }

    /**
     * Uses the same second numbers as the four-entry helpers but 4 as the third number, for ids
     * 10, 11, 12, 14 and 24.
     */
    private static void addExtendedItems(ArrayList<AdItem> list, int productId) {
        addIfNotNull(list, new AdItem(productId, 11, 4));
        addIfNotNull(list, new AdItem(productId, 2, 4));
        addIfNotNull(list, new AdItem(productId, 3, 4));
        addIfNotNull(list, new AdItem(productId, 14, 4));
    }
}
