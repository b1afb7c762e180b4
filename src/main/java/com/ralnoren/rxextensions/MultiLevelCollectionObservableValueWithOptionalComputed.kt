package com.ralnoren.rxextensions

import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class MultiLevelCollectionObservableValueWithOptionalComputed<T, R>(
    private val parentCollectionObservable: ObservableValue<List<ObservableValueWithOptional<T>>>,
    val calculator: (value: List<Optional<T>>) -> Optional<R>
) : ObservableValueWithOptional<R> {
    private val mSubject = BehaviorSubject.create<Optional<R>>()
    private val observable: Observable<Optional<R>>

    /**
     * The `!!` throws if c() returns null, before the Optional is unwrapped.
     */
    override fun getRxObservable(): Observable<Optional<R>> = observable

    override fun getValue(): R = mSubject.value!!.value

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
        observable = mSubject.distinctUntilChanged()
    }
}
