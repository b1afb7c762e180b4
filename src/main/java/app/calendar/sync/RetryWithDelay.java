package app.calendar.sync;

import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

import java.util.Objects;

/**
 * retryWhen handler. RetryDelayMapper gets each error with its attempt number. After the third
 * error the range is used up, so later errors get no pair.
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
        // Each error is paired with its attempt number; at most three attempts are made.
        return errors.zipWith(Observable.range(1, 3), (BiFunction<Throwable, Integer, Pair>) Pair::new)
                .concatMap(new RetryDelayMapper(policy));
    }
}
