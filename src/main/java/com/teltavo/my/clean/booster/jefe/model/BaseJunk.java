/*
 * Base for junk entries: a checked flag, a sort index and an untyped payload that JunkMergeGroup
 * casts to JunkItem or JunkStats.
 */
package com.teltavo.my.clean.booster.jefe.model;

import java.io.Serializable;

public class BaseJunk implements Serializable {

    public boolean checked = false;
    Object junkData;
    public int sortIndex = 0;

    public Object getJunkData() {
        return this.junkData;
    }


    public void setJunkData(Object junkData) {
        this.junkData = junkData;
    }

    public void setChecked(boolean b) {
        this.checked = b;

    }
}
