/*
 * Runs a Maybe's subscription on RxJava's io scheduler and hands its success, empty completion or
 * error to the downstream on an io thread.
 */
package com.ralnoren.rxextensions.utils;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.MaybeTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ApplyIOSchedulersForMaybe<Upstream
        , Downstream> implements MaybeTransformer {
    /**
     * The transformer keeps no state, so this single instance is reused for every Maybe.
     */
    public static final ApplyIOSchedulersForMaybe INSTANCE =
            new ApplyIOSchedulersForMaybe();

    @Override
    public MaybeSource apply(Maybe mayBe) {
        return mayBe.subscribeOn(
                Schedulers.io()
        ).observeOn(
                Schedulers.io()
        );
    }
}
