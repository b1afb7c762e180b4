/*
 * Mirrors ObservableValue for values carried as Optional<T>. The implementation exposes a stream
 * of Optional wrappers, and each default subscribe path unwraps every item with getValue() before
 * calling the callback, so callers see T rather than the wrapper. The default methods forward to
 * static DefaultImpls helpers, which implementing classes can also call directly. Unlike
 * ObservableValue, the plain subscribe helpers use observeOn(Schedulers.io()) rather than
 * subscribeOn, which changes the thread the callbacks run on.
 */
package com.ralnoren.rxextensions;

import com.ralnoren.rxextensions.utils.Optional;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ObservableValueWithOptional<T> {
    Observable<Optional<T>> getRxObservable();
    /**
     * Returns the unwrapped current value, while the stream above carries the wrappers.
     */
    T getValue();
    default ObservableValueWithOptional<T> readonly() { return DefaultImpls.readonly(this); }

    default Disposable subscribe (
        final Function1<? super T, Unit> callback
    ) {
        return DefaultImpls.subscribe(this, callback);
    }

    default Disposable subscribeOnUI (
        final Function1<? super T, Unit> callback,
        final Function1<? super Throwable, Unit> errorCallback
    ) {
        return DefaultImpls.subscribeOnUI(this, callback, errorCallback);
    }

    default Disposable subscribe (
        final Function1<? super T, Unit> callback,
        final Function1<? super Throwable, Unit> errorCallback
    ) {
        return DefaultImpls.subscribe(this, callback, errorCallback);
    }

    default Disposable subscribe (
        ObservableTransformer<Optional<T>, Optional<T>> compose,
        final Function1<? super T, Unit> callback,
        final Function1<? super Throwable, Unit> errorCallback
    ) {
        return DefaultImpls.subscribe(this, compose, callback, errorCallback);
    }

    final class DefaultImpls {
        public static <T> ObservableValueWithOptional<T> readonly(
            ObservableValueWithOptional<T> instance)
        {
            // No wrapper is made, so the caller receives the same object with its concrete type.
            return instance;
        }

        public static <T> Disposable subscribe (
            ObservableValueWithOptional<T> instance,
            final Function1<? super T, Unit> callback
        )
        {
            // The subscribe call runs on the caller's thread, and observeOn queues each item and
            // error onto an io worker. The callback therefore runs there instead of inside the
            // push, and delivery is asynchronous even for a value replayed at subscription.
            return instance.getRxObservable()
            .observeOn(Schedulers.io())
            .subscribe(
                new Consumer<Optional<T>>() {
                    @Override public void accept(Optional<T> observable) {
                        // Only the wrapper's getValue() result is passed on; the Optional itself
                        // never reaches the callback.
                        callback.invoke(observable.getValue());
                    }
                },

                new Consumer<Throwable>() {
                    @Override public void accept(Throwable e) {
                    // Errors go only to Timber.e; the callback sees no failure and the
                    // subscription ends.
                    timber.log.Timber.e(
                    "Error in observable value with optional " + e);
                    }
                }
            );
        }

        public static <T> Disposable subscribeOnUI (
            ObservableValueWithOptional<T> instance,
            final Function1<? super T, Unit> callback,
            final Function1<? super Throwable, Unit> errorCallback
        )
        {
            // Here subscribeOn moves the subscription to an io thread, and observeOn then delivers
            // items and errors on the Android main thread.
            return instance.getRxObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Consumer<Optional<T>>() {
                    @Override public void accept(Optional<T> observable) {
                        callback.invoke(observable.getValue());
                    }
                },

                new Consumer<Throwable>() {
                    @Override public void accept(Throwable e) {
                        errorCallback.invoke(e);
                    }
                }
            );
        }

        public static <T> Disposable subscribe (
            ObservableValueWithOptional<T> instance,
            final Function1<? super T, Unit> callback,
            final Function1<? super Throwable, Unit> errorCallback
        )
        {
            // Same threading as the one-argument form, but errors reach errorCallback instead of
            // the log.
            return instance.getRxObservable()
            .observeOn(Schedulers.io())
            .subscribe(
                new Consumer<Optional<T>>() {
                    @Override public void accept(Optional<T> observable) {
                        callback.invoke(observable.getValue());
                    }
                },

                new Consumer<Throwable>() {
                    @Override public void accept(Throwable e) {
                        errorCallback.invoke(e);
                    }
                }
            );
        }

        public static <T> Disposable subscribe (
            ObservableValueWithOptional<T> instance,
            ObservableTransformer<Optional<T>, Optional<T>> compose,
            final Function1<? super T, Unit> callback,
            final Function1<? super Throwable, Unit> errorCallback
        )
        {
            // The transformer works on the Optional wrappers before unwrapping, so it can filter
            // or map them. No scheduler is added, and an exception thrown by callback ends the
            // subscription and is routed to errorCallback.
            return instance.getRxObservable()
            .compose(compose)
            .subscribe(
                new Consumer<Optional<T>>() {
                    @Override public void accept(Optional<T> observable) {
                        callback.invoke(observable.getValue());
                    }
                },

                new Consumer<Throwable>() {
                    @Override public void accept(Throwable e) {
                        errorCallback.invoke(e);
                    }
                }
            );
        }
    }
}
