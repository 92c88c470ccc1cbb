/*
 * Encrypts and decrypts byte arrays with DES in CBC mode with PKCS5 padding, building a fresh
 * Cipher for every call from a string key. Any provider, key or padding error propagates as
 * Exception.
 */
package evtenia.net.mobile.qimooclive.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * HTTP报文的DES加解密（CBC，PKCS5填充，向量取密钥）
 */
public class DES {

	public static byte[] encryptDES(byte[] data, String key) throws Exception {
		return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
	}

	public static byte[] decryptDES(byte[] data, String key) throws Exception {
		// Input whose length is not a multiple of 8, or whose padding does not match, makes
		// doFinal throw.
		return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		// The key is encoded as UTF-8. DESKeySpec takes the first 8 bytes as the key, and the same
		// 8 bytes form the IV. A key shorter than 8 bytes makes key or IV construction throw.
		byte[] keyBytes = key.getBytes("UTF-8");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
				new IvParameterSpec(keyBytes, 0, 8));
		return cipher;
	}
}
