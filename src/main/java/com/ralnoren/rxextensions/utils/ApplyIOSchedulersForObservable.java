/*
 * Subscribes an Observable on RxJava's io scheduler and re-delivers its items, completion and
 * error on io threads.
 */
package com.ralnoren.rxextensions.utils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ApplyIOSchedulersForObservable<Upstream
        , Downstream> implements ObservableTransformer {
    public static final ApplyIOSchedulersForObservable INSTANCE =
            new ApplyIOSchedulersForObservable();

    @Override
    public ObservableSource apply(Observable observable) {
        // Because observeOn is applied last, operators the caller chains after this transformer
        // also run on io threads.
        return observable.subscribeOn(
                Schedulers.io()
        ).observeOn(
                Schedulers.io()
        );

    }
}
