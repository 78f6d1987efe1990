/*
 * Stores one boolean, false until setEnabled is called, and reads it back through isEnabled.
 */
package com.teltavo.my.clean.booster.common.data;

public class FlagHolder {

    private boolean flag;
    public void setEnabled(boolean flag){
        this.flag =flag;
    }

    public boolean isEnabled() {
        return flag;
    }

}
