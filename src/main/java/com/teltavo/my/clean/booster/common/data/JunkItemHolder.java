package com.teltavo.my.clean.booster.common.data;

import com.teltavo.my.clean.booster.jefe.model.JunkItem;

public final class JunkItemHolder {

    private JunkItem item = null;

    public JunkItemHolder(JunkItem x){
        item = x;
    }

    public final JunkItem getItem(){
        return item;
    }

}
