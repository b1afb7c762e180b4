/*
 * Subscribes a Flowable on RxJava's io scheduler and emits its items, completion and error on the
 * Android main thread through observeOn.
 */
package com.ralnoren.rxextensions.utils;

import org.reactivestreams.Publisher;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ApplyUISchedulersForFlowable<Upstream
        , Downstream> implements FlowableTransformer {
    public static final ApplyUISchedulersForFlowable INSTANCE =
            new ApplyUISchedulersForFlowable();

    @Override
    public Publisher apply(Flowable flowable) {
        // observeOn buffers items until the main thread takes them, so a busy main thread slows
        // upstream requests.
        return flowable.subscribeOn(
                Schedulers.io()
        ).observeOn(
                AndroidSchedulers.mainThread()
        );
    }
}
