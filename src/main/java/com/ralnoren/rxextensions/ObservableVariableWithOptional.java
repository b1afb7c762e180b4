/*
 * Holds a mutable value that travels through a BehaviorSubject wrapped in Optional. Each setValue
 * creates a fresh Optional, getValue unwraps the latest one, and subscribers receive the wrappers
 * through the ObservableValueWithOptional helpers, which unwrap them again. The subject is created
 * with a first wrapper, so new subscribers get the current value at once.
 */
package com.ralnoren.rxextensions;

import com.ralnoren.rxextensions.utils.Optional;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ObservableVariableWithOptional<T extends Object> implements ObservableValueWithOptional<T> {
    private final BehaviorSubject<Optional<T>> mSubject;
    private final Observable<Optional<T>> rxObservable;
    private final boolean distinctUntilChanged; // Flag to decide whether to apply distinctUntilChanged
    public ObservableVariableWithOptional(T initialValue, boolean /*optional*/ distinctUntilChanged) {
        this.distinctUntilChanged = distinctUntilChanged;
        this.mSubject = BehaviorSubject.createDefault(new Optional<>(initialValue));
        // distinctUntilChanged compares the Optional wrappers with equals, so whether setting the
        // same value twice is filtered follows Optional's equals. Without the flag, hide() keeps
        // callers from reaching the subject.
        this.rxObservable = distinctUntilChanged ?
                mSubject.distinctUntilChanged() : mSubject.hide();
    }

    public ObservableVariableWithOptional(T initialValue) {
        this(initialValue, true);
    }

    // Default-argument constructor: bit 2 of the mask selects the default (true) for distinctUntilChanged
    public ObservableVariableWithOptional(T initialValue, boolean distinctUntilChanged, int defaultsMask,
            kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // A mask with the value-2 bit set forces true; otherwise the passed flag is kept, so mask
        // 0 with false gives an unfiltered stream.
        this(initialValue, (defaultsMask & 2) != 0 ? true : distinctUntilChanged);
    }

    @Override
    public Observable<Optional<T>> getRxObservable() {
        return rxObservable;
    }

    @Override
    public T getValue()
    {
        // The subject starts with a wrapper and setValue only pushes new wrappers, so optional is
        // not null here.
        Optional<T> optional = mSubject.getValue();
        return optional.getValue();
    }

    @Override
    public ObservableValueWithOptional<T> readonly() {
        return ObservableValueWithOptional.DefaultImpls.readonly(this);
    }

    public void setValue(T value)
    {
        Optional<T> optional = new Optional(value);
        // onNext runs synchronously on the calling thread, so getValue reflects the new wrapper as
        // soon as this returns.
        mSubject.onNext(optional);
    }

    @Override
    public Disposable subscribe(ObservableTransformer<Optional<T>, Optional<T>> compose,
            Function1<? super T, Unit> callback, Function1<? super Throwable, Unit> errorCallback) {
        return ObservableValueWithOptional.DefaultImpls.subscribe(this, compose, callback, errorCallback);
    }

    @Override
    public Disposable subscribeOnUI(Function1<? super T, Unit> callback,
            Function1<? super Throwable, Unit> errorCallback) {
        return ObservableValueWithOptional.DefaultImpls.subscribeOnUI(this, callback, errorCallback);
    }

    @Override
    public Disposable subscribe(Function1<? super T, Unit> callback) {
        return ObservableValueWithOptional.DefaultImpls.subscribe(this, callback);
    }

    @Override
    public Disposable subscribe(Function1<? super T, Unit> callback,
            Function1<? super Throwable, Unit> errorCallback) {
        return ObservableValueWithOptional.DefaultImpls.subscribe(this, callback, errorCallback);
    }
}
