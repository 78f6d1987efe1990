/*
 * Small helpers: getKey delegates to AppUtil.buildKey, which calls getDefaultValue here, and
 * formatSize hands sizes to ProcessInfoHelper.
 */
package com.teltavo.my.clean.booster.common.util;

import android.content.Context;

import com.teltavo.my.clean.booster.common.StringDecoder;

public class CommonUtil
{
    public static String getKey(){
        return AppUtil.buildKey();
    }
    public static String formatSize(Context context,long size){
        // On a matching manufacturer the size is scaled before formatting; for example, 1000
        // becomes 1073 after the cast to long.
        if (android.os.Build.MANUFACTURER.equals(StringDecoder.decode(""))) {
            return ProcessInfoHelper.formatSize(context, (long) (size * 1.073742));
        }
        return ProcessInfoHelper.formatSize(context, size);
    }

    public static boolean isEmpty(CharSequence str){
        return (str == null || str.equals("") || str.equals(StringDecoder.decode("")));
    }

    public static String getDefaultValue(){
        return StringDecoder.decode("");
    }
}
