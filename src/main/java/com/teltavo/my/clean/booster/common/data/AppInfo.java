/*
 * Holds an application's package name, version name, version code and label, read through final
 * getters, plus type codes 1 to 3.
 */
package com.teltavo.my.clean.booster.common.data;

public class AppInfo {
    private String packageName;
    private String versionName;

    private int versionCode;
    private String label;

    public final String getPackageName(){
        return packageName;
    }
    public final String getVersionName(){
        return versionName;
    }
    public final int getVersionCode(){
        return versionCode;
    }
    public final String getLabel(){
        return label;
    }

    /**
     * These are non-final statics, so code can reassign them.
     */
    public static int  TYPE_ANDROID = 1;
    public static int  TYPE_SYSTEM = 2;
    public static int  TYPE_APP = 3;
}
