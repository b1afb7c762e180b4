package com.ralnoren.rxextensions.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeTransformer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Extension Functions for Base Rx components to apply IO and UI Schedulers
 */

@SuppressWarnings("unused")
public final class RxSchedulerKt {
    /**
     * Transform Single to IO Scheduled Single
     *
     * @param <T>    Any Type for Single
     * @return The Single transformer with applied IO Schedulers
     */

    public static final <T> SingleTransformer<T, T> applyIOSchedulersForSingle() {
        // One shared instance serves every T. The raw singleton is widened to SingleTransformer<T,
        // T> without a check, which holds because apply only moves work between threads and never
        // touches the items.
        return ApplyIOSchedulersForSingle.INSTANCE;
    }

    /**
     * Transform Single to UI Scheduled Single
     *
     * @param <T>    Any Type for Single
     * @return The Single transformer with applied UI Schedulers
     */
    public static final <T> SingleTransformer<T, T> applyUISchedulersForSingle() {
        // Returns the same instance on every call. It keeps no state, so any number of chains can
        // compose it at the same time.
        return ApplyUISchedulersForSingle.INSTANCE;
    }

    /**
     * Transform Flowable to IO Scheduled Flowable
     *
     * @param <T>    Any Type for Flowable
     * @return The Flowable transformer with applied IO Schedulers
     */
    public static final <T> FlowableTransformer<T, T> applyIOSchedulersForFlowable() {
        // The Flowable form keeps backpressure: observeOn requests items from upstream in bounded
        // batches rather than buffering without limit.
        return ApplyIOSchedulersForFlowable.INSTANCE;
    }

    /**
     * Transform Flowable to UI Scheduled Flowable
     *
     * @param <T>    Any Type for Flowable
     * @return The Flowable transformer with applied UI Schedulers
     */
    public static final <T> FlowableTransformer<T, T> applyUISchedulersForFlowable() {
        // Downstream onNext, onError and onComplete run on the Android main thread, so subscribers
        // must not block there.
        return ApplyUISchedulersForFlowable.INSTANCE;
    }

    /**
     * Transform Completable to IO Scheduled Completable
     *
     * @param <T>    Any Type for Completable
     * @return The Completable transformer with applied IO Schedulers
     */
    public static final <T> CompletableTransformer applyIOSchedulersForCompletable() {
        // A Completable carries no items, so only its completion or error signal is moved to an io
        // thread.
        return ApplyIOSchedulersForCompletable.INSTANCE;
    }

    /**
     * Transform Completable to UI Scheduled Completable
     *
     * @param <T>    Any Type for Completable
     * @return The Completable transformer with applied UI Schedulers
     */
    public static final <T> CompletableTransformer applyUISchedulersForCompletable() {
        // Subscription starts on an io thread. Completion or error is delivered on the main
        // thread.
        return ApplyUISchedulersForCompletable.INSTANCE;
    }

    /**
     * Transform Observable to IO Scheduled Observable
     *
     * @param <T>    Any Type for Observable
     * @return The Observable transformer with applied IO Schedulers
     */
    public static final <T> ObservableTransformer<T, T> applyIOSchedulersForObservable() {
        return ApplyIOSchedulersForObservable.INSTANCE;
    }

    /**
     * Transform Observable to UI Scheduled Observable
     *
     * @param <T>    Any Type for Observable
     * @return The Observable transformer with applied UI Schedulers
     */
    public static final <T> ObservableTransformer<T, T> applyUISchedulersForObservable() {
        // Observable has no backpressure, so items wait in an unbounded queue while the main
        // thread is busy.
        return ApplyUISchedulersForObservable.INSTANCE;
    }

    /**
     * Transform MayBe to IO Scheduled MayBe
     *
     * @param <T>    Any Type for MayBe
     * @return The MayBe transformer with applied IO Schedulers
     */
    public static final <T> MaybeTransformer<T, T> applyIOSchedulersForMaybe() {
        return ApplyIOSchedulersForMaybe.INSTANCE;
    }

    /**
     * Transform MayBe to UI Scheduled MayBe
     *
     * @param <T>    Any Type for MayBe
     * @return The MayBe transformer with applied UI Schedulers
     */
    public static final <T> MaybeTransformer<T, T> applyUISchedulersForMaybe() {
        return ApplyUISchedulersForMaybe.INSTANCE;
    }

