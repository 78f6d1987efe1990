/*
 * Keeps an item list and a mirror list that follows every add, insert and clear while
 * mirrorEnabled is true. close stops mirroring and empties the mirror, and resume turns it back on
 * and refills the mirror by appending all items.
 */
package com.teltavo.my.clean.booster.jefe.model;

import java.util.ArrayList;
import java.util.List;

public class JunkGroup extends BaseJunk {

    public boolean mirrorEnabled = true;
    public List<BaseJunk> items = new ArrayList<>();
    protected List mirror = new ArrayList<>();

    public void addItem(BaseJunk baseJunk) {
        this.items.add(baseJunk);
        if (this.mirrorEnabled) {
            this.mirror.add(baseJunk);
        }
    }


    /**
     * The index must be valid for items and, while mirroring, for the mirror as well.
     */
    public void insertItem(BaseJunk baseJunk, int index) {
        this.items.add(index, baseJunk);
        if (this.mirrorEnabled) {
            this.mirror.add(index, baseJunk);
        }
    }

    public void clearItems() {
        this.items.clear();
        if (this.mirrorEnabled) {
            this.mirror.clear();
        }
    }


    public List getMirrorItems() {
        return this.mirror;
    }


    public void close() {
        this.mirrorEnabled = false;
        this.mirror.clear();
    }


    public List<BaseJunk> getItems() {
        return this.items;
    }

    public void resume() {
        this.mirrorEnabled = true;
        this.mirror.addAll(this.items);
    }

}
