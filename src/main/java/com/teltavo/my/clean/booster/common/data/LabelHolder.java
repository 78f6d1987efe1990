/*
 * Exposes a package-visible label field through getLabel; it starts as null.
 */
package com.teltavo.my.clean.booster.common.data;

public class LabelHolder {

    String label;

    public String getLabel(){
        return label;
    }

}
