package com.teltavo.my.clean.booster.common.data;

public class TitleHolder {

    private String title = "";
    public int count = 0;

    public TitleHolder(String s){
        title = s;
    }

    public String getTitle(){
        return title;
    }
}
