/*
 * Keeps its own BehaviorSubject of Optional values, seeded with the parent's current value. It is
 * then updated by every parent emission and by every direct setValue call.
 */
package com.ralnoren.rxextensions

import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/** An [ObservableValueWithOptional] initialized with the current value of a given BehaviorSubject. */
class ObservableVariableWithParentSubjectValueOptional<T : Any>(
    parentSubject: BehaviorSubject<T>,
    distinctUntilChanged: Boolean = true
) :
    ObservableValueWithOptional<T> {

    private val subject = BehaviorSubject.createDefault(Optional(parentSubject.value))
    private val observable: Observable<Optional<T>> =
        if (distinctUntilChanged) {
            subject.distinctUntilChanged()
        } else {
            subject.hide()
        }

    init {
        // If the parent holds a value, subscribing replays it at once, so the seed arrives a
        // second time.
        parentSubject.subscribe { parentValue: T? -> setValue(parentValue) }
    }

    fun setValue(value: T?) = subject.onNext(Optional(value))

    fun onError(throwable: Throwable) = subject.onError(throwable)

    override fun getRxObservable(): Observable<Optional<T>> = observable

    /**
     * The subject holds a value from creation until onError, after which this throws.
     */
    override fun getValue(): T? = subject.value!!.value
}
