/*
 * Holds one JunkItem reference from the constructor and returns it unchanged, null included,
 * through getItem.
 */
package com.teltavo.my.clean.booster.common.data;

import com.teltavo.my.clean.booster.jefe.model.JunkItem;

public final class JunkItemHolder {

    private JunkItem item = null;

    public JunkItemHolder(JunkItem item){
        this.item = item;
    }

    public final JunkItem getItem(){
        return item;
    }

}
