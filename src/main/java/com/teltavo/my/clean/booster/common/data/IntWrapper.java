package com.teltavo.my.clean.booster.common.data;

public class IntWrapper {

    int value;

    public IntWrapper(int x){
        value =x;
    }

    public int getValue(){
        return value;
    }

}
