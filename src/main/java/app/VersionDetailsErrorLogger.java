/*
 * RxJava error consumer, shared through INSTANCE, that logs a failed version details call with the
 * throwable's localized message under the application tag.
 */
package app;

import android.util.Log;

import com.pelrarex.Base.RalnorenApplication;

import io.reactivex.rxjava3.functions.Consumer;

public final class VersionDetailsErrorLogger implements Consumer {

    public static final VersionDetailsErrorLogger INSTANCE = new VersionDetailsErrorLogger();

    @Override public final void accept(Object error) {
        Throwable throwable = (Throwable)error;

        String TAG = RalnorenApplication.TAG;
        // No separator is added, so the message runs straight on after the exclamation marks.
        StringBuilder sb = new StringBuilder("Version details API call failed !!!");
        sb.append(throwable.getLocalizedMessage());
        Log.e(TAG, sb.toString());
    }
}
