/*
 * Describes one child row: icon, label, path, size and flags, plus a subItems list that stays null
 * until initSubItems replaces it with an empty list.
 */
package com.teltavo.my.clean.booster.jefe.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JunkChildItem implements Serializable {
    public Bitmap icon;
    public String label;
    public String path;
    public long size;
    public boolean checked;
    public boolean removable;
    public String packageName;
    public boolean expandable = false;
    public List subItems = null;
    public String subtitle = "";



    public final void initSubItems() {
        this.subItems = new ArrayList();
    }
}
