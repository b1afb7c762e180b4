/*
 * Adapts the RxJava source types to LiveData by first turning each into a Flowable and then
 * handing it to LiveDataReactiveStreams.fromPublisher. Observable sources need a backpressure
 * strategy for that step. Maybe and Single use their own Flowable conversion when they offer one.
 */
package com.ralnoren.rxextensions.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import com.ralnoren.rxextensions.ObservableValue
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.maybe.MaybeToFlowable
import io.reactivex.rxjava3.internal.operators.single.SingleToFlowable
import io.reactivex.rxjava3.internal.fuseable.FuseToFlowable

/**
 * Given an [io.reactivex.rxjava3.core.Observable<T>], produces a [androidx.lifecycle.LiveData] that
 * subscribes to that Observable and emits events to all subscribed observers of the returned
 * LiveData.
 *
 * @return LiveData whose subscribers receive events emitted by the inputted Observable.
 */
fun <T> Observable<T>.toLiveData(backPressureStrategy: BackpressureStrategy = BackpressureStrategy.LATEST): LiveData<T> {
    // LATEST keeps only the newest item when the LiveData side falls behind, dropping older
    // undelivered ones.
    return LiveDataReactiveStreams.fromPublisher(toFlowable(backPressureStrategy))
}

fun <T: Any> ObservableValue<T>.toLiveData(backPressureStrategy: BackpressureStrategy = BackpressureStrategy.LATEST): LiveData<T> {
    // Reads rxObservable, so LiveData observers receive the value's emissions rather than a
    // snapshot.
    return LiveDataReactiveStreams.fromPublisher(rxObservable.toFlowable(backPressureStrategy))
}

fun <T> Completable.toLiveData(): LiveData<T> {
    // A Completable emits no items, so this LiveData never gets a value from it.
    return LiveDataReactiveStreams.fromPublisher(toFlowable<T>())
}

fun <T> Flowable<T>.toLiveData(): LiveData<T> {
    return LiveDataReactiveStreams.fromPublisher(this)
}

fun <T> Maybe<T>.toLiveData(): LiveData<T> {
    // A Maybe that implements FuseToFlowable is converted by its own method. Any other is wrapped
    // in MaybeToFlowable, giving at most one item.
    val flowable = if (this is FuseToFlowable<*>)
        (this as FuseToFlowable<T>).fuseToFlowable()
    else
        MaybeToFlowable(this)
    return LiveDataReactiveStreams.fromPublisher(flowable)
}

fun <T> Single<T>.toLiveData(): LiveData<T> {
    // The same fused-or-wrapped choice as for Maybe, yielding exactly one item on success.
    val flowable = if (this is FuseToFlowable<*>)
        (this as FuseToFlowable<T>).fuseToFlowable()
    else
        SingleToFlowable(this)
    return LiveDataReactiveStreams.fromPublisher(flowable)
}
