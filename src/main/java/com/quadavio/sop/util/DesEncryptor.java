/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding under a fixed key, and returns the
 * ciphertext as Base64 text that may contain line breaks, including a trailing newline. Any crypto
 * or encoding failure is thrown to the caller as a checked Exception.
 */
package com.quadavio.sop.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesEncryptor {
	public static String encrypt(String pwd) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		String key = "CHANGEME";
		DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
		// The IV is built from the key bytes, so the key string must encode to exactly 8 UTF-8
		// bytes: a DES CBC IV must be exactly 8 bytes long.
		IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
		byte[] encryptedData = cipher.doFinal(pwd.getBytes());
		return new String(Base64.encode(encryptedData, Base64.DEFAULT));
	}
}
