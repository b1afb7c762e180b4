package com.ralnoren.rxextensions

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Holds the parent's latest list and emits it again whenever the list changes or any child
 * observable picked by selector for one of its items emits.
 */
class MultiLevelCollectionObservableValue<T, R>(
    private val parentCollectionObservable: ObservableValue<List<T>>,
    val selector: (T) -> ObservableValueWithOptional<R>
) : ObservableValue<List<T>> {
    private val mSubject = BehaviorSubject.create<List<T>>()
    private val observable: Observable<List<T>>

    override fun getRxObservable(): Observable<List<T>> = observable

    override fun getValue(): List<T> = mSubject.value!!

    init {
        // switchMap drops the children of the previous list when a new list arrives.
        parentCollectionObservable
            .rxObservable
            .switchMap { list ->
                if (list.isEmpty()) {
                    Observable.just(list)
                } else {
                    Observable.combineLatest(list.map { selector(it).rxObservable }) { list }
                }
            }
            .subscribe(mSubject)
        // No distinctUntilChanged: a child change re-emits the same list.
        observable = mSubject.hide()
    }
}
