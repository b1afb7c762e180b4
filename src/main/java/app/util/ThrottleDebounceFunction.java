package app.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.functions.Function;
import s.b.m.b.r_2;

public final class ThrottleDebounceFunction implements Function<r_2, r_2> {
    public final Long delay;

    public ThrottleDebounceFunction(Long delay) {
        this.delay = delay;
    }

    @Override
    public final r_2 apply(final r_2 observable) {
        // Both operators use the same delay, read as milliseconds. Merging them lets a burst yield
        // both its leading item and its trailing item.
        return r_2.merge(observable.throttleFirst(delay, TimeUnit.MILLISECONDS), observable.debounce(delay, TimeUnit.MILLISECONDS));
    }

}
