/*
 * Adds a three-source combineLatest to RxKotlin's Observables that drops consecutive equal
 * results, so the equals of R decides what is emitted again.
 */
package com.rensatia.utils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.kotlin.Observables

	/**
	 * Emits nothing until every source has emitted at least once.
	 */
	fun<T1 : Any, T2 : Any, T3 : Any, R : Any> Observables.combineLatestDistinctUntilChanged(
		source1: Observable<out T1>,
		source2: Observable<out T2>,
		source3: Observable<out T3>,
		combiner: (T1, T2, T3) -> R,
	): Observable<R> =
		Observable
			.combineLatest(
				source1,
				source2,
				source3,
				Function3 { t1: T1, t2: T2, t3: T3 ->
					combiner.invoke(t1, t2, t3)
				}
			)
			.distinctUntilChanged()
