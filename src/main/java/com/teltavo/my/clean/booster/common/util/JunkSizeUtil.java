/*
 * Recomputes a merged group's size label from the sum of its items' sizes.
 */
package com.teltavo.my.clean.booster.common.util;

import android.content.Context;

import com.teltavo.my.clean.booster.jefe.model.BaseJunk;
import com.teltavo.my.clean.booster.jefe.model.JunkItem;
import com.teltavo.my.clean.booster.jefe.model.JunkMergeGroup;
import com.teltavo.my.clean.booster.jefe.model.JunkStats;

public class JunkSizeUtil {
    public static String formatJunkSize(JunkMergeGroup group, String sizeText, Context con) {
        JunkStats stats = (JunkStats) group.getJunkData();
        // The sum runs only when the group's data is JunkStats; otherwise the caller's sizeText
        // comes back unchanged. Each item's data must be a JunkItem, or the cast throws.
        if (stats != null) {
            long resultSize = 0;
            for (BaseJunk junk : group.items) {
                resultSize += ((JunkItem) junk.getJunkData()).size;
            }
            sizeText = CommonUtil.formatSize(con, resultSize);
        }
        return sizeText;
    }
}
