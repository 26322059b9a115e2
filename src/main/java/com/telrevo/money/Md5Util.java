/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters.
 */
package com.telrevo.money;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String s) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // under different charsets.
            digest.update(s.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] m = digest.digest();
        return toHex(m);
    }

    private static String toHex(byte[] bytes) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 makes signed bytes positive: byte -1 becomes 255 and prints as ff,
            // and %02x pads 10 to 0a.
            String hex = String.format("%02x", bytes[i] & 255);
            hexString.append(hex);
        }
        return hexString.toString();
    }
}
