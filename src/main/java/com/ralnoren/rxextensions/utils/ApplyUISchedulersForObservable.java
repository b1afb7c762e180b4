/*
 * Subscribes an Observable on RxJava's io scheduler and delivers each item, completion and error
 * on the Android main thread.
 */
package com.ralnoren.rxextensions.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ApplyUISchedulersForObservable<Upstream
        , Downstream> implements ObservableTransformer {
    public static final ApplyUISchedulersForObservable INSTANCE =
            new ApplyUISchedulersForObservable();

    @Override
    public ObservableSource apply(Observable observable) {
        // Observable has no backpressure, so a fast source queues items in observeOn without bound
        // while the main thread catches up.
        return observable.subscribeOn(
                Schedulers.io()
        ).observeOn(
                AndroidSchedulers.mainThread()
        );
    }
}
