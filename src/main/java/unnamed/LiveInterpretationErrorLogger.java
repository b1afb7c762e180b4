/*
 * Logs errors from two live-interpretation streams under the LiveInterpretationViewModel tag. When
 * an error has no message, a fixed fallback text is used instead: mode 0 names the
 * isInterpretationStopped check and mode 1 the isDismantle check. Two shared instances cover the
 * two modes.
 */
package unnamed;

import android.util.Log;

public final class LiveInterpretationErrorLogger<T> implements io.reactivex.rxjava3.functions.Consumer {

    public static final LiveInterpretationErrorLogger ZERO_MODE_INSTANCE = new LiveInterpretationErrorLogger(0);

    public static final LiveInterpretationErrorLogger ONE_MODE_INSTANCE = new LiveInterpretationErrorLogger(1);

    public final int mode;

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object error) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                String message = ((Throwable) error).getMessage();
                if (message == null) {
                    // The fallback text names which stream failed, so an error without a message
                    // can still be traced in the log.
                    message = "Error in isDismantle";
                }
                Log.e("LiveInterpretationViewModel", message);
                return;
            }
            throw null;
        }
        String message = ((Throwable) error).getMessage();
        if (message == null) {
            message = "Error in isInterpretationStopped";
        }
        Log.e("LiveInterpretationViewModel", message);
    }

    public LiveInterpretationErrorLogger(int mode) {
        this.mode = mode;
    }
}
