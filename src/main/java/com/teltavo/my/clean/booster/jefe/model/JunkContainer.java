/*
 * Adds every child to children and, while listening is true, also to liveChildren; listening
 * starts false.
 */
package com.teltavo.my.clean.booster.jefe.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JunkContainer extends BaseJunk implements Serializable {

    List children = new ArrayList();
    List liveChildren = new ArrayList();

    boolean listening = false;


    public List getChildren() {
        return this.children;
    }


    public void addChild(Object child) {
        this.children.add(child);
        if (this.listening) {
            this.liveChildren.add(child);
        }

    }
}
