/*
 * Encrypts a UTF-8 message with Triple DES in CBC mode with PKCS5 padding and returns the
 * ciphertext as Base64 text from the nested encoder. The key string is right-padded and turned
 * into the key material. Any failure is printed and yields null.
 */
package com.belvimex.plugin.engine.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encryption tools
 */

public final class CryptoUtil {

    /**
     * 3DES algorithm (CBC, PKCS5 padding), result encoded as Base64.
     * The key is padded with "0" up to 24 characters.
     * Returns null if encryption fails.
     */
    public static String tripleDesEncrypt(String message, String key) {
        String encryptString = null;
        try {
            // Ensure key has a length of 24:
            while (key.length() < 24) {
                key += "0";
            }

            // Generate a secret key
            DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
            // DESedeKeySpec uses the first 24 bytes of key.getBytes(), which uses the platform
            // charset, so a key longer than 24 characters is cut there; "abc" becomes "abc"
            // followed by 21 zeros. A null key throws inside the try, and the method returns null.
            SecretKeyFactory desFactory = SecretKeyFactory.getInstance("desede");
            SecretKey convertedSecretKey = desFactory.generateSecret(dks);

            // Use the secret key and initial vector (IV) to generate the encrypted data
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            // The IV is the same eight bytes on every call, so the same message and key always
            // give the same ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, convertedSecretKey, new IvParameterSpec("01234567".getBytes()));

            byte[] encryptedBytes = cipher.doFinal(message.getBytes("utf-8"));
            byte[] encryptedBytesBase64Encoded = Base64Encoder.encode(encryptedBytes).getBytes();

            encryptString = new String(encryptedBytesBase64Encoded);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptString;
    }

    /**
     * Base64 Encoding tool class.
     */
    public final static class Base64Encoder {

        private static final char[] encodeTable = {
                'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
                'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
                'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
                'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'
        };

        /**
         * Packs each 3 bytes into a 24-bit number and emits four table characters of 6 bits each,
         * so "Man" becomes "TWFu". After every 15 groups, that is 60 characters, a space is
         * inserted, so long output is not plain single-line Base64. Leftover bytes are padded: 2
         * give three characters plus "=", 1 gives two plus "==", and an empty array gives an empty
         * string.
         */
        public static String encode(byte[] from) {
            StringBuffer to = new StringBuffer(from.length * 3 / 2);
            int num = 0;
            int groupCount = 0;
            int i;
            // Stops once fewer than 3 bytes remain, leaving i at the start of the 0 to 2 byte tail
            // that the switch handles.
            for (i = 0; i < from.length - 2; i += 3) {
                num = (from[i] & 0xFF) << 16 | (from[i + 1] & 0xFF) << 8 | (from[i + 2]) & 0xFF;
                to.append(encodeTable[(num >> 18) & 0x3F]);
                to.append(encodeTable[(num >> 12) & 0x3F]);
                to.append(encodeTable[(num >> 6) & 0x3F]);
                to.append(encodeTable[num & 0x3F]);
                // Append a space after every 15 encoded groups
                if (groupCount >= 14) {
                    to.append(" ");
                    groupCount = 0;
                } else {
                    groupCount++;
                }
            }
            switch (from.length - i) {
                case 2:
                    num = ((from[i] & 0xFF) << 16) | ((from[i + 1] & 0xFF) << 8);
                    to.append(encodeTable[(num >> 18) & 0x3F]);
                    to.append(encodeTable[(num >> 12) & 0x3F]);
                    to.append(encodeTable[(num >> 6) & 0x3F]);
                    to.append('=');
                    break;
                case 1:
                    num = ((from[i] & 0xFF) << 16);
                    to.append(encodeTable[(num >> 18) & 0x3F]);
                    to.append(encodeTable[(num >> 12) & 0x3F]);
                    to.append("==");
                    break;
            }
            return to.toString();
        }

    }

}
