/*
 * Decodes a stored string in two steps: the helper's byte decoding, then an XOR of each character
 * with a fixed key byte. It returns null if either step throws.
 */
package com.teltavo.my.clean.booster.common;

import com.teltavo.my.ads.ilcrgs.config.CryptoUtil;

public class StringDecoder {
    public static final String decode(String enc) {
        String result = null;
        try {
            String key = new String(CryptoUtil.ByteDecoder.decode(enc));
            int size = key.length();
            byte[] data = new byte[size];
            for (int i = 0; i < size; i++) {
                // The byte cast keeps only the low 8 bits of each XOR result, and the bytes are
                // turned back into a String with the platform default charset.
                data[i] = (byte) (key.charAt(i) ^ 0x1a);
            }
            result = new String(data);
        } catch (Exception e) {
        }
        return result;
    }
}
