/*
 * Computes a SHA-1 digest of a string and returns it as lowercase hexadecimal text.
 */
package com.ralbedor.healthservicedoctor.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 摘要算法
 */
public class AlgorithmUtil {

    /**
     * SHA-1 摘要，40 位小写十六进制
     */
    public static String SHA1(String text) {
        try {
            // Encodes as UTF-8 so that non-ASCII text gives the same digest on every device.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps signed bytes to 0–255, so byte -1 prints as "ff", and
                // %02x pads small values to two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Every exception, including the NullPointerException from null text, is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
