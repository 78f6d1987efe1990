/*
 * Pairs a title fixed at construction with a public count that callers may change.
 */
package com.teltavo.my.clean.booster.common.data;

public class TitleHolder {

    private String title = "";
    public int count = 0;

    public TitleHolder(String title){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }
}
