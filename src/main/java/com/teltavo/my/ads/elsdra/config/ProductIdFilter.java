/*
 * Answers whether a product id is one of 28 through 32, the same ids that buildItems gives its
 * three-entry group.
 */
package com.teltavo.my.ads.elsdra.config;

import java.util.ArrayList;

public class ProductIdFilter {

    private static final ArrayList<Integer> supportedIds = new ArrayList<>();

    public static boolean isSupported(int productId) {
        // Filled lazily on the first call, while the list is still empty.
        if (supportedIds.size() == 0) {
            supportedIds.add(28);
            supportedIds.add(29);
            supportedIds.add(30);
            supportedIds.add(31);
            supportedIds.add(32);
        }
        return supportedIds.contains(productId);
    }
}
