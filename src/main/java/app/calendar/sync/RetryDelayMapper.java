package app.calendar.sync;

import android.util.Log;

import androidx.core.util.Pair;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/**
 * Waits before the next attempt: as many seconds as the attempt number (1 s, 2 s, 3 s), then
 * the failed stream is subscribed again.
 */
public final class RetryDelayMapper implements Function {
    public final RetryPolicy policy;

    public RetryDelayMapper(RetryPolicy policy) {
        this.policy = policy;
    }

    @Override
    public final Object apply(Object obj) {
        Pair pair = (Pair) obj;
        Throwable error = (Throwable) pair.first;
        int attempt = (Integer) pair.second;
        Log.w(RetryPolicy.TAG, "Retry " + attempt + " after " + error.getLocalizedMessage());
        return Observable.timer(attempt, TimeUnit.SECONDS);
    }
}
