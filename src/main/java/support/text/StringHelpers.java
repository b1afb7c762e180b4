package support.text;

import android.util.Log;

/**
 * Builds log messages and logs errors with them.
 */
public final class StringHelpers {

    private StringHelpers() {
    }

    /** A builder holding the message, ready for the error's details to be appended. */
    public static StringBuilder startMessage(String message) {
        StringBuilder builder = new StringBuilder();
        builder.append(message);
        return builder;
    }

    /** Logs the message followed by the error's message, with the error's stack trace. */
    public static void logError(Throwable error, StringBuilder message, String tag) {
        message.append(' ').append(error.getMessage());
        Log.e(tag, message.toString(), error);
    }
}
