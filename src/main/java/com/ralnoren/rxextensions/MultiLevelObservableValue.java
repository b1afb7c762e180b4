/*
 * Follows a two-level chain. A parent ObservableValue emits P, a selector maps each P to a child
 * ObservableValue<T>, and the output mirrors whichever child is current. The chain is subscribed
 * in the constructor and feeds a BehaviorSubject, which caches the latest T for getValue and
 * passes values on, deduplicated, through rxObservable. The readonly and subscribe methods forward
 * to ObservableValue.DefaultImpls with this instance.
 */
package com.ralnoren.rxextensions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MultiLevelObservableValue<P, T> implements ObservableValue<T> {

    @Override
    public Observable<T> getRxObservable() {
        return this.rxObservable;
    }

    @Override
    public T getValue() {
        // checkNotNull throws if no child has emitted yet, so read the value only after the first
        // emission.
        T value = this.mSubject.getValue();
        Intrinsics.checkNotNull(value);
        return value;
    }

    private final ObservableValue<P> parentObservable;
    private final Function1<? super P,? extends ObservableValue<T>>
            selectorSwitchMap;
    /**
     * Receives every child emission, plus any error or completion from the switchMap chain. After
     * an error or completion it accepts no further values.
     */
    private final BehaviorSubject<T> mSubject;
    private final Observable<T> rxObservable;

    public MultiLevelObservableValue(ObservableValue<P> parentObservable, Function1<? super P,?
            extends ObservableValue<T>> selectorSwitchMap) {
        this.parentObservable = parentObservable;
        this.selectorSwitchMap = selectorSwitchMap;
        this.mSubject = BehaviorSubject.create();
        // re-subscribe to the selected child whenever the parent emits
        ((ObservableValue)this.parentObservable).getRxObservable().switchMap((Function)(new Function<P, ObservableSource<? extends T>>() {
            public final ObservableSource<? extends T> apply(P it) {
                Function1
                        selectorSwitchMapFn = selectorSwitchMap;
                // switchMap drops the previous child's subscription when a new parent value
                // arrives, so a late emission from an old child never reaches the subject.
                Object selected = selectorSwitchMapFn.invoke(it);
                return ((ObservableValue)selected).getRxObservable();
            } })).subscribe(
                        this.mSubject);
        // Example: child C1 emits 3, then the parent switches to C2, which also emits 3. The
        // subject gets 3 twice, but rxObservable subscribers see it once.
        this.rxObservable = this.mSubject.distinctUntilChanged();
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
    public Disposable subscribeOnUI(Function1<? super T, Unit> callback, Function1<? super Throwable, Unit> errorCallback) {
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
