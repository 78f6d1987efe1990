package com.teltavo.my.clean.booster.common.data;

public class StringHolder {

    private String value = "";

    public StringHolder(String _value){
        value = _value;
    }

    public final String getValue(){
        return value;
    }

}
