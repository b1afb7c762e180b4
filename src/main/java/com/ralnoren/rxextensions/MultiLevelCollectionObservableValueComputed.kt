package com.ralnoren.rxextensions

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class MultiLevelCollectionObservableValueComputed<T, R>(
    private val parentCollectionObservable: ObservableValue<List<ObservableValue<T>>>,
    val calculator: (value: List<T>) -> R
) : ObservableValue<R> {
    private val mSubject = BehaviorSubject.a<R>()
    override val rxObservable: Observable<R>

    override val value: R
        get() = mSubject.c()!!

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
        rxObservable = mSubject.distinctUntilChanged()
    }
}
