/*
 * Starts a Completable's work on RxJava's io scheduler and delivers its completion or error on the
 * Android main thread, so callbacks can touch views.
 */
package com.ralnoren.rxextensions.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ApplyUISchedulersForCompletable implements CompletableTransformer {
    public static final ApplyUISchedulersForCompletable INSTANCE = new ApplyUISchedulersForCompletable();

    @Override
    public CompletableSource apply(Completable completable) {
        // Swapping the two schedulers would run the work on the main thread instead.
        return completable.subscribeOn(
                Schedulers.io()
        ).observeOn(
                AndroidSchedulers.mainThread()
        );

    }
}
