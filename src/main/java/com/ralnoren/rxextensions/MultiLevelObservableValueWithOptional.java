/*
 * Same switching chain as MultiLevelObservableValue, but values travel wrapped in Optional. The
 * parent emits Optional<P>, and the selector may return a child or null. A null child, or a child
 * whose rx stream is null, is replaced by a source that emits one empty Optional. The
 * BehaviorSubject caches the latest Optional, rxObservable is its deduplicated view, and getValue
 * unwraps it.
 */
package com.ralnoren.rxextensions;

import com.ralnoren.rxextensions.utils.Optional;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MultiLevelObservableValueWithOptional<P, T> implements ObservableValueWithOptional<T> {
    @Override
    public Observable<Optional<T>> getRxObservable() {
        return rxObservable;
    }

    private final ObservableValueWithOptional<P> parentObservable;
    private final Function1<? super Optional<P>,? extends
            ObservableVariableWithOptional<T>> selectorSwitchMap;
    private final BehaviorSubject<Optional<T>> mSubject;
    private final Observable<Optional<T>> rxObservable;

    @Override
    public T getValue() {
        // checkNotNull fails only when nothing has been emitted yet. After a fallback emission the
        // Optional exists, and getValue returns whatever that Optional built from null yields.
        Optional<T> optional = mSubject.getValue();
        Intrinsics.checkNotNull(optional);
        return optional.getValue();
    }

    /**
     * Exposes the backing subject itself, not the deduplicated stream. Values pushed into it reach
     * getValue and rxObservable just like child emissions.
     */
    public final BehaviorSubject<Optional<T>> getMSubject() {
        return this.mSubject;
    }

    public MultiLevelObservableValueWithOptional(ObservableValueWithOptional<P> parentObservable, Function1<? super Optional<P>,
            ObservableVariableWithOptional<T>> selectorSwitchMap) {
        this.parentObservable = parentObservable;
        this.selectorSwitchMap = selectorSwitchMap;
        this.mSubject = BehaviorSubject.create();
        // a missing child falls back to a source that emits one empty Optional
        ((ObservableValueWithOptional)this.parentObservable).getRxObservable().switchMap((Function)(new Function<Optional<P>, ObservableSource<Optional<T>>>() {
            public final ObservableSource<Optional<T>> apply(Optional<P> it) {
                Function1
                        selector = selectorSwitchMap;
                // The selector receives the Optional itself, not an unwrapped P, so it is the
                // selector that handles an empty parent value.
                ObservableVariableWithOptional
                        selected = (ObservableVariableWithOptional)selector.invoke(it);
                Observable selectedObservable = selected == null ? null : selected.getRxObservable();
                // Example: the parent emits an Optional for which the selector returns null.
                // switchMap leaves the previous child, subscribes to the placeholder, and the
                // subject receives an empty Optional.
                return selectedObservable == null ? Observable.create(MultiLevelObservableValueWithOptional$1$1.INSTANCE) : selectedObservable;            }
        })).subscribe(this.mSubject);
        // Deduplication compares consecutive Optionals with equals, so whether two empty results
        // count as repeats depends on Optional's equals.
        this.rxObservable = this.mSubject.distinctUntilChanged();
    }

    @Override
    public ObservableValueWithOptional<T> readonly() {
        // The readonly and subscribe methods forward to ObservableValueWithOptional.DefaultImpls
        // with this instance.
        return ObservableValueWithOptional.DefaultImpls.readonly(this);
    }

    @Override
    public Disposable subscribe(ObservableTransformer<Optional<T>, Optional<T>> compose, Function1<? super T, Unit> callback,
            Function1<? super Throwable, Unit> errorCallback) {
        return ObservableValueWithOptional.DefaultImpls.subscribe(this, compose, callback, errorCallback);
    }

    @Override
    public Disposable subscribeOnUI(Function1<? super T, Unit> callback, Function1<? super Throwable, Unit> errorCallback) {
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
