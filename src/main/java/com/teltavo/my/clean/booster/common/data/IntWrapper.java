/*
 * Wraps an int set by the constructor; getValue returns it unchanged.
 */
package com.teltavo.my.clean.booster.common.data;

public class IntWrapper {

    int value;

    public IntWrapper(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }

}
