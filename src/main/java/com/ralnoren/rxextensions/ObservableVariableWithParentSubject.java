/*
 * Mirrors a parent BehaviorSubject in a child subject of its own. The child is seeded with the
 * parent's current value and then subscribed to the parent, so every item and any terminal event
 * the parent emits is pushed into it. Readers get the child's current value through getValue and
 * its stream through getRxObservable, which can skip repeats. The subscribe helpers all defer to
 * ObservableValue.DefaultImpls with this instance.
 */
package com.ralnoren.rxextensions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * This class creates a subject that listens to the value from another subject. If [isDistinct] is true, repeated
 * equal values are not emitted again.
 */
public final class ObservableVariableWithParentSubject<T> implements ObservableValue<T> {
    private final BehaviorSubject<T> mSubject;
    private final Observable<T> rxObservable;

    public ObservableVariableWithParentSubject(
        BehaviorSubject<T> parentSubject,
        boolean isDistinct
    ) {
        Intrinsics.checkNotNullParameter(parentSubject, "parentSubject");
        BehaviorSubject<T> subject = BehaviorSubject.createDefault(parentSubject.getValue());
        Intrinsics.checkNotNullExpressionValue(subject, "BehaviorSubject.createDe…t<T>(parentSubject.value)");
        this.mSubject = subject;
        // Subscribing to a BehaviorSubject replays its current value at once, so the seed arrives
        // a second time here. For example, with the parent holding 5 the child receives 5 and then
        // 5 again, and the distinct stream passes only one 5.
        parentSubject.subscribe(this.mSubject);

        // hide() exposes the subject only as an Observable, so consumers cannot cast it back to a
        // subject and push values into it.
        rxObservable = isDistinct ? mSubject.distinctUntilChanged() : mSubject.hide();
    }

    @Override
    public Observable<T> getRxObservable() {
        return rxObservable;
    }

    @Override
    public T getValue() {
        T value = this.mSubject.getValue();
        // Throws if the child holds no value, as after the parent has completed or errored, since
        // that terminal event is forwarded into the child.
        Intrinsics.checkNotNull(value);
        return value;
    }

    @Override
    public ObservableValue<T> readonly() {
        return ObservableValue.DefaultImpls.readonly(this);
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
    public Disposable subscribe(Function1<? super T, Unit> callback, Function1<? super Throwable, Unit> errorCallback) {
        return ObservableValue.DefaultImpls.subscribe(this, callback, errorCallback);
    }

    // isDistinct defaults to true
    public ObservableVariableWithParentSubject(BehaviorSubject<T> parentSubject) {
        this(parentSubject, true);
    }

    // Default-argument constructor: bit 2 of the mask selects the default (true) for isDistinct
    public ObservableVariableWithParentSubject(BehaviorSubject parentSubject, boolean isDistinct, int defaultsMask,
            DefaultConstructorMarker marker) {
        // Mask bit 2 marks isDistinct as omitted, so true is used. For example, mask 2 with false
        // passed still gives a distinct stream, while mask 0 keeps the given flag.
        this(parentSubject, (defaultsMask & 2) != 0 ? true : isDistinct);
    }
}
