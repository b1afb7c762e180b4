package app.calendar.sync;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.ArrayList;

/**
 * Emits one empty meeting list and completes, for when no calendar source can be read.
 */
public final class EmptyEventsSource implements ObservableOnSubscribe {
    public static final EmptyEventsSource INSTANCE = new EmptyEventsSource();

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        emitter.onNext(new ArrayList());
        emitter.onComplete();
    }
}
