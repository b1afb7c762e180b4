/*
 * Lays a temporary override over a parent ObservableValue. setValue pushes a value into a private
 * BehaviorSubject and starts a timer, and while that timer is live, updates from the parent are
 * filtered out. When the timer fires, or reset is called, the subject goes back to the parent's
 * current value and parent updates flow again. The pending timer's Disposable is both the gate
 * read by the filter and a member of the caller's CompositeDisposable. setValue and reset are
 * synchronized on the instance because the timer ends on the computation scheduler.
 */
package com.ralnoren.rxextensions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.internal.operators.completable.CompletableTimer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * This wraps the Observable Variable value with a tentative value that can be set for a limited time.
 * Input - Observable variable on which it depends its initial value and observe its value changes.
 * Rx Listeners would get events from this variable instead of the parent variable.
 * [setValue] would replace the current value with new values for the given time period and reset to original value after
 * [tentativeValueValidForMS] time.
 */
public final class TentativeObservableVariable<T> implements ObservableValue<T> {
    private final ObservableValue<T> parentValue;
    private final long tentativeValueValidForMS;
    private final CompositeDisposable compositeDisposable;
    private final BehaviorSubject<T> mSubject;
    private final Observable<T> rxObservable;
    private Disposable tentativeDisposable;
    private boolean isTentative;
    /**
     * Incremented by each setValue so a firing timer can tell whether it is still the latest one.
     */
    private long tentativeGeneration;

    public TentativeObservableVariable(
        ObservableValue<T> parentValue,
        long tentativeValueValidForMS,
        CompositeDisposable compositeDisposable
    ) {
        Intrinsics.checkNotNullParameter(parentValue, "parentValue");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        this.parentValue = parentValue;
        this.tentativeValueValidForMS = tentativeValueValidForMS;
        this.compositeDisposable = compositeDisposable;
        this.mSubject = BehaviorSubject.createDefault(parentValue.getValue());

        // Parent values pass through only while no tentative value is pending
        parentValue.getRxObservable().filter(new Predicate<T>() {
            @Override
            public final boolean test(T obj) {
                Disposable disposable = TentativeObservableVariable.this.tentativeDisposable;
                // With no timer yet, or a timer already disposed (by removal from the composite or
                // by completing), the parent value passes; a live timer blocks it.
                return disposable != null ? disposable.isDisposed() : true;
            }
        }).subscribe(this.mSubject);

        // Repeats are dropped, so a reset to a value equal to the tentative one emits nothing.
        rxObservable = mSubject.distinctUntilChanged();
    }

    public final boolean isTentative() {
        return this.isTentative;
    }

    @Override
    public ObservableValue<T> readonly() {
        return ObservableValue.DefaultImpls.readonly(this);
    }

    public final synchronized void reset() {
        Disposable disposable = this.tentativeDisposable;
        // CompositeDisposable.remove also disposes the timer, which reopens the filter for parent
        // updates.
        if (disposable != null)compositeDisposable.remove(disposable);
        // Parent updates blocked during the tentative period are not replayed; the parent's
        // current value is read here instead.
        mSubject.onNext(parentValue.getValue());
        isTentative = false;
    }

    public synchronized void setValue(T value) {
        this.isTentative = true;
        Disposable previous = this.tentativeDisposable;
        // Cancels the earlier timer, so only the newest tentative value sets the expiry.
        if (previous != null)compositeDisposable.remove(previous);
        mSubject.onNext(value);
        final long tentativeValueValidForMS = this.tentativeValueValidForMS;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = io.reactivex.rxjava3.schedulers.Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        final long generation = ++this.tentativeGeneration;
        final Disposable disposable = new CompletableTimer(tentativeValueValidForMS, unit, scheduler).subscribe(new Action() {
            @Override
            public final void run() {
                synchronized (TentativeObservableVariable.this) {
                    // Guards against a timer that fires while a newer setValue is replacing it.
                    // For example, setValue(a) makes generation 1 and setValue(b) makes 2, so a
                    // late run of the first timer sees 1 ≠ 2 and leaves b in place.
                    if (generation == TentativeObservableVariable.this.tentativeGeneration) {
                        TentativeObservableVariable.this.reset();
                    }
                }
            }
        });
        this.tentativeDisposable = disposable;
        // Adding the timer to the caller's composite lets disposing that composite cancel a
        // pending expiry.
        compositeDisposable.add(disposable);
    }

    @Override
    public Observable<T> getRxObservable() {
        return this.rxObservable;
    }

    @Override
    public T getValue() {
        BehaviorSubject<T> subject = this.mSubject;
        Intrinsics.checkNotNullExpressionValue(subject, "mSubject");
        T value = subject.getValue();
        Intrinsics.checkNotNull(value);
        return value;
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
}
