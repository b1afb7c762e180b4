/*
 * Supplies response transformers that add retry behaviour. Each call returns a new
 * RetryTransformer bound to this policy.
 */
package app.calendar.sync;

import app.meeting2.ResponseTransformerProvider;

import io.reactivex.rxjava3.core.ObservableTransformer;

public class RetryPolicy implements ResponseTransformerProvider {
    public static final String TAG = "b3";

    public RetryPolicy() {
    }

    @Override
    public <T> ObservableTransformer<T, T> getResponseTransformer() {
        return new RetryTransformer(this);
    }
}
