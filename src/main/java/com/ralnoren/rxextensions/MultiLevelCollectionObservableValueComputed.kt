/*
 * Recomputes a value over a changing list of observable children. Each list the parent emits goes
 * to ObservableComputed with the calculator, and switchMap drops the previous list's computation.
 * Results land in a BehaviorSubject that holds the latest value and is exposed with consecutive
 * duplicates removed.
 */
package com.ralnoren.rxextensions

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class MultiLevelCollectionObservableValueComputed<T, R>(
    private val parentCollectionObservable: ObservableValue<List<ObservableValue<T>>>,
    val calculator: (value: List<T>) -> R,
    disposables: CompositeDisposable? = null
) : ObservableValue<R> {
    /** Form taking the owner's CompositeDisposable: disposing it stops the computation. */
    constructor(toObserve: ObservableValue<List<ObservableValue<T>>>, disposables: CompositeDisposable, computeAction: (List<T>) -> R) :
        this(toObserve, computeAction, disposables)

    private val mSubject = BehaviorSubject.create<R>()
    private val observable: Observable<R>

    override fun getRxObservable(): Observable<R> = observable

    /**
     * Throws until the first result arrives, because the subject starts with no value.
     */
    override fun getValue(): R = mSubject.value!!

    init {
        // Without disposables the subject also receives completion. With them it gets only values
        // and errors, and the subscription joins the set, so disposing the set stops updates.
        parentCollectionObservable
            .rxObservable
            .switchMap { list ->
                ObservableComputed
                    .create(list, calculator = calculator)
                    .rxObservable
            }
            .let { rx -> if (disposables == null) rx.subscribe(mSubject) else disposables.add(rx.subscribe(mSubject::onNext, mSubject::onError)) }
        observable = mSubject.distinctUntilChanged()
    }
}
