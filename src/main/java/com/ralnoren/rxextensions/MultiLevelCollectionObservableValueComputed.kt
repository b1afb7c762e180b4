package com.ralnoren.rxextensions

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class MultiLevelCollectionObservableValueComputed<T, R>(
    private val parentCollectionObservable: ObservableValue<List<ObservableValue<T>>>,
    val calculator: (value: List<T>) -> R
) : ObservableValue<R> {
    private val mSubject = BehaviorSubject.create<R>()
    private val observable: Observable<R>

    override fun getRxObservable(): Observable<R> = observable

    override fun getValue(): R = mSubject.value!!

    init {
        // switchMap drops the computation for the previous list when a new list arrives, so
        // results from a stale list never emit.
        parentCollectionObservable
            .rxObservable
            .switchMap { list ->
                ObservableComputed
                    .create(list, calculator = calculator)
                    .rxObservable
            }
            .subscribe(mSubject)
        // Consecutive equal results are suppressed.
        observable = mSubject.distinctUntilChanged()
    }
}
