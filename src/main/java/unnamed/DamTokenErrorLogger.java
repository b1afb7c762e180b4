/*
 * Logs an RxJava error's message under the DAMTokenManager tag. Modes 0 and 1 behave the same and
 * are exposed as two shared instances.
 */
package unnamed;

import android.util.Log;

public final class DamTokenErrorLogger<T> implements io.reactivex.rxjava3.functions.Consumer {

    /**
     * The logger holds no state besides mode, so one instance per mode can be shared across
     * subscriptions.
     */
    public static final DamTokenErrorLogger ZERO_MODE_INSTANCE = new DamTokenErrorLogger(0);

    public static final DamTokenErrorLogger ONE_MODE_INSTANCE = new DamTokenErrorLogger(1);

    public final int mode;

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object error) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                String message = ((Throwable) error).getMessage();
                // An error whose message is null is not logged at all.
                if (message != null) {
                    Log.e("DAMTokenManager", message);
                    return;
                }
                return;
            }
            throw null;
        }
        String message = ((Throwable) error).getMessage();
        if (message != null) {
            Log.e("DAMTokenManager", message);
        }
    }

    public DamTokenErrorLogger(int mode) {
        this.mode = mode;
    }
}
