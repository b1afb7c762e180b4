/*
 * Publishes fire-and-forget events: postEvent pushes a value into a PublishSubject, and each
 * subscription receives only events posted after it is attached, with nothing replayed and no
 * current value. The stream handed out is hidden behind hide() and, by default, passed through
 * distinctUntilChanged, so an event equal to the previous one is dropped. The subscribe variants
 * differ in thread handling and in where errors go.
 */
package com.ralnoren.rxextensions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ObservableEvent<T> {
    private final Observable<T> rxObservable;
    // Flag to decide whether to apply distinctUntilChanged
    private final boolean distinctUntilChanged;
    private PublishSubject<T> mSubject;

    public ObservableEvent(boolean distinctUntilChanged){
        this.distinctUntilChanged = distinctUntilChanged;
        this.mSubject = PublishSubject.create();
        // With the flag on, posting "a", "a", "b" delivers "a" then "b"; each subscriber compares
        // against the last event it saw itself.
        this.rxObservable = distinctUntilChanged ?
            mSubject.hide().distinctUntilChanged() : mSubject.hide();
    }

    public ObservableEvent() {
        // The no-argument form filters consecutive duplicates.
        this(true);
    }

    public Observable<T> getRxObservable() {
        return rxObservable;
    }

    public void postEvent(T event)
    {
        // onNext runs the observers on the calling thread, except for subscribeOnUI subscriptions,
        // which hop to the main thread.
        mSubject.onNext(event);
    }

    public Observable<T> readOnly() {
        // Builds a fresh chain on each call, with the same filtering as rxObservable.
        return distinctUntilChanged ? mSubject.hide().distinctUntilChanged()
                                    : mSubject.hide();
    }


    /**
     * Errors are handed to Timber.e with a message; the caller gets no error callback, and the
     * subscription ends.
     */
    public Disposable subscribe (
        final Function1<? super T, Unit> callback
    ) {
        // subscribeOn schedules the subscribe call itself on an io thread, so an event posted
        // right after this method returns is missed if that thread has not attached the observer
        // yet.
        return rxObservable
            .subscribeOn(Schedulers.io())
            .subscribe(
                new Consumer<T>() {
                    @Override public void accept(T observable) {
                        callback.invoke(observable);
                    }
                },

                new Consumer<Throwable>() {
                    @Override public void accept(Throwable e) {
                        timber.log.Timber.e("Error in observable event " + e);
                    }
                }
            );
    }

    public Disposable subscribe (
        ObservableTransformer<T, T> compose,
        final Function1<? super T, Unit> callback,
        final Function1<? super Throwable, Unit> errorCallback
    ) {
        // No scheduler is applied here; the compose transformer decides threading and may also
        // filter or map events before the callback.
        return rxObservable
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

    public Disposable subscribe (
        final Function1<? super T, Unit> callback,
        final Function1<? super Throwable, Unit> errorCallback
    ) {
        return rxObservable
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

    public Disposable subscribeOnUI (
        final Function1<? super T, Unit> callback,
        final Function1<? super Throwable, Unit> errorCallback
    ) {
        // observeOn queues each event and error and runs both callbacks on the Android main
        // thread.
        return rxObservable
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

}
