/*
 * Derives a Boolean value that follows a parent optional stream. Each Optional<P> the parent emits
 * is passed to a selector function, and this object then mirrors the Boolean variable that the
 * selector returns until the parent emits again. The whole chain is wired in the constructor and
 * feeds a BehaviorSubject, which keeps the latest Boolean for getValue and for new subscribers.
 * The public stream adds distinctUntilChanged on top of that subject. The subscribe and readonly
 * overrides only forward to the ObservableValue default helpers.
 */
package com.ralnoren.rxextensions;

import com.ralnoren.rxextensions.utils.Optional;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MultiLevelObservableValueWithOptionalParent<P> implements ObservableValue<Boolean> {
    private final ObservableValueWithOptional<P> parentObservable;
    private final BehaviorSubject<Boolean> mSubject;
    private final Observable<Boolean> rxObservable;
    private final Function1<Optional<P>, ObservableVariable<Boolean>>
        selectorSwitchMap;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public MultiLevelObservableValueWithOptionalParent(
        ObservableValueWithOptional<P> parentObservable,
        final Function1<? super Optional<P>, ObservableVariable<Boolean>>
            selectorSwitchMap
    ) {
        this.parentObservable = parentObservable;
        // The selector accepts any supertype of Optional<P>, so it also accepts Optional<P>; the
        // raw double cast only narrows the declared type to fit the field.
        this.selectorSwitchMap =
            (Function1<Optional<P>, ObservableVariable<Boolean>>) (Function1) selectorSwitchMap;

        mSubject = BehaviorSubject.create();
        // switchMap disposes the previous selector's stream whenever the parent emits, so only the
        // variable chosen for the latest parent value reaches the subject. For example, if parent
        // A selects a variable holding true and parent B then selects one holding false, the
        // subject moves from true to false.
        parentObservable.getRxObservable()
        .switchMap(new Function<Optional<P>, ObservableSource<? extends Boolean>>() {
            @Override public ObservableSource<? extends Boolean> apply(Optional<P> it) {
              ObservableVariable<Boolean> selector =
                  selectorSwitchMap.invoke(it);
              if (selector != null && selector.getRxObservable() != null) {
                return selector.getRxObservable();
              }
              else {
                // No selected variable: emit false
                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override public void subscribe(ObservableEmitter<Boolean> emitter){
                        // This source emits false once and never completes, so the value stays
                        // false until the parent emits again.
                        emitter.onNext(false);
                    }
                });
              }
            }
        }).subscribe(mSubject);

        // Each subscriber keeps its own distinctUntilChanged state, so a switch between two
        // variables that both hold true delivers true only once.
        rxObservable = mSubject.distinctUntilChanged();
    }

    public BehaviorSubject<Boolean> getMSubject() {
        return mSubject;
    }

    @Override public Observable<Boolean> getRxObservable() {
        return rxObservable;
    }

    @Override public ObservableValue<Boolean> readonly() {
        return ObservableValue.DefaultImpls.readonly(this);
    }

    @Override public Disposable subscribe(
        ObservableTransformer<Boolean, Boolean> compose,
        Function1<? super Boolean, Unit> callback,
        Function1<? super Throwable, Unit> errorCallback
    ) {
        return ObservableValue.DefaultImpls.subscribe(this, compose, callback, errorCallback);
    }

    @Override public Disposable subscribeOnUI(
        Function1<? super Boolean, Unit> callback,
        Function1<? super Throwable, Unit> errorCallback
    ) {
        return ObservableValue.DefaultImpls.subscribeOnUI(this, callback, errorCallback);
    }

    @Override public Boolean getValue() {
        // BehaviorSubject.getValue returns null until the chain has produced a first Boolean, and
        // requireNonNull turns that into a NullPointerException.
        return Objects.requireNonNull(mSubject.getValue());
    }

    @Override public Disposable subscribe(Function1<? super Boolean, Unit> callback) {
        return ObservableValue.DefaultImpls.subscribe(this, callback);
    }

    @Override public Disposable subscribe(
        Function1<? super Boolean, Unit> callback,
        Function1<? super Throwable, Unit> errorCallback
    ) {
        return ObservableValue.DefaultImpls.subscribe(this, callback, errorCallback);
    }

}
