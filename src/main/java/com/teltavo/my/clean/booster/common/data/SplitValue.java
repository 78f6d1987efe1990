package com.teltavo.my.clean.booster.common.data;

public class SplitValue {
    int primary;
    int secondary;

    public SplitValue(int first){
        primary = first;
    }

    public final void setSecondary(int second){
        secondary = second;
    }
}
