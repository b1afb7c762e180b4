package app.calendar.sync;

import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

import java.util.Objects;

/**
 * retryWhen handler. RetryDelayMapper gets each error with its attempt number. The fourth error
 * ends the stream with that error.
 */
public final class RetryWithDelay implements Function {
    public final RetryPolicy policy;

    public RetryWithDelay(RetryPolicy retryPolicy) {
        this.policy = retryPolicy;
    }

    @Override
    public final Object apply(Object obj) {
        RetryPolicy policy = this.policy;
        Observable errors = (Observable) obj;
        Objects.requireNonNull(policy);
        // Each error is paired with its attempt number; at most three retries are made, and the
        // error after them is passed on to the subscriber.
        RetryDelayMapper delay = new RetryDelayMapper(policy);
        return errors.zipWith(Observable.range(1, 4), (BiFunction<Throwable, Integer, Pair>) Pair::new)
                .concatMap(p -> (Integer) ((Pair) p).second > 3 ? Observable.error((Throwable) ((Pair) p).first)
                        : (Observable) delay.apply(p));
    }
}
