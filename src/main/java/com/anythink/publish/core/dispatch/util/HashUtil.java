/*
 * Digest helper that returns the MD5 of UTF-8 text.
 */
package com.anythink.publish.core.dispatch.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class HashUtil {

    /** MD5 of the text as 32 lowercase hex digits. */
    public static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder(32);
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros and prints bytes as unsigned: 10 gives 0a and -1 gives
                // ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 is unavailable, falls back to the decimal String.hashCode, which is not 32
            // hex digits.
            return String.valueOf(text.hashCode());
        }
    }
}
