/*
 * Exposes a static count starting at zero, plus two mode constants, 1 and 2.
 */
package com.teltavo.my.clean.booster.common.data;

public class CounterHolder {

    private static int count = 0;

    public static int MODE_TO_BE_OPEN = 1;
    public static int MODE_GO_ON = 2;

    public static int getCount(){
        return count;
    }

}
