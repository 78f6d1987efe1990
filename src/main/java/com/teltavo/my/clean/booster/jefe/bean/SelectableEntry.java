package com.teltavo.my.clean.booster.jefe.bean;

import java.io.Serializable;

public final class SelectableEntry implements Serializable{
    public boolean enabled=true;
    public boolean system=false;
    public String path;
    public String packageName;

    public SelectableEntry(String str, String pkg) {
        this.path =str;
        this.packageName=pkg;
        this.enabled=true;
        this.system=false;
    }
}
