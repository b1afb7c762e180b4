/*
 * Runs a Maybe's subscription on RxJava's io scheduler and hands its value, empty completion or
 * error to the downstream on the Android main thread.
 */
package com.ralnoren.rxextensions.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.MaybeTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ApplyUISchedulersForMaybe<Upstream
        , Downstream> implements MaybeTransformer {
    /**
     * The transformer holds no state, so this single instance is reused for every Maybe.
     */
    public static final ApplyUISchedulersForMaybe INSTANCE =
            new ApplyUISchedulersForMaybe();

    @Override
    public MaybeSource apply(Maybe mayBe) {
        return mayBe.subscribeOn(
                Schedulers.io()
        ).observeOn(
                AndroidSchedulers.mainThread()
        );

    }
}
