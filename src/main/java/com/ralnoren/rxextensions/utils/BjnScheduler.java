/*
 * Wraps a fixed-size thread pool in an RxJava Scheduler and hands out transformers that move
 * subscription work onto that pool. Each apply method returns a transformer for one reactive type
 * (Completable, Flowable, Maybe, Observable or Single). The plain variants also deliver results on
 * the pool, and the UI variants deliver them on the Android main thread. Every transformer shares
 * the one scheduler and executor built in the constructor, so after shutdown the pool takes no new
 * tasks from any of them.
 */
package com.ralnoren.rxextensions.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.MaybeTransformer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.internal.schedulers.ExecutorScheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.reactivestreams.Publisher;

import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BjnScheduler {
    private final int maxNumOfThread;
    private final ExecutorService executor;
    private final Scheduler scheduler;

    public BjnScheduler(int maxNumOfThread) {
        this.maxNumOfThread = maxNumOfThread;
        // Executors.newFixedThreadPool throws IllegalArgumentException for a count below 1, so
        // callers must pass a positive size; the no-argument constructor gets 4.
        ExecutorService executorService = Executors.newFixedThreadPool(this.maxNumOfThread);
        Intrinsics.checkNotNullExpressionValue(executorService, "Executors.newFixedThreadPool(maxNumOfThread)");
        this.executor = executorService;
        Scheduler scheduler = Schedulers.single();
        // The executor is owned here and stays alive until shutdown is called; the second argument
        // asks for interruptible workers.
        this.scheduler = new ExecutorScheduler(this.executor, true, false);
    }

    // Default-argument constructor: bit 1 of the mask selects the default of 4 threads
    public BjnScheduler(int maxNumOfThread, int defaultsMask, DefaultConstructorMarker marker) {
        // Mask bit 1 marks maxNumOfThread as omitted. For example, (0, 1, null) from the
        // no-argument constructor resolves to 4 threads, while mask 0 keeps the given count.
        this((defaultsMask & 1) != 0 ? 4 : maxNumOfThread);
    }

    public BjnScheduler() {
        this(0, 1, (DefaultConstructorMarker)null);
    }

    public final CompletableTransformer applyCompletableScheduler() {
        return new CompletableTransformer() {
            public final CompletableSource apply(Completable completable) {
                Intrinsics.checkNotNullParameter(completable, "completable");
                // subscribeOn starts the upstream on the pool and observeOn moves completion back
                // onto the pool, possibly onto a different pool thread.
                return completable.subscribeOn(scheduler).observeOn(scheduler);
            }
        };
    }

    public final CompletableTransformer applyCompletableUIScheduler() {
        return new CompletableTransformer() {
            public final CompletableSource apply(Completable completable) {
                Intrinsics.checkNotNullParameter(completable, "completable");
                // Work starts on the pool, but completion and errors reach the caller on the
                // Android main thread, so callbacks may touch UI.
                return completable.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public final <T> FlowableTransformer<T, T> applyFlowableScheduler() {
        return new FlowableTransformer<T, T>() {
            public final Publisher<T> apply(Flowable<T> flowable) {
                Intrinsics.checkNotNullParameter(flowable, "flowable");
                return flowable.subscribeOn(scheduler).observeOn(scheduler);
            }
        };
    }

    public final <T> FlowableTransformer<T, T> applyFlowableUIScheduler() {
        return new FlowableTransformer<T, T>() {
            public final Publisher<T> apply(Flowable<T> flowable) {
                Intrinsics.checkNotNullParameter(flowable, "flowable");
                return flowable.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public final <T> MaybeTransformer<T, T> applyMaybeScheduler() {
        return new MaybeTransformer<T, T>() {
            public final MaybeSource<T> apply(Maybe<T> mayBe) {
                Intrinsics.checkNotNullParameter(mayBe, "mayBe");
                return mayBe.subscribeOn(scheduler).observeOn(scheduler);
            }
        };
    }

    public final <T> MaybeTransformer<T, T> applyMaybeUIScheduler() {
        return new MaybeTransformer<T, T>() {
            public final MaybeSource<T> apply(Maybe<T> mayBe) {
                Intrinsics.checkNotNullParameter(mayBe, "mayBe");
                return mayBe.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public final <T> ObservableTransformer<T, T> applyScheduler() {
        return new ObservableTransformer<T, T>() {
            public final ObservableSource<T> apply(Observable<T> observable) {
                Intrinsics.checkNotNullParameter(observable, "observable");
                // Both the subscription and each emitted item run on pool threads, so downstream
                // code must not touch UI; use applyUIScheduler for that.
                return observable.subscribeOn(scheduler).observeOn(scheduler);
            }
        };
    }

    public final <T> SingleTransformer<T, T> applySingleScheduler() {
        return new SingleTransformer<T, T>() {
            public final SingleSource<T> apply(Single<T> single) {
                Intrinsics.checkNotNullParameter(single, "single");
                return single.subscribeOn(scheduler).observeOn(scheduler);
            }
        };
    }

    public final <T> SingleTransformer<T, T> applySingleUIScheduler() {
        return new SingleTransformer<T, T>() {
            public final SingleSource<T> apply(Single<T> single) {
                Intrinsics.checkNotNullParameter(single, "single");
                return single.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public final <T> ObservableTransformer<T, T> applyUIScheduler() {
        return new ObservableTransformer<T, T>() {
            public final ObservableSource<T> apply(Observable<T> observable) {
                Intrinsics.checkNotNullParameter(observable, "observable");
                // Items are produced on the pool and observed on the Android main thread, in the
                // order the upstream emitted them.
                return observable.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public final void shutdown() {
        if (!this.executor.isShutdown()) {
            // ExecutorService.shutdown lets queued tasks finish but refuses new ones, so a stream
            // composed with these transformers and subscribed afterwards cannot be scheduled.
            this.executor.shutdown();
        }
    }

}
