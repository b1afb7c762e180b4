package com.ralnoren.rxextensions

import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Kotlin forms of the value holders used with named arguments: ObservableVariable(value, async = ...)
 * and subscribe(scheduler, onNext = ..., onError = ...).
 */

/**
 * With async = true, setValue returns at once and subscribers get the value on a single
 * background thread, in the order the values were set.
 */
fun <T : Any> ObservableVariable(initialValue: T, async: Boolean, distinctUntilChanged: Boolean = true): ObservableVariable<T> =
    ObservableVariable(async, initialValue, distinctUntilChanged)

fun <T> ObservableValue<T>.subscribe(
    scheduler: ObservableTransformer<T, T>,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit
): Disposable = rxObservable.compose(scheduler).subscribe({ onNext(it) }, { onError(it) })

/** onNext gets null while the holder has no value. */
fun <T> ObservableValueWithOptional<T>.subscribe(
    scheduler: ObservableTransformer<Optional<T>, Optional<T>>,
    onNext: (T?) -> Unit,
    onError: (Throwable) -> Unit
): Disposable = rxObservable.compose(scheduler).subscribe({ onNext(it.value) }, { onError(it) })
