/*
 * Subscribe callback shared through one static INSTANCE. Each subscriber gets a single Optional
 * built from null, and onComplete is never called, so the source stays open as an empty
 * placeholder stream.
 */
package com.ralnoren.rxextensions;

import com.ralnoren.rxextensions.utils.Optional;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class MultiLevelObservableValueWithOptional$1$1<T> implements ObservableOnSubscribe<Optional<T>> {

    @Override
    public final void subscribe(ObservableEmitter<Optional<T>> it) {
        it.onNext(new Optional<>(null));
    }

    public static final MultiLevelObservableValueWithOptional$1$1 INSTANCE;

    static {
        INSTANCE = new MultiLevelObservableValueWithOptional$1$1<>();
    }
}
