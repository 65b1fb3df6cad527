/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters. Failures, such as a null value, are printed and produce an empty string instead of
 * an exception.
 */
package com.belvimex.plugin.engine.util;

import java.security.MessageDigest;

public final class Md5Util {

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes of value.
     *
     * @param value
     */
    public static String md5Hex(String value) {
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            byte[] byteArray = computeMd5(value);
            if (byteArray != null)
                for (int i = 0; i < byteArray.length; i++) {
                    // Bytes below 0x10 give one hex digit and get a leading zero, so 0x0a becomes
                    // "0a" and every byte takes two characters.
                    if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                        md5StrBuff.append("0").append(
                                Integer.toHexString(0xFF & byteArray[i]));
                    } else {
                        md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                    }
                }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return md5StrBuff.toString();
    }

    private static byte[] computeMd5(String value) {
        byte[] returnByte = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            md5.reset();
            md5.update(value.getBytes("UTF-8"));
            returnByte = md5.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnByte;
    }
}
