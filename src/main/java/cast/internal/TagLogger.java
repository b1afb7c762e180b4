package cast.internal;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class TagLogger {

    /**
     * The logging tag to be used.
     */
    public final String tag;
    /**
     * Whether or not the <code>tag</code> adheres to the at-most 23 chars limit.
     */
    public final boolean tagValid;
    /**
     * Leading string to be prepended to all messages logged through the logging methods provided by
     * this class.
     */
    public String prefix;

    /**
     * Constructs a logger using the given <code>logTag</code>, which must not be null or empty.
     */
    public TagLogger(String logTag) {
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(logTag, "The log tag cannot be null or empty.");
        tag = logTag;
        // Log.isLoggable can throw for tags longer than 23 characters, so such tags are kept but
        // flagged here.
        tagValid = logTag.length() <= 23;
    }

    /**
     * Checks if debug is loggable. This method only checks if the tag length is <= 23 and the caller
     * provided tag is loggable at debug level.
     */
    public final boolean isDebugLoggable() {
        // The length check must come first so Log.isLoggable is never called with an over-long
        // tag.
        return tagValid && Log.isLoggable(tag, 3);
    }

    /**
     * Logs an error message. An optional list of arguments can be provided if the message contains
     * place-holders that will be substituted with the given vararg arguments. See
     * {@link String#format(String, Object...)} for details.
     */
    public void logError(String messageFormat, Object... args) {
        Log.e(tag, formatMessage(messageFormat, args));
    }

    /**
     * Logs a warning message. An optional list of arguments can be provided if the message contains
     * place-holders that will be substituted with the given vararg arguments. See
     * {@link String#format(String, Object...)} for details.
     */
    public void logWarning(String messageFormat, Object... args) {
        Log.w(tag, formatMessage(messageFormat, args));
    }

    public final String formatMessage(String messageFormat, Object... args) {
        if (args.length != 0) {
            // Formats only when arguments are given, so a message with a literal % and no
            // arguments is logged as is. Locale.ROOT gives the same output on every device.
            messageFormat = String.format(Locale.ROOT, messageFormat, args);
        }
        String msg = messageFormat;
        // A null or empty prefix leaves the message unchanged.
        if (!TextUtils.isEmpty(prefix)) {
            String valueOf = String.valueOf(prefix);
            String valueOf2 = String.valueOf(msg);
            // Example: prefix "[a] " and message "hi" give "[a] hi"; an empty message gives a copy
            // of the prefix alone.
            msg = valueOf2.length() != 0 ? valueOf.concat(valueOf2) : new String(valueOf);
        }

        return msg;
    }
}
