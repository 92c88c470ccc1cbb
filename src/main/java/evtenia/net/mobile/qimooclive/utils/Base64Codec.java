package evtenia.net.mobile.qimooclive.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Codec {

	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String str) {
		return Base64.getMimeDecoder().decode(str.getBytes(StandardCharsets.UTF_8));
	}
}
