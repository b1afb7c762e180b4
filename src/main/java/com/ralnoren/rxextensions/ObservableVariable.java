/*
 * Holds a mutable value backed by a BehaviorSubject created with an initial value, so getValue has
 * a value from the start and each new subscriber first receives the current value, then later
 * ones. setValue pushes into the subject either on the calling thread or, when async is set, on
 * the single background scheduler. The published stream optionally filters consecutive duplicates,
 * and the subscribe overrides forward to the ObservableValue helpers.
 */
package com.ralnoren.rxextensions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ObservableVariable<T extends Object> implements ObservableValue<T> {
    private final BehaviorSubject<T> mSubject;
    private final Observable<T> rxObservable;
    // When true, setValue hands the value to subscribers on the single background thread.
    private final boolean async;

    public ObservableVariable(T initialValue, boolean /*optional*/ distinctUntilChanged){
        this(false, initialValue, distinctUntilChanged);
    }

    // Used by the Kotlin form ObservableVariable(value, async = ...), see ObservableExtensions.kt.
    public ObservableVariable(boolean async, T initialValue, boolean distinctUntilChanged){
        this.async = async;
        // RxJava 3 rejects null here and in onNext, so the initial value and every value given to
        // setValue must be non-null.
        this.mSubject = BehaviorSubject.createDefault(initialValue);
        this.rxObservable = distinctUntilChanged ?
                                    mSubject.distinctUntilChanged() :
                                    mSubject.hide();
    }

    public ObservableVariable(T initialValue) {
        this(initialValue, true);
    }

    // Default-argument constructor: bit 2 of the mask selects the default (true) for distinctUntilChanged
    public ObservableVariable(T initialValue, boolean distinctUntilChanged, int defaultsMask,
            kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // For example, mask 2 with distinctUntilChanged false yields true, while mask 0 keeps the
        // false that was passed; this path always builds a synchronous variable.
        this(initialValue, (defaultsMask & 2) != 0 ? true : distinctUntilChanged);
    }

    @Override
    public Observable<T> getRxObservable() {
        return rxObservable;
    }

    @Override
    public T getValue()
    {
        return Objects.requireNonNull(mSubject.getValue());
    }

    @Override
    public ObservableValue<T> readonly() {
        return ObservableValue.DefaultImpls.readonly(this);
    }

    public void setValue(T value)
    {
        // In async mode, getValue right after setValue can still return the previous value,
        // because the update runs later on the single thread.
        if (async) {
            // Schedulers.single() runs tasks one at a time, so values keep the order they were set in.
            io.reactivex.rxjava3.schedulers.Schedulers.single().scheduleDirect(() -> mSubject.onNext(value));
        } else {
            // Observers without observeOn run synchronously inside this call, on the calling
            // thread.
            mSubject.onNext(value);
        }
    }

    @Override
    public Disposable subscribe(ObservableTransformer<T, T> compose, Function1<? super T, Unit> callback,
            Function1<? super Throwable, Unit> errorCallback) {
        return ObservableValue.DefaultImpls.subscribe(this, compose, callback, errorCallback);
    }

    @Override
    public Disposable subscribeOnUI(Function1<? super T, Unit> callback,
            Function1<? super Throwable, Unit> errorCallback) {
        return ObservableValue.DefaultImpls.subscribeOnUI(this, callback, errorCallback);
    }

    @Override
    public Disposable subscribe(Function1<? super T, Unit> callback) {
        return ObservableValue.DefaultImpls.subscribe(this, callback);
    }

    @Override
    public Disposable subscribe(Function1<? super T, Unit> callback,
            Function1<? super Throwable, Unit> errorCallback) {
        return ObservableValue.DefaultImpls.subscribe(this, callback, errorCallback);
    }
}
