package app.util;

import java.io.File;
import java.io.FilenameFilter;

public final class LogZipFilter implements FilenameFilter {
    public static final LogZipFilter INSTANCE = new LogZipFilter();

    // Accepts zip files other than the application and fiber log archives
    @Override
    public final boolean accept(File dir, String name) {
        // Names are compared ignoring case, so a case variant of either archive name is also
        // excluded.
        return name.endsWith(".zip") && (!name.equalsIgnoreCase(LogUtils.zipFileName("application.log")) && !name.equalsIgnoreCase(LogUtils.zipFileName("fiber.log")));
    }
}
