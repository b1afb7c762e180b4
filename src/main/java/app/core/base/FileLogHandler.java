package app.core.base;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Receives the MAM SDK's log records and writes them to the app log, which LogUtils.startLogcat
 * copies into the log file that is uploaded with problem reports.
 */
public class FileLogHandler extends Handler {

    public static final String TAG = "MAM";

    @Override
    public void publish(LogRecord record) {
        if (record == null || !isLoggable(record)) {
            return;
        }
        int level = record.getLevel().intValue();
        int priority;
        if (level >= Level.SEVERE.intValue()) {
            priority = Log.ERROR;
        } else if (level >= Level.WARNING.intValue()) {
            priority = Log.WARN;
        } else if (level >= Level.INFO.intValue()) {
            priority = Log.INFO;
        } else {
            priority = Log.DEBUG;
        }
        String message = record.getMessage();
        if (record.getThrown() != null) {
            message = message + "\n" + Log.getStackTraceString(record.getThrown());
        }
        Log.println(priority, TAG, message == null ? "" : message);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
