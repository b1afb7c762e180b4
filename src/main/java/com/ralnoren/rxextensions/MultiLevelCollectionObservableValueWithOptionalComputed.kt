/*
 * Computes an optional result over a changing list of children whose values may be absent. Each
 * list the parent emits is wrapped by ObservableComputedWithOptional with the calculator.
 * switchMap then stops following the previous list. Results feed a BehaviorSubject that getValue
 * reads and subscribers observe without consecutive repeats.
 */
package com.ralnoren.rxextensions

import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The primary calculator gets one Optional per child, empty ones included, in list order. The
 * secondary constructor strips absent values first, so for children holding 1, nothing, 3 its
 * action sees [1, 3].
 */
class MultiLevelCollectionObservableValueWithOptionalComputed<T, R>(
    private val parentCollectionObservable: ObservableValue<List<ObservableValueWithOptional<T>>>,
    val calculator: (value: List<Optional<T>>) -> Optional<R>,
    disposables: CompositeDisposable? = null
) : ObservableValueWithOptional<R> {
    /**
     * Form taking the owner's CompositeDisposable (disposing it stops the computation); the
     * action gets the present child values only, children without a value are left out.
     */
    constructor(toObserve: ObservableValue<List<ObservableValueWithOptional<T>>>, disposables: CompositeDisposable, computeAction: (List<T>) -> Optional<R>) :
        this(toObserve, { values: List<Optional<T>> -> computeAction(values.mapNotNull { it.value }) }, disposables)

    private val mSubject = BehaviorSubject.create<Optional<R>>()
    private val observable: Observable<Optional<R>>

    override fun getRxObservable(): Observable<Optional<R>> = observable

    /**
     * Throws before the first result has been emitted, since the subject is created empty.
     */
    override fun getValue(): R = mSubject.value!!.value

    init {
        // If disposables is null, completion also reaches the subject. Otherwise only onNext and
        // onError are forwarded, and the subscription is tracked by the given set.
        parentCollectionObservable
            .rxObservable
            .switchMap { list ->
                ObservableComputedWithOptional
                    .create(list,
                        calculator = calculator)
                    .rxObservable
            }
            .let { rx -> if (disposables == null) rx.subscribe(mSubject) else disposables.add(rx.subscribe(mSubject::onNext, mSubject::onError)) }
        // Equality of Optional decides which emissions count as duplicates and are dropped.
        observable = mSubject.distinctUntilChanged()
    }

    /** Named-argument form of the interface's subscribe; onNext gets null while there is no result. */
    override fun subscribe(compose: ObservableTransformer<Optional<R>, Optional<R>>, onNext: (R?) -> Unit, onError: (Throwable) -> Unit): Disposable =
        ObservableValueWithOptional.DefaultImpls.subscribe(this, compose, onNext, onError)
}
