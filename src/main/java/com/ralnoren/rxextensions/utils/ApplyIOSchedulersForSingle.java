/*
 * Subscribes a Single on RxJava's io scheduler and delivers its success value or error on an io
 * thread as well.
 */
package com.ralnoren.rxextensions.utils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ApplyIOSchedulersForSingle<Upstream
        , Downstream> implements SingleTransformer {
    /**
     * The transformer is stateless, so this one instance is shared by every caller.
     */
    public static final ApplyIOSchedulersForSingle INSTANCE =
            new ApplyIOSchedulersForSingle();

    @Override
    public SingleSource apply(Single single) {
        return single.subscribeOn(
                Schedulers.io()
        ).observeOn(
                Schedulers.io()
        );

    }
}
