/*
 * Filename filter that accepts names starting with the given file name minus its last extension.
 */
package app.util;

import java.io.File;
import java.io.FilenameFilter;

public final class FileNamePrefixFilter implements FilenameFilter {
    public final String prefix;

    public FileNamePrefixFilter(final String fileName) {
        prefix = fileName;
    }

    @Override
    public final boolean accept(final File dir, final String name) {
        // Strips only the final dot suffix: "fiber.log" gives "fiber" and "a.tar.gz" gives
        // "a.tar". A name with no dot, or one ending in a dot, is used whole.
        String filePrefix = prefix.replaceFirst("[.][^.]+$", "");

        return name.startsWith(filePrefix);
    }
}
