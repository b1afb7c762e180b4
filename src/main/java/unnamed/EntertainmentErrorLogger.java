/*
 * Logs an RxJava error's message under the EntertainmentFragment tag. Modes 0 and 1 behave the
 * same and are exposed as two shared instances.
 */
package unnamed;

import android.util.Log;

public final class EntertainmentErrorLogger<T> implements io.reactivex.rxjava3.functions.Consumer {

    public static final EntertainmentErrorLogger ZERO_MODE_INSTANCE = new EntertainmentErrorLogger(0);

    public static final EntertainmentErrorLogger ONE_MODE_INSTANCE = new EntertainmentErrorLogger(1);

    public final int mode;

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object error) {
        int mode = this.mode;
        // A null message falls back to this default, so every error produces a log line, even one
        // without a message.
        String logMessage = "";
        if (mode != 0) {
            if (mode == 1) {
                String message = ((Throwable) error).getMessage();
                if (message != null) {
                    logMessage = message;
                }
                Log.e("EntertainmentFragment", logMessage);
                return;
            }
            throw null;
        }
        String message = ((Throwable) error).getMessage();
        if (message != null) {
            logMessage = message;
        }
        Log.e("EntertainmentFragment", logMessage);
    }

    public EntertainmentErrorLogger(int mode) {
        this.mode = mode;
    }
}
