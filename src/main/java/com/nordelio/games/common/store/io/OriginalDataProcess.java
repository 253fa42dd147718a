package com.nordelio.games.common.store.io;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes table rows for SharedPreferences: AES-128 of the lines joined by "\n", as Base64 text.
 */
public class OriginalDataProcess {
	// Fixed app key: this only keeps the stored text from being edited by hand.
	private static final SecretKeySpec KEY = new SecretKeySpec(
			"TableStoreKey128".getBytes(StandardCharsets.UTF_8), "AES");

	public static String Strings2AES128(String[] pLines) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, KEY);
		byte[] data = cipher.doFinal(String.join("\n", pLines).getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(data);
	}

	public static String[] AES1282Strings(String pText) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, KEY);
		byte[] data = cipher.doFinal(Base64.getDecoder().decode(pText));
		return new String(data, StandardCharsets.UTF_8).split("\n");
	}
}
