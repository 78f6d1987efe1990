/*
 * Wraps a string from the constructor and returns it through a final getter.
 */
package com.teltavo.my.clean.booster.common.data;

public class StringHolder {

    private String value = "";

    public StringHolder(String value){
        this.value = value;
    }

    public final String getValue(){
        return value;
    }

}
