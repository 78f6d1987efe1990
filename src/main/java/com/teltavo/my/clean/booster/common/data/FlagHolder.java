package com.teltavo.my.clean.booster.common.data;

public class FlagHolder {

    private boolean flag;
    public void setFlag(boolean flag){
        this.flag =flag;
    }

    public boolean isFlag() {
        return flag;
    }

}
