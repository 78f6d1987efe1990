/*
 * Exposes a JunkAppGroup through a getter; nothing here assigns it.
 */
package com.teltavo.my.clean.booster.jefe.model;

public final class PackageGroupHolder {
    private JunkAppGroup group;

    public final JunkAppGroup getGroup() {
        return this.group;
    }
}
