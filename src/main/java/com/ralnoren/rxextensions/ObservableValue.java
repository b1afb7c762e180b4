/*
 * Defines the read side of a value that changes over time. An implementation supplies an Rx stream
 * and the current value, and the default methods turn the stream into callback subscriptions that
 * return a Disposable the caller keeps to stop them. Every default method forwards to a static
 * helper in DefaultImpls, so an implementing class that overrides a method can still call the
 * shared behaviour explicitly. The helpers differ only in scheduling and error routing: io
 * subscription with logged errors, io with an error callback, main-thread delivery, or a
 * caller-supplied transformer.
 */
package com.ralnoren.rxextensions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ObservableValue<T> {
    /**
     * The subscribe helpers pass on whatever this stream emits, including any filtering the
     * implementation adds.
     */
    Observable<T> getRxObservable();
    T getValue();
    default ObservableValue<T> readonly() { return DefaultImpls.readonly(this); }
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
        ObservableTransformer<T, T> compose,
        final Function1<? super T, Unit> callback,
        final Function1<? super Throwable, Unit> errorCallback
    ) {
        return DefaultImpls.subscribe(this, compose, callback, errorCallback);
    }

    final class DefaultImpls {
        public static <T> ObservableValue<T> readonly(ObservableValue<T> instance)
        {
            // No wrapper is made, so a caller that gets this result can still cast it back to the
            // implementing type and use members such as ObservableVariable.setValue.
            return instance;
        }
        public static <T> Disposable subscribe (
            ObservableValue<T> instance,
            final Function1<? super T, Unit> callback
        )
        {
            // subscribeOn moves only the subscribe call onto Schedulers.io(); later values pushed
            // into a subject arrive on the pushing thread.
            return instance.getRxObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    new Consumer<T>() {
                        @Override public void accept(T observable) {
                            // An exception thrown by callback cancels the subscription and is
                            // passed to the error consumer below.
                            callback.invoke(observable);
                        }
                    },

                    new Consumer<Throwable>() {
                        // Errors go only to Timber.e; the callback sees no failure and the
                        // subscription ends.
                        @Override public void accept(Throwable e) {
                            timber.log.Timber.e("Error in observable value " + e);
                        }
                    }
                );
        }

        public static <T> Disposable subscribeOnUI (
            ObservableValue<T> instance,
            final Function1<? super T, Unit> callback,
            final Function1<? super Throwable, Unit> errorCallback
        )
        {
            // subscribeOn moves the subscription onto an io thread, and observeOn then queues each
            // value and error onto the Android main thread, so both callbacks run there whichever
            // thread pushed the value.
            return instance.getRxObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    new Consumer<T>() {
                        @Override public void accept(T observable) {
                            callback.invoke(observable);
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
            ObservableValue<T> instance,
            final Function1<? super T, Unit> callback,
            final Function1<? super Throwable, Unit> errorCallback
        )
        {
            // Same scheduling as the one-argument form, but failures reach errorCallback instead
            // of the log; after either error path the subscription is finished.
            return instance.getRxObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    new Consumer<T>() {
                        @Override public void accept(T observable) {
                            callback.invoke(observable);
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
            ObservableValue<T> instance,
            ObservableTransformer<T, T> compose,
            final Function1<? super T, Unit> callback,
            final Function1<? super Throwable, Unit> errorCallback
        )
        {
            // No scheduler is added: values and errors arrive on whatever thread the transformer
            // leaves them on, and an error raised inside the transformer also reaches
            // errorCallback.
            return instance.getRxObservable()
                .compose(compose)
                .subscribe(
                    new Consumer<T>() {
                        @Override public void accept(T observable) {
                            callback.invoke(observable);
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
