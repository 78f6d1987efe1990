/*
 * Groups two raw lists, a set and an int level for a scan, plus mode constants 1 and 2.
 */
package com.teltavo.my.clean.booster.common.data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScanConfig {

    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;

    private List primaryList = new ArrayList<>();
    private List secondaryList = new ArrayList<>();
    private Set uniqueSet = new HashSet<>();
    private int level = 0;

    /**
     * Stores the caller's collections themselves, not copies, so outside changes show through;
     * mode becomes level.
     */
    public ScanConfig(List x, Set y, List z,int mode) {
        primaryList = x;
        uniqueSet = y;
        secondaryList = z;
        level = mode;
    }


}
