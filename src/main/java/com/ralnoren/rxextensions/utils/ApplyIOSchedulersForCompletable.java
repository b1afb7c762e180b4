/*
 * Makes a Completable subscribe on RxJava's io scheduler and deliver its completion or error on io
 * threads as well.
 */
package com.ralnoren.rxextensions.utils;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ApplyIOSchedulersForCompletable implements CompletableTransformer {
    public static final ApplyIOSchedulersForCompletable INSTANCE = new ApplyIOSchedulersForCompletable();

    @Override
    public CompletableSource apply(Completable completable) {
        // Because observeOn is applied after subscribeOn, operators added after this transformer
        // also run on io threads.
        return completable.subscribeOn(
                Schedulers.io()
        ).observeOn(
                Schedulers.io()
        );

    }
}
