/*
 * Saves a bitmap as a timestamped PNG in the app's internal files directory, and deletes directory
 * trees.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;

import app.alerts.DateFormats;

public class ProfileImageFiles {
    public static final String TAG = "f2";

    public static File saveProfilePicture(Context context, Bitmap profilePic) {
        String path = context.getFilesDir().getAbsolutePath();
        // Prefixing the current timestamp gives every save a new file name instead of overwriting
        // the previous picture.
        File file = new File(path,
                DateFormats.getFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").format(new Date()) + "Profile_picture.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            profilePic.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // Integer division truncates, so 2047 bytes are logged as 1 kb.
            Log.i(TAG, "file size is " + file.length() / 1024 + " kb");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to write returns null, so callers must check the result.
            return null;
        }
        return file;
    }

    /*
     * Delete a directory and all files in it recursively
     */
    public static void deleteRecursively(File directory) {
        // A plain file passed in is left untouched; only directories are removed.
        if (directory.isDirectory()) {
            for (File child : directory.listFiles()) {
                deleteRecursively(child);
                // The recursive call empties a subdirectory first, because File.delete fails on a
                // non-empty directory.
                child.delete();
            }
            directory.delete();
        }
    }
}
