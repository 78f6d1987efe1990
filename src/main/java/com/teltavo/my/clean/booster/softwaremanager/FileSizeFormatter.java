/*
 * Turns a byte count into a size string using 1024-based thresholds, picking a decoded format
 * string by magnitude.
 */
package com.teltavo.my.clean.booster.softwaremanager;

import com.teltavo.my.clean.booster.common.StringDecoder;

public class FileSizeFormatter {

    /**
     * For example, 5,242,880 bytes is at least 1,048,576 but below 1,073,741,824, so mbSize is
     * 5.0; since that is not above 100, the second megabyte format is used.
     */
    public static String formatSize(long size) {
        long unit = 1024 * 1024;
        String result;

        // Because unit is a long, unit * 1024 is computed in long arithmetic and cannot overflow
        // int.
        if (size >= unit * 1024) {

            result = String.format(StringDecoder.decode(""), (float) size / (unit * 1024));
        } else if (size >= unit) {

            float mbSize = (float) size / unit;
            if (mbSize > 100) {

                result = String.format(StringDecoder.decode(""), mbSize);
            } else {
                result = String.format(StringDecoder.decode(""), mbSize);
            }
        } else if (size >= 1024) {

            float kbSize = (float) size / 1024;
            if (kbSize > 100) {

                result = String.format(StringDecoder.decode(""), kbSize);
            } else {

                result = String.format(StringDecoder.decode(""), kbSize);
            }
        } else {
            // Below 1024 bytes, the raw long is formatted without division.
            result = String.format(StringDecoder.decode(""), size);
        }
        return result;
    }
}
