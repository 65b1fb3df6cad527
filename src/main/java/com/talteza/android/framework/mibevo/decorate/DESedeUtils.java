/*
 * Encrypts and decrypts text with Triple DES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as Base64. The key is the UTF-8 bytes of a string. Bad input or any failure returns
 * an empty string.
 */
package com.talteza.android.framework.mibevo.decorate;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DESedeUtils {

	private static final String ALGORITHM = "DESede";
	private static final String CHARSET_CODE = "UTF-8";

	private DESedeUtils() {
	}

	/** 解密 */
	public static String decode(String value, String key) {
		// Rejects empty values and keys shorter than 24 characters before any cipher work,
		// returning "".
		if (value == null || value.length() <= 0 || key == null || key.length() < 24) {
			return "";
		}

		String result = "";
		try {
			byte[] bkey = key.getBytes(CHARSET_CODE);
			if (bkey == null) {
				return result;
			}

			// DESedeKeySpec takes the first 24 key bytes and ignores the rest.
			DESedeKeySpec dks = new DESedeKeySpec(bkey);
			SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(ALGORITHM);
			SecretKey secretKey = secretKeyFactory.generateSecret(dks);
			byte[] bvalue = Base64.decode(value, Base64.DEFAULT);

			Cipher cipher = Cipher.getInstance(ALGORITHM + "/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			// A wrong key or damaged data throws here; the empty catch leaves result as "", which
			// looks the same as the guard above.
			byte[] decryptResultBV = cipher.doFinal(bvalue);

			result = new String(decryptResultBV, CHARSET_CODE);
		} catch (Exception e) {
		}

		return result;

	}

	/** 加密 */
	public static String encode(String value, String keytmp) {
		if (value == null || value.length() <= 0 || keytmp == null || keytmp.length() < 24) {
			return "";
		}

		String result = "";
		try {
			byte[] bkey = keytmp.getBytes(CHARSET_CODE);
			if (bkey == null) {
				return result;
			}

			DESedeKeySpec dks = new DESedeKeySpec(bkey);
			SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(ALGORITHM);
			SecretKey secretKey = secretKeyFactory.generateSecret(dks);

			Cipher cipher = Cipher.getInstance(ALGORITHM + "/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			byte[] results = cipher.doFinal(value.getBytes(CHARSET_CODE));

			// Base64.DEFAULT adds line breaks, which decode accepts.
			result = new String(Base64.encode(results, Base64.DEFAULT));
		} catch (Exception e) {
		}

		return result;
	}
}
