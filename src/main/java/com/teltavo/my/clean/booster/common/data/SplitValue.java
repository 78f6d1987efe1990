/*
 * Holds a primary int fixed at construction and a secondary int, zero until setSecondary is
 * called.
 */
package com.teltavo.my.clean.booster.common.data;

public class SplitValue {
    int primary;
    int secondary;

    public SplitValue(int primary){
        this.primary = primary;
    }

    public final void setSecondary(int secondary){
        this.secondary = secondary;
    }
}
