/*
 * Hashes text or bytes with MD5 and returns the digest as hex.
 */
package evtenia.net.mobile.qimooclive.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	public static String encode(String str) {
		// Text is hashed as its UTF-8 bytes; a null string throws.
		return encode(str.getBytes(Charset.forName("UTF-8")));
	}

	/**
	 * 小写十六进制摘要
	 */
	public static String encode(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns the byte into 0-255, so byte -1 becomes "ff" rather than
				// "ffffffff"; the 16-byte digest gives 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
