/*
 * Holds the serializable state of a group entry: a key, a title, a raw children list and public
 * flags, most with preset defaults.
 */
package com.teltavo.my.clean.booster.jefe.bean;

import java.io.Serializable;
import java.util.ArrayList;

public final class JunkGroupState implements Serializable{
    public String key;
    public ArrayList children;
    public boolean visible=true;
    public boolean expanded=false;
    public boolean selectable=true;
    public boolean checked=false;
    public boolean enabledFlag=true;
    public boolean hidden=false;
    public boolean locked=false;
    public boolean system;
    public String title;
}
