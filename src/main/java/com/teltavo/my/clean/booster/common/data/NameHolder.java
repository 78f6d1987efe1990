/*
 * Holds one name string given at construction, readable only through getName.
 */
package com.teltavo.my.clean.booster.common.data;

public final class NameHolder {

    private String name;

    public NameHolder(String name){this.name=name;}

    public final String getName(){return name;}

}
