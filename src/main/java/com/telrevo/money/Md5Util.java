package com.telrevo.money;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String s) {
        MessageDigest digest = null;
        try {
            MessageDigest digest2 = MessageDigest.getInstance("MD5");
            digest2.update(s.getBytes());
            digest = digest2;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] m = digest.digest();
        return toHex(m);
    }

    private static String toHex(byte[] bytes) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hex = String.format("%02x", Integer.valueOf(bytes[i] & 255));
            hexString.append(hex);
        }
        return hexString.toString();
    }
}
