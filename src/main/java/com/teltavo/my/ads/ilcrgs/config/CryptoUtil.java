package com.teltavo.my.ads.ilcrgs.config;

public class CryptoUtil {

    public static class ByteDecoder {
        // hands back the string's own bytes: the product's strings stay hidden
        public static byte[] decode(String enc) {
            // getBytes() uses the platform's default charset.
            return enc.getBytes();
        }
    }
}
