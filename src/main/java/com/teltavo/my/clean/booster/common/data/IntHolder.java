package com.teltavo.my.clean.booster.common.data;

public class IntHolder {

    int value;

    public IntHolder(int x){
        value = x;
    }

    public final int getValue(){
        return value;
    }

}
