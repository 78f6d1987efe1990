/*
 * A container whose addEntry accepts only JunkChildItem and forwards it to addChild.
 */
package com.teltavo.my.clean.booster.jefe.model;

import java.io.Serializable;

public final class JunkAppGroup extends JunkContainer implements Serializable{
    public final void addEntry(JunkChildItem junkChildItem) {
        super.addChild(junkChildItem);

    }
}
