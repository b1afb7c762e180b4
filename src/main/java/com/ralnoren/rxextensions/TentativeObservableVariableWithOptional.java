/*
 * Uses the same temporary-override scheme as TentativeObservableVariable, but for a parent whose
 * stream carries Optional wrappers. Values are boxed in Optional so a null can be stored and
 * emitted, since RxJava streams reject null items. setValue emits the wrapped value and starts a
 * timer on the computation scheduler, and while that timer is live the parent's stream is filtered
 * out. When the timer fires, or reset is called, the subject returns to the parent's current
 * value. getValue unwraps the current Optional, so it can return null.
 */
package com.ralnoren.rxextensions;

import com.ralnoren.rxextensions.utils.Optional;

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

public final class TentativeObservableVariableWithOptional<T> implements ObservableValueWithOptional<T> {
    private final ObservableValueWithOptional<T> parentValue;
    private final long tentativeValueValidForMS;
    private final CompositeDisposable compositeDisposable;
    private final BehaviorSubject<Optional<T>> mSubject;
    private final Observable<Optional<T>> rxObservable;
    /**
     * Read by the filter on whatever thread the parent emits on, outside the instance lock.
     */
    private volatile Disposable tentativeDisposable;
    /**
     * Read by isTentative() without the lock; written only inside setValue and reset.
     */
    private volatile boolean isTentative;
    private long tentativeGeneration;

    public TentativeObservableVariableWithOptional(
        final ObservableValueWithOptional<T> parentValue,
        long tentativeValueValidForMS,
        final CompositeDisposable compositeDisposable
    ) {
        Intrinsics.checkNotNullParameter(parentValue, "parentValue");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        this.parentValue = parentValue;
        this.tentativeValueValidForMS = tentativeValueValidForMS;
        this.compositeDisposable = compositeDisposable;

        // Wrapping the parent's current value lets a null start value be held, which
        // BehaviorSubject cannot store directly.
        Optional<T> optional = new Optional<>(parentValue.getValue());
        BehaviorSubject<Optional<T>> subject = BehaviorSubject.createDefault(optional);
        Intrinsics.checkNotNullExpressionValue(subject, "BehaviorSubject.createDe…e\n            )\n        )");
        this.mSubject = subject;

        // Parent values pass through only while no tentative value is pending
        parentValue.getRxObservable().filter(new Predicate<Optional<T>>() {
            @Override
            public final boolean test(Optional<T> optional) {
                Disposable disposable = TentativeObservableVariableWithOptional.this.tentativeDisposable;
                // A missing or disposed timer lets the parent's Optional through; a live one
                // blocks it.
                return disposable != null ? disposable.isDisposed() : true;
            }
        }).subscribe(this.mSubject);

        Observable<Optional<T>> distinctUntilChanged = this.mSubject.distinctUntilChanged();
        // distinctUntilChanged relies on Optional.equals comparing the wrapped values, so new
        // Optional(x) after Optional(x) is dropped even though they are different objects.
        this.rxObservable = distinctUntilChanged;
    }

    public final boolean isTentative() {
        return this.isTentative;
    }

    @Override
    public ObservableValueWithOptional<T> readonly() {
        return ObservableValueWithOptional.DefaultImpls.readonly(this);
    }

    public final synchronized void reset() {
        Disposable disposable = this.tentativeDisposable;
        if (disposable != null) {
            // remove also disposes the timer, which reopens the filter for parent updates.
            this.compositeDisposable.remove(disposable);
        }
        this.mSubject.onNext(new Optional<>(this.parentValue.getValue()));
        this.isTentative = false;
    }

    public synchronized void setValue(T value) {
        this.isTentative = true;
        Disposable previous = this.tentativeDisposable;
        if (previous != null) {
            this.compositeDisposable.remove(previous);
        }
        this.mSubject.onNext(new Optional<>(value));
        long tentativeValueValidForMS = this.tentativeValueValidForMS;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = io.reactivex.rxjava3.schedulers.Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Each call takes a new generation, and the timer action below resets only if no later
        // setValue has run. For example, a timer from generation 3 that fires after a newer call
        // made it 4 does nothing.
        final long generation = ++this.tentativeGeneration;
        Disposable disposable = new CompletableTimer(tentativeValueValidForMS, unit, scheduler).subscribe(new Action() {
            @Override
            public final void run() {
                // The action runs on a computation thread, so it takes the same lock as setValue
                // and reset before comparing generations.
                synchronized (TentativeObservableVariableWithOptional.this) {
                    if (generation == TentativeObservableVariableWithOptional.this.tentativeGeneration) {
                        TentativeObservableVariableWithOptional.this.reset();
                    }
                }
            }
        });
        this.tentativeDisposable = disposable;
        CompositeDisposable disposables = this.compositeDisposable;
        // If this composite is disposed, the pending expiry is cancelled and the tentative value
        // stays until the parent emits again or reset is called.
        disposables.add(disposable);
    }

    @Override
    public Observable<Optional<T>> getRxObservable() {
        return this.rxObservable;
    }

    @Override
    public T getValue() {
        Optional<T> optional = this.mSubject.getValue();
        Intrinsics.checkNotNull(optional);
        // Returns the wrapped value, which may be null; only the Optional itself is checked.
        return optional.getValue();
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
    public Disposable subscribe(Function1<? super T, Unit> callback, Function1<? super Throwable, Unit> errorCallback) {
        return ObservableValueWithOptional.DefaultImpls.subscribe(this, callback, errorCallback);
    }
}
