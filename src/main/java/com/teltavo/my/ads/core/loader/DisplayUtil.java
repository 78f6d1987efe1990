/*
 * Converts between dp and screen pixels using the display density of the context's resources, and
 * looks up a named dimension resource, returning its pixel size or 0 when no such resource exists.
 */
package com.teltavo.my.ads.core.loader;

import android.content.Context;

import com.teltavo.my.clean.booster.common.StringDecoder;

public class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5, plus 0.5 is 5.0, cast to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float toDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        // getIdentifier returns 0 when no resource matches, so the method returns 0 instead of
        // asking for the size of an invalid id.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
