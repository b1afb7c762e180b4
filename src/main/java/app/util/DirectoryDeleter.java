/*
 * Deletes each direct entry of a directory and then the directory itself, printing any exception
 * instead of throwing it.
 */
package app.util;

import java.io.File;

public final class DirectoryDeleter implements Runnable {
    public final File dir;

    public DirectoryDeleter(File dir) {
        this.dir = dir;
    }

    @Override
    public final void run() {
        try {
            File dir = this.dir;
            // For a missing or unreadable path, list() returns null, so the loop throws straight
            // into the catch.
            String[] fileNames = dir.list();
            for (String fileName : fileNames) {
                File file = new File(dir.getPath(), fileName);
                file.delete();
            }
            dir.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
