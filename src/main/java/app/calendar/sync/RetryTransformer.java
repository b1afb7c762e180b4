/*
 * Wraps a stream with retryWhen and a RetryWithDelay handler bound to the policy. Upstream errors
 * go to that handler, which decides when to resubscribe.
 */
package app.calendar.sync;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

import java.util.Objects;

public final class RetryTransformer implements ObservableTransformer {
    public final RetryPolicy policy;

    public RetryTransformer(RetryPolicy retryPolicy) {
        this.policy = retryPolicy;
    }

    @Override
    public final ObservableSource apply(Observable observable) {
        RetryPolicy policy = this.policy;
        // A null policy fails when the transformer is applied, before retryWhen is attached.
        Objects.requireNonNull(policy);
        return observable.retryWhen(new RetryWithDelay(policy));
    }
}
