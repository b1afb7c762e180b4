/*
 * Shifts a Flowable's subscription to RxJava's io scheduler and re-emits its items, completion and
 * errors on io threads through observeOn.
 */
package com.ralnoren.rxextensions.utils;

import org.reactivestreams.Publisher;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ApplyIOSchedulersForFlowable<Upstream
        , Downstream> implements FlowableTransformer {
    /**
     * The transformer holds no fields, so one shared instance serves every Flowable.
     */
    public static final ApplyIOSchedulersForFlowable INSTANCE =
            new ApplyIOSchedulersForFlowable();

    @Override
    public Publisher apply(Flowable flowable) {
        return flowable.subscribeOn(
                Schedulers.io()
        ).observeOn(
                Schedulers.io()
        );
    }
}
