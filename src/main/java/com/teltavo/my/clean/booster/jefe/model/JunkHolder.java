/*
 * Pairs a BaseJunk with an int flag starting at 0, through plain getters and setters.
 */
package com.teltavo.my.clean.booster.jefe.model;

public final class JunkHolder {
    private int flag = 0;

    private BaseJunk junk;

    public final BaseJunk getJunk() {
        return this.junk;
    }

    public final void setJunk(BaseJunk junk) {
        this.junk = junk;
    }

    public final void setFlag(int flag) {
        this.flag = flag;
    }

    public final int getFlag() {
        return this.flag;
    }
}
