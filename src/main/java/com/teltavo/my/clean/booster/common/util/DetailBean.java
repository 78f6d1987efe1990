/*
 * Plain serializable record of text fields plus integer code, level and rank, with no behaviour.
 * All fields start at Java defaults.
 */
package com.teltavo.my.clean.booster.common.util;

import java.io.Serializable;

public final class DetailBean implements Serializable {
   public String detail;
   public int code;
   public String title;
   public String location;
   public int level;
   public int rank;
   public String summary;
}
