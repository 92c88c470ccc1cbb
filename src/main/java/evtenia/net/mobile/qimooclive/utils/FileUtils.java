/*
 * Thin wrappers over java.io.File. Only isExist accepts a null path; the other two need a non-null
 * one.
 */
package evtenia.net.mobile.qimooclive.utils;

import java.io.File;

public class FileUtils {

	public static boolean isExist(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean delete(String path) {
		return new File(path).delete();
	}

	public static boolean createDir(String path) {
		// mkdirs returns false when the directory already exists.
		return new File(path).mkdirs();
	}
}
