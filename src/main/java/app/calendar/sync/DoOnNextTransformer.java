/*
 * Adds a side effect to a stream. Every item is passed to an IdpLoginConsumer bound to the login
 * repository, and the items continue downstream unchanged.
 */
package app.calendar.sync;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

import java.util.Objects;

public final class DoOnNextTransformer implements ObservableTransformer {
    public final LoginRepository first;

    public DoOnNextTransformer(LoginRepository userSessionRepository) {
        this.first = userSessionRepository;
    }

    @Override
    public final ObservableSource apply(Observable observable) {
        LoginRepository repository = this.first;
        // A null repository fails when the transformer is applied, not when the first item
        // arrives.
        Objects.requireNonNull(repository);
        return observable.doOnNext(new IdpLoginConsumer(repository));
    }
}
