/*
 * Holds a text string that setText replaces and getText returns; it starts null.
 */
package com.teltavo.my.clean.booster.common.data;

public class TextHolder {

    private String text ;
    private boolean changed = false;

    public final String getText(){return text;}

    public final void setText(String value){
        text = value;
    }

}
