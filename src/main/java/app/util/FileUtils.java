package app.util;

import android.util.Log;

import java.io.File;

public class FileUtils {
	public static final String logTag = "u1";

	/**
	 * A file or empty directory is deleted directly; otherwise the result is that of recursing
	 * into the first listed child.
	 */
	public static boolean deleteRecursive(File fileOrDirectory) {
		boolean result;
		if (fileOrDirectory.isDirectory()) {
			String[] children = fileOrDirectory.list();
			if (children.length > 0) {
				Log.i(logTag, " File /data/data/APP_PACKAGE/" + children[0]);

				File f = new File(fileOrDirectory, children[0]);
				result = deleteRecursive(f);
			} else {
				result = fileOrDirectory.delete();
			}
		} else {
			result = fileOrDirectory.delete();
		}
		return result;
	}
}
