package app.util;

import android.util.Log;

import java.io.File;

public class FileUtils {
	public static final String logTag = "u1";

	/**
	 * A file is deleted directly; a directory's children are deleted first, and the result is
	 * that of deleting the directory itself.
	 */
	public static boolean deleteRecursive(File fileOrDirectory) {
		boolean result;
		if (fileOrDirectory.isDirectory()) {
			String[] children = fileOrDirectory.list();
			for (String child : children) {
				Log.i(logTag, " File /data/data/APP_PACKAGE/" + child);

				File f = new File(fileOrDirectory, child);
				deleteRecursive(f);
			}
			result = fileOrDirectory.delete();
		} else {
			result = fileOrDirectory.delete();
		}
		return result;
	}
}
