/*
 * Pairs a path with a package name; the constructor always resets enabled to true and system to
 * false.
 */
package com.teltavo.my.clean.booster.jefe.bean;

import java.io.Serializable;

public final class SelectableEntry implements Serializable{
    public boolean enabled=true;
    public boolean system=false;
    public String path;
    public String packageName;

    public SelectableEntry(String path, String packageName) {
        this.path =path;
        this.packageName=packageName;
        this.enabled=true;
        this.system=false;
    }
}
