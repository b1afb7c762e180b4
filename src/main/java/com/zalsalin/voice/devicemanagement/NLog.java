/*
 * A small logger that sends each message to one OnLogListener with a fixed numeric level, plus a
 * helper that prints those levels by name. Each level method forwards straight to the listener,
 * with no filtering or buffering, so the listener alone decides what happens to a message.
 */
package com.zalsalin.voice.devicemanagement;

import app.util.text.TextHelper;

import java.util.Objects;

public final class NLog {
    public static final int LOG_CRITICAL = 8;
    public static final int LOG_DEBUG = 512;
    public static final int LOG_DEBUG1 = 1024;
    public static final int LOG_DEBUG2 = 2048;
    public static final int LOG_ERROR = 16;
    public static final int LOG_INFO = 128;
    public static final int LOG_WARNING = 32;
    private static final String TAG = "NLog";
    private final OnLogListener mListener;

    public interface OnLogListener {
        void onLog(int level, String tag, String message);
    }

    /**
     * Unknown numbers are not rejected. For example, 64 gives the number wrapped in an
     * UndefinedLogLevel(...) label, while 2048 passes every earlier check and returns LOG_DEBUG2.
     */
    public static String logLevelToString(int logLevel) {
        if (logLevel == 8) {
            return "LOG_CRITICAL";
        }
        if (logLevel == 16) {
            return "LOG_ERROR";
        }
        if (logLevel == 32) {
            return "LOG_WARNING";
        }
        if (logLevel == 128) {
            return "LOG_INFO";
        }
        if (logLevel == 512) {
            return "LOG_DEBUG";
        }
        if (logLevel == 1024) {
            return "LOG_DEBUG1";
        }
        if (logLevel != 2048) {
            return TextHelper.concatStringIntString("UndefinedLogLevel(", logLevel, ")");
        }
        return "LOG_DEBUG2";
    }

    public NLog(OnLogListener listener) {
        // A null listener fails here with NullPointerException rather than later at the first log
        // call.
        Objects.requireNonNull(listener);
        this.mListener = listener;
    }

    /**
     * c, e, w and i pass literal numbers equal to the constants, while the debug methods pass the
     * constants themselves, so editing a constant changes only the debug methods' output.
     */
    public void c(String tag, String message) {
        this.mListener.onLog(8, tag, message);
    }

    public void e(String tag, String message) {
        this.mListener.onLog(16, tag, message);
    }

    public void w(String tag, String message) {
        this.mListener.onLog(32, tag, message);
    }

    public void i(String tag, String message) {
        this.mListener.onLog(128, tag, message);
    }

    public void d(String tag, String message) {
        this.mListener.onLog(LOG_DEBUG, tag, message);
    }

    public void d1(String tag, String message) {
        this.mListener.onLog(LOG_DEBUG1, tag, message);
    }

    public void d2(String tag, String message) {
        this.mListener.onLog(LOG_DEBUG2, tag, message);
    }
}
