package unnamed;

import android.util.Log;

/**
 * Logs errors under the EntertainmentFragment tag. Both modes behave the same.
 */
public final class EntertainmentErrorLogger<T> implements io.reactivex.rxjava3.functions.Consumer {

    public static final EntertainmentErrorLogger ZERO_MODE_INSTANCE = new EntertainmentErrorLogger(0);

    public static final EntertainmentErrorLogger ONE_MODE_INSTANCE = new EntertainmentErrorLogger(1);

    public final int mode;

    @Override // s.b.m.d.f
    public final void accept(Object obj) {
        int i = this.mode;
        // The empty default means a Throwable without a message still writes a log line, just with
        // no text.
        String str2 = "";
        if (i != 0) {
            if (i == 1) {
                String message = ((Throwable) obj).getMessage();
                if (message != null) {
                    str2 = message;
                }
                Log.e("EntertainmentFragment", str2);
                return;
            }
            // Any other mode throws NullPointerException.
            throw null;
        }
        String message2 = ((Throwable) obj).getMessage();
        if (message2 != null) {
            str2 = message2;
        }
        Log.e("EntertainmentFragment", str2);
    }

    public EntertainmentErrorLogger(int i) {
        this.mode = i;
    }
}
