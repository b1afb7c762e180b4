/*
 * Rx transformer that merges two views of one stream: the first item of each delay window at once,
 * plus the last item after delay milliseconds of quiet.
 */
package app.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;

public final class ThrottleDebounceFunction implements Function<Observable, Observable> {
    public final Long delay;

    public ThrottleDebounceFunction(Long delay) {
        this.delay = delay;
    }

    @Override
    public final Observable apply(final Observable observable) {
        // With delay 300 and items at 0, 100 and 200 ms, the 0 item passes at once and the 200
        // item at 500 ms. A lone item passes twice.
        return Observable.merge(observable.throttleFirst(delay, TimeUnit.MILLISECONDS), observable.debounce(delay, TimeUnit.MILLISECONDS));
    }

}
