/*
 * Prepares the directory that holds IVR files. When the requested path is missing or is not a
 * directory, it first deletes every entry in the application's files directory whose name contains
 * "RAW_". It then creates the requested directory and logs whether that worked.
 */
package app.util;

import android.content.Context;

import com.pelrarex.Base.RalnorenApplication;

import app.branding.UserPreferences;
import app.util.text.TextHelper;

import java.io.File;
import java.util.Locale;

public class IvrDirectoryCreator {

    public static String TAG = "o1";

    /**
     * Built once per instance from the default locale's language; for a language code of "de" this
     * is "/RAW_de".
     */
    public final String rawDirectorySuffix = "/RAW_" + Locale.getDefault().getLanguage();

    public UserPreferences preferences;
    public Context context;

    public IvrDirectoryCreator(UserPreferences store, Context context) {
        this.preferences = store;
        this.context = context;
    }

    /**
     * Returns the File for directoryPath whether or not creation succeeded, so callers must check
     * existence themselves when that matters.
     */
    public File ensureIvrDirectory(String directoryPath) {
        File ivrDirectory = new File(directoryPath);

        if (!ivrDirectory.exists() || !ivrDirectory.isDirectory()) {
            // Before creating new IVR folder, remove the old IVR folders
            String baseDirectory = RalnorenApplication.getInstance(context).getFilesDirPath();
            File folderFile = new File(baseDirectory);

            // IVR folder names has a convention of RAW_<language>
            for (File file : folderFile.listFiles()) {
                if (file.getName().contains("RAW_")) {
                    // Remove existing folders.
                    ProfileImageFiles.deleteRecursively(file);
                }
            }

            // mkdir creates only the last path segment, so it returns false when the parent does
            // not exist.
            boolean isSuccess = ivrDirectory.mkdir();
            TextHelper.logInfoBoolean("IVR Directory Created:", isSuccess, TAG);
        }
        return ivrDirectory;
    }
}
