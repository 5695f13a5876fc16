/*
 * Computes the MD5 hex digest of a string through a single static method.
 */
package com.dalvivik.client.business.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * Lower-case hex of the MD5 digest of the UTF-8 bytes, e.g. "123456" gives
     * "e10adc3949ba59abbe56e057f20f883e".
     */
    public static String getMD5Str(String str) {
        try {
            // A fixed UTF-8 encoding keeps the digest independent of the device's default charset;
            // a null str throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, and %02x pads it to two digits,
                // e.g. -1 gives "ff" and 5 gives "05". The result is therefore always 32
                // characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard MessageDigest algorithm, and wrapping it spares callers a checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