    /**
     * Returns the Flowable on IO Scheduler
     *
     * @param <T>    Any Type for Flowable
     * @return The Flowable IO Schedulers
     */

    public static final <T> Flowable<T> applyIOScheduler(Flowable<T> source) {
        // subscribeOn only decides the subscription thread if no subscribeOn sits closer to the
        // source. observeOn then hops signals to a fresh io worker, so downstream may run on a
        // different io thread than the source.
        return source.subscribeOn(
                Schedulers.io()
        ).observeOn(
                Schedulers.io()
        );
    }

    /**
     * Returns the Flowable on UI Scheduler
     *
     * @param <T>    Any Type for Flowable
     * @return The Flowable UI Schedulers
     */
    public static final <T> Flowable<T> applyUIScheduler(Flowable<T> source) {
        // Source work runs on an io thread and results hop to the main looper. Plain JVM tests
        // need the main thread scheduler replaced through RxAndroidPlugins.
        return source.subscribeOn(
                Schedulers.io()
        ).observeOn(
                AndroidSchedulers.mainThread()
        );
    }

    /**
     * Returns the Maybe on IO Scheduler
     *
     * @param <T>    Any Type for Maybe
     * @return The Maybe IO Schedulers
     */
    public static final <T> Maybe<T> applyIOScheduler(Maybe<T> source) {
        // Exactly one of success, completion or error arrives, and it arrives on an io thread.
        return source.subscribeOn(
                Schedulers.io()
        ).observeOn(
                Schedulers.io()
        );
    }

    /**
     * Returns the Maybe on UI Scheduler
     *
     * @param <T>    Any Type for Maybe
     * @return The Maybe UI Schedulers
     */
    public static final <T> Maybe<T> applyUIScheduler(Maybe<T> source) {
        return source.subscribeOn(
                Schedulers.io()
        ).observeOn(
                AndroidSchedulers.mainThread()
        );
    }

    /**
     * Returns the Observable on IO Scheduler
     *
     * @param <T>    Any Type for Observable
     * @return The Observable IO Schedulers
     */
    public static final <T> Observable<T> applyIOScheduler(Observable<T> source) {
        return source.subscribeOn(
                Schedulers.io()
        ).observeOn(
                Schedulers.io()
        );
    }

    /**
     * Returns the Observable on UI Scheduler
     *
     * @param <T>    Any Type for Observable
     * @return The Observable UI Schedulers
     */
    public static final <T> Observable<T> applyUIScheduler(Observable<T> source) {
        // The main thread queue here is unbounded, so a fast source can pile up items faster than
        // the main thread drains them.
        return source.subscribeOn(
                Schedulers.io()
        ).observeOn(
                AndroidSchedulers.mainThread()
        );
    }

    /**
     * Returns the Single on IO Scheduler
     *
     * @param <T>    Any Type for Single
     * @return The Single IO Schedulers
     */
    public static final <T> Single<T> applyIOScheduler(Single<T> source) {
        return source.subscribeOn(
                Schedulers.io()
        ).observeOn(
                Schedulers.io()
        );
    }

    /**
     * Returns the Single on UI Scheduler
     *
     * @param <T>    Any Type for Single
     * @return The Single UI Schedulers
     */
    public static final <T> Single<T> applyUIScheduler(Single<T> source) {
        return source.subscribeOn(
                Schedulers.io()
        ).observeOn(
                AndroidSchedulers.mainThread()
        );
    }

    /**
     * Returns the Completable on IO Scheduler
     *
     * @return The Completable IO Schedulers
     */
    public static final Completable applyIOScheduler(Completable source) {
        return source.subscribeOn(
                Schedulers.io()
        ).observeOn(
                Schedulers.io()
        );
    }

    /**
     * Returns the Completable on UI Scheduler
     *
     * @return The Completable UI Schedulers
     */
    public static final Completable applyUIScheduler(Completable source) {
        return source.subscribeOn(
                Schedulers.io()
        ).observeOn(
                AndroidSchedulers.mainThread()
        );
    }

}
