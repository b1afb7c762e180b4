package com.ralnoren.rxextensions

import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class MultiLevelCollectionObservableValueWithOptionalComputed<T, R>(
    private val parentCollectionObservable: ObservableValue<List<ObservableValueWithOptional<T>>>,
    val calculator: (value: List<Optional<T>>) -> Optional<R>
) : ObservableValueWithOptional<R> {
    private val mSubject = BehaviorSubject.a<Optional<R>>()
    override val rxObservable: Observable<Optional<R>>

    /**
     * The `!!` throws if c() returns null, before the Optional is unwrapped.
     */
    override val value: R
        get() = mSubject.c()!!.value

    init {
        // Each new list replaces the previous computation through switchMap, so an outdated list
        // cannot emit after a newer one.
        parentCollectionObservable
            .rxObservable
            .switchMap { list ->
                ObservableComputedWithOptional
                    .create(list,
                        calculator = calculator)
                    .rxObservable
            }
            .subscribe(mSubject)
        // Consecutive equal Optionals are suppressed.
        rxObservable = mSubject.distinctUntilChanged()
    }
}
