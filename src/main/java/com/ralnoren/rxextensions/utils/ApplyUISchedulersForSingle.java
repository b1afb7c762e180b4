/*
 * Subscribes a Single on RxJava's io scheduler and delivers its success value or error on the
 * Android main thread.
 */
package com.ralnoren.rxextensions.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ApplyUISchedulersForSingle<Upstream
        , Downstream> implements SingleTransformer {
    public static final ApplyUISchedulersForSingle INSTANCE =
            new ApplyUISchedulersForSingle();

    @Override
    public SingleSource apply(Single single) {
        // subscribeOn decides where the source starts its work, while observeOn only moves the
        // result, so the final signal reaches the main thread.
        return single.subscribeOn(
                Schedulers.io()
        ).observeOn(
                AndroidSchedulers.mainThread()
        );

    }
}
