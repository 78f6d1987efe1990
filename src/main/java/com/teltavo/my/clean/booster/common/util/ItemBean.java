/*
 * Serializable record of a name, version, path and count. count starts at zero.
 */
package com.teltavo.my.clean.booster.common.util;

import java.io.Serializable;

public final class ItemBean implements Serializable {
   public String name;
   public String version;
   public String path;
   public int count;

   public ItemBean() {
      this.count = 0;
   }
}
