/*
 * Wraps an int given at construction and returns it through a final getter.
 */
package com.teltavo.my.clean.booster.common.data;

public class IntHolder {

    int value;

    public IntHolder(int value){
        this.value = value;
    }

    public final int getValue(){
        return value;
    }

}
