/*
 * Builds read-only derived values: each factory feeds one source through map, or several through
 * combineLatest, into a calculator, and passes the resulting stream to the private constructor.
 * The constructor subscribes to that stream at once and forwards it into a BehaviorSubject. The
 * subject caches the latest computed value for getValue and replays it to each new subscriber of
 * getRxObservable. Overloads that take a CompositeDisposable register the upstream subscription
 * there, so the owner can stop recomputation. The distinctUntilChanged flag only shapes what
 * subscribers of getRxObservable receive, not what the subject stores.
 */
package com.ralnoren.rxextensions

import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * An observable whose value is computed from the values of other observables.
 */
class ObservableComputed<T> private constructor(rx: Observable<T>, private val distinctUntilChanged: Boolean,
                                                 disposables: CompositeDisposable? = null) : ObservableValue<T> {
    /**
     * The factory overloads form two families. In the first, the upstream subscription is handed
     * only to the subject, so the caller has no handle to cancel it. In the second, the
     * subscription is added to a caller-supplied CompositeDisposable. Within each family the
     * overloads differ only in the number of sources and in whether each source is an
     * ObservableValue or an ObservableValueWithOptional, whose stream carries Optional-wrapped
     * values.
     */
    companion object {
        /**
         * The list form passes calculator the latest value of each source in the order of
         * sourceList, so positions are stable. Example: sources emitting 1 and 2 give listOf(1,
         * 2); a later 5 from the second source gives listOf(1, 5).
         */
        fun <T, R> create(sourceList: List<ObservableValue<T>>, distinctUntilChanged: Boolean = true, calculator: (List<T>) -> R): ObservableValue<R> {
            // Empty input needs its own branch because RxJava's combineLatest over an empty
            // iterable completes without emitting, which would leave the subject with no value.
            if (sourceList.isEmpty()) {
                // With no sources, the calculator is evaluated once on an empty list
                val result = Observable.create<R> { emitter -> emitter.onNext(calculator(emptyList())) }
                // Observable.create runs its body once per subscriber, and the constructor is the
                // only direct subscriber of this stream. Later getRxObservable subscribers read
                // the subject's cached value instead of rerunning calculator. The body never calls
                // onComplete, so the subject stays open.
                return ObservableComputed(result, distinctUntilChanged)
            } else {
                // Each source's stream is fetched here, but nothing is subscribed until the
                // constructor subscribes to the combined stream.
                val rxArray = sourceList.map { it.rxObservable }
                // combineLatest hands its combiner an Array<Any> holding the latest values in
                // source order, so each element is cast back to T before calculator receives a
                // List<T>. Nothing is emitted until every source has emitted at least once.
                val result = Observable.combineLatest(rxArray) { r1 -> calculator(r1.map { it as T }) }
                // With the flag set, a recomputation that yields an equal result still updates the
                // subject but is filtered out for subscribers in getRxObservable.
                return ObservableComputed(result, distinctUntilChanged)
            }
        }

        /**
         * The single-source form uses map instead of combineLatest, so calculator runs once per
         * source emission and never waits on another stream.
         */
        fun <T1, R> create(source1: ObservableValue<T1>, distinctUntilChanged: Boolean = true, calculator: (T1) -> R): ObservableValue<R> {
            val rx = source1.rxObservable
            // An exception thrown by calculator becomes onError downstream of map, which
            // terminates the subject; getValue afterwards fails at its !! check.
            val result = rx.map { t1 -> calculator(t1) }
            return ObservableComputed(result, distinctUntilChanged)
        }

        /**
         * Example: source1 emits 2 while source2 has not emitted, so nothing is computed; source2
         * emits 3 and calculator(2, 3) runs; source1 then emits 4 and calculator(4, 3) runs with
         * source2's cached 3.
         */
        fun <T1, T2, R> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, distinctUntilChanged: Boolean = true, calculator: (T1, T2) -> R): ObservableValue<R> {
            val result = Observable.combineLatest(
                    source1.rxObservable,
                    source2.rxObservable) { r1, r2 -> calculator(r1, r2) }
            return ObservableComputed(result, distinctUntilChanged)
        }

        /**
         * Unlike the list form, each calculator parameter keeps its source's own type, so no casts
         * are needed and the sources may differ in type.
         */
        fun <T1, T2, T3, R> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, distinctUntilChanged: Boolean = true, calculator: (T1, T2, T3) -> R): ObservableValue<R> {
            val result = Observable.combineLatest(
                    source1.rxObservable,
                    source2.rxObservable,
                    source3.rxObservable) { r1, r2, r3 -> calculator(r1, r2, r3) }
            return ObservableComputed(result, distinctUntilChanged)
        }

        /**
         * Same combineLatest rule as the smaller forms: a change in any one of the four sources
         * reruns calculator with the cached latest values of the other three.
         */
        fun <T1, T2, T3, T4, R> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, distinctUntilChanged: Boolean = true, calculator: (T1, T2, T3, T4) -> R): ObservableValue<R> {
            val result = Observable.combineLatest(
                    source1.rxObservable,
                    source2.rxObservable,
                    source3.rxObservable,
                    source4.rxObservable) { r1, r2, r3, r4 -> calculator(r1, r2, r3, r4) }
            return ObservableComputed(result, distinctUntilChanged)
        }

        /**
         * Five-source form without a CompositeDisposable; once constructed, this
         * ObservableComputed has no handle through which the caller can stop it.
         */
        fun <T1, T2, T3, T4, T5, R> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, source5: ObservableValue<T5>, distinctUntilChanged: Boolean = true, calculator: (T1, T2, T3, T4, T5) -> R): ObservableValue<R> {
            val result = Observable.combineLatest(
                    source1.rxObservable,
                    source2.rxObservable,
                    source3.rxObservable,
                    source4.rxObservable,
                    source5.rxObservable) { r1, r2, r3, r4, r5 -> calculator(r1, r2, r3, r4, r5) }
            return ObservableComputed(result, distinctUntilChanged)
        }

        /**
         * The order of calculator parameters matches the order of the sources passed to
         * combineLatest, so swapping two sources of the same type swaps their values silently.
         */
        fun <T1, T2, T3, T4, T5, T6, R> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, source5: ObservableValue<T5>, source6: ObservableValue<T6>, distinctUntilChanged: Boolean = true, calculator: (T1, T2, T3, T4, T5, T6) -> R): ObservableValue<R> {
            val result = Observable.combineLatest(
                    source1.rxObservable,
                    source2.rxObservable,
                    source3.rxObservable,
                    source4.rxObservable,
                    source5.rxObservable,
                    source6.rxObservable) { r1, r2, r3, r4, r5, r6 -> calculator(r1, r2, r3, r4, r5, r6) }
            return ObservableComputed(result, distinctUntilChanged)
        }

        /**
         * Seven-source form; a burst of emissions from several sources produces one recomputation
         * per emission, not one per burst.
         */
        fun <T1, T2, T3, T4, T5, T6, T7, R> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, source5: ObservableValue<T5>, source6: ObservableValue<T6>, source7: ObservableValue<T7>, distinctUntilChanged: Boolean = true, calculator: (T1, T2, T3, T4, T5, T6, T7) -> R): ObservableValue<R> {
            val result = Observable.combineLatest(
                    source1.rxObservable,
                    source2.rxObservable,
                    source3.rxObservable,
                    source4.rxObservable,
                    source5.rxObservable,
                    source6.rxObservable,
                    source7.rxObservable) { r1, r2, r3, r4, r5, r6, r7 -> calculator(r1, r2, r3, r4, r5, r6, r7) }
            return ObservableComputed(result, distinctUntilChanged)
        }

        /**
         * Eight-source form; all eight sources must emit before the first value exists, so
         * getValue fails until then.
         */
        fun <T1, T2, T3, T4, T5, T6, T7, T8, R> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, source5: ObservableValue<T5>, source6: ObservableValue<T6>, source7: ObservableValue<T7>, source8: ObservableValue<T8>, distinctUntilChanged: Boolean = true, calculator: (T1, T2, T3, T4, T5, T6, T7, T8) -> R): ObservableValue<R> {
            val result = Observable.combineLatest(
                    source1.rxObservable,
                    source2.rxObservable,
                    source3.rxObservable,
                    source4.rxObservable,
                    source5.rxObservable,
                    source6.rxObservable,
                    source7.rxObservable,
                    source8.rxObservable) { r1, r2, r3, r4, r5, r6, r7, r8 -> calculator(r1, r2, r3, r4, r5, r6, r7, r8) }
            return ObservableComputed(result, distinctUntilChanged)
        }

        /**
         * Nine sources is the largest typed form in this file; more sources must use the list
         * form, which requires one common element type.
         */
        fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, R> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, source5: ObservableValue<T5>, source6: ObservableValue<T6>, source7: ObservableValue<T7>, source8: ObservableValue<T8>, source9: ObservableValue<T9>, distinctUntilChanged: Boolean = true, calculator: (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R): ObservableValue<R> {
            val result = Observable.combineLatest(
                    source1.rxObservable,
                    source2.rxObservable,
                    source3.rxObservable,
                    source4.rxObservable,
                    source5.rxObservable,
                    source6.rxObservable,
                    source7.rxObservable,
                    source8.rxObservable,
                    source9.rxObservable) { r1, r2, r3, r4, r5, r6, r7, r8, r9 -> calculator(r1, r2, r3, r4, r5, r6, r7, r8, r9) }
            return ObservableComputed(result, distinctUntilChanged)
        }

        /**
         * The calculator receives the Optional exactly as emitted; map does not unwrap it, so the
         * empty case must be handled inside calculator.
         */
        fun <T1, R> create(source1: ObservableValueWithOptional<T1>, distinctUntilChanged: Boolean = true, calculator: (Optional<T1>) -> R): ObservableValue<R> {
            val result = source1.rxObservable.map { t1 -> calculator(t1) }
            return ObservableComputed(result, distinctUntilChanged)
        }

        /**
         * An empty Optional still counts as an emission, so combineLatest starts computing as soon
         * as each source has emitted any Optional, empty or not.
         */
        fun <T1, T2, R> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, distinctUntilChanged: Boolean = true, calculator: (Optional<T1>, Optional<T2>) -> R): ObservableValue<R> {
            val result = Observable.combineLatest(
                source1.rxObservable,
                source2.rxObservable) { r1, r2 -> calculator(r1, r2) }
            return ObservableComputed(result, distinctUntilChanged)
        }

        /**
         * The overloads below take the owner's CompositeDisposable: the subscription to the
         * sources is added to it, so disposing the owner stops the computation.
         */
        fun <R, T1> create(toObserve: ObservableValue<T1>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           computeAction: (T1) -> R): ObservableValue<R> =
            ObservableComputed(toObserve.rxObservable.map { computeAction(it) }, distinctUntilChanged, disposables)

        /**
         * The Optional counterpart of the overload above. Disposing the composite stops this
         * subscription only; the source itself keeps running.
         */
        fun <R, T1> create(source1: ObservableValueWithOptional<T1>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (Optional<T1>) -> R): ObservableValue<R> =
            ObservableComputed(source1.rxObservable.map { calculator(it) }, distinctUntilChanged, disposables)

        /**
         * A call such as create(a, b, disposables) { ... } matches both this overload and the
         * next. Kotlin prefers the candidate that needs no default argument, so the next overload
         * is chosen, and it forwards true back here.
         */
        fun <R, T1, T2> create(sourceA: ObservableValue<T1>, sourceB: ObservableValue<T2>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           filter: (T1, T2) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(sourceA.rxObservable, sourceB.rxObservable) { r1, r2 -> filter(r1, r2) }, distinctUntilChanged, disposables)

        // Without the flag, equal recomputations are dropped as with the default.
        fun <R, T1, T2> create(sourceA: ObservableValue<T1>, sourceB: ObservableValue<T2>, disposables: CompositeDisposable,
                           filter: (T1, T2) -> R): ObservableValue<R> = create(sourceA, sourceB, disposables, true, filter)

        /**
         * Forwards to the five-source plain overload further down with the flag set to true, in
         * the same way as the two-source flagless overload.
         */
        fun <R, T1, T2, T3, T4, T5> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, source5: ObservableValue<T5>, disposables: CompositeDisposable,
                           calculator: (T1, T2, T3, T4, T5) -> R): ObservableValue<R> = create(source1, source2, source3, source4, source5, disposables, true, calculator)

        /**
         * In the mixed forms each source keeps its own wrapping, so only the positions fed by an
         * ObservableValueWithOptional arrive as Optional in the calculator.
         */
        fun <R, T1, T2> create(source1: ObservableValue<T1>, source2: ObservableValueWithOptional<T2>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (T1, Optional<T2>) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable) { r1, r2 -> calculator(r1, r2) }, distinctUntilChanged, disposables)

        fun <R, T1, T2> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValue<T2>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (Optional<T1>, T2) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable) { r1, r2 -> calculator(r1, r2) }, distinctUntilChanged, disposables)

        fun <R, T1, T2> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable) { r1, r2 -> calculator(r1, r2) }, distinctUntilChanged, disposables)

        /**
         * The three-source variants cover every combination of plain and Optional sources, with
         * calculator positions aligned to the source positions.
         */
        fun <R, T1, T2, T3> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (T1, T2, T3) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable) { r1, r2, r3 -> calculator(r1, r2, r3) }, distinctUntilChanged, disposables)

        fun <R, T1, T2, T3> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValueWithOptional<T3>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (T1, T2, Optional<T3>) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable) { r1, r2, r3 -> calculator(r1, r2, r3) }, distinctUntilChanged, disposables)

        /**
         * Only the middle source is Optional here, so calculator receives Optional<T2> between two
         * plain values.
         */
        fun <R, T1, T2, T3> create(source1: ObservableValue<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValue<T3>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (T1, Optional<T2>, T3) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable) { r1, r2, r3 -> calculator(r1, r2, r3) }, distinctUntilChanged, disposables)

        fun <R, T1, T2, T3> create(source1: ObservableValue<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValueWithOptional<T3>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (T1, Optional<T2>, Optional<T3>) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable) { r1, r2, r3 -> calculator(r1, r2, r3) }, distinctUntilChanged, disposables)

        fun <R, T1, T2, T3> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (Optional<T1>, T2, T3) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable) { r1, r2, r3 -> calculator(r1, r2, r3) }, distinctUntilChanged, disposables)

        fun <R, T1, T2, T3> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValue<T2>, source3: ObservableValueWithOptional<T3>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (Optional<T1>, T2, Optional<T3>) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable) { r1, r2, r3 -> calculator(r1, r2, r3) }, distinctUntilChanged, disposables)

        fun <R, T1, T2, T3> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValue<T3>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>, T3) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable) { r1, r2, r3 -> calculator(r1, r2, r3) }, distinctUntilChanged, disposables)

        /**
         * Even with all three sources Optional, combineLatest still needs one emission from each
         * before calculator runs.
         */
        fun <R, T1, T2, T3> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValueWithOptional<T3>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>, Optional<T3>) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable) { r1, r2, r3 -> calculator(r1, r2, r3) }, distinctUntilChanged, disposables)

        /**
         * From four sources up, this file offers only the all-plain and all-Optional variants for
         * the disposable family.
         */
        fun <R, T1, T2, T3, T4> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (T1, T2, T3, T4) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable) { r1, r2, r3, r4 -> calculator(r1, r2, r3, r4) }, distinctUntilChanged, disposables)

        /**
         * All four sources are Optional-carrying, so every calculator argument must be unwrapped
         * by the caller.
         */
        fun <R, T1, T2, T3, T4> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValueWithOptional<T3>, source4: ObservableValueWithOptional<T4>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable) { r1, r2, r3, r4 -> calculator(r1, r2, r3, r4) }, distinctUntilChanged, disposables)

        /**
         * A five-source call without the flag reaches this overload through the forwarding
         * overload above, with distinctUntilChanged set to true.
         */
        fun <R, T1, T2, T3, T4, T5> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, source5: ObservableValue<T5>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (T1, T2, T3, T4, T5) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable) { r1, r2, r3, r4, r5 -> calculator(r1, r2, r3, r4, r5) }, distinctUntilChanged, disposables)

        fun <R, T1, T2, T3, T4, T5> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValueWithOptional<T3>, source4: ObservableValueWithOptional<T4>, source5: ObservableValueWithOptional<T5>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>, Optional<T5>) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable) { r1, r2, r3, r4, r5 -> calculator(r1, r2, r3, r4, r5) }, distinctUntilChanged, disposables)

        /**
         * Disposing the composite cuts all six upstream subscriptions together, because
         * combineLatest holds them under the single Disposable that the constructor adds.
         */
        fun <R, T1, T2, T3, T4, T5, T6> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, source5: ObservableValue<T5>, source6: ObservableValue<T6>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (T1, T2, T3, T4, T5, T6) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable) { r1, r2, r3, r4, r5, r6 -> calculator(r1, r2, r3, r4, r5, r6) }, distinctUntilChanged, disposables)

        fun <R, T1, T2, T3, T4, T5, T6> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValueWithOptional<T3>, source4: ObservableValueWithOptional<T4>, source5: ObservableValueWithOptional<T5>, source6: ObservableValueWithOptional<T6>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>, Optional<T5>, Optional<T6>) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable) { r1, r2, r3, r4, r5, r6 -> calculator(r1, r2, r3, r4, r5, r6) }, distinctUntilChanged, disposables)

        /**
         * Seven-source plain form; like the others in this family, it starts computing at
         * construction, not on first subscription.
         */
        fun <R, T1, T2, T3, T4, T5, T6, T7> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, source5: ObservableValue<T5>, source6: ObservableValue<T6>, source7: ObservableValue<T7>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (T1, T2, T3, T4, T5, T6, T7) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable) { r1, r2, r3, r4, r5, r6, r7 -> calculator(r1, r2, r3, r4, r5, r6, r7) }, distinctUntilChanged, disposables)

        fun <R, T1, T2, T3, T4, T5, T6, T7> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValueWithOptional<T3>, source4: ObservableValueWithOptional<T4>, source5: ObservableValueWithOptional<T5>, source6: ObservableValueWithOptional<T6>, source7: ObservableValueWithOptional<T7>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>, Optional<T5>, Optional<T6>, Optional<T7>) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable) { r1, r2, r3, r4, r5, r6, r7 -> calculator(r1, r2, r3, r4, r5, r6, r7) }, distinctUntilChanged, disposables)

        /**
         * Eight-source plain form; the computed value becomes readable only after all eight
         * sources have emitted.
         */
        fun <R, T1, T2, T3, T4, T5, T6, T7, T8> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, source5: ObservableValue<T5>, source6: ObservableValue<T6>, source7: ObservableValue<T7>, source8: ObservableValue<T8>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (T1, T2, T3, T4, T5, T6, T7, T8) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable, source8.rxObservable) { r1, r2, r3, r4, r5, r6, r7, r8 -> calculator(r1, r2, r3, r4, r5, r6, r7, r8) }, distinctUntilChanged, disposables)

        fun <R, T1, T2, T3, T4, T5, T6, T7, T8> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValueWithOptional<T3>, source4: ObservableValueWithOptional<T4>, source5: ObservableValueWithOptional<T5>, source6: ObservableValueWithOptional<T6>, source7: ObservableValueWithOptional<T7>, source8: ObservableValueWithOptional<T8>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>, Optional<T5>, Optional<T6>, Optional<T7>, Optional<T8>) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable, source8.rxObservable) { r1, r2, r3, r4, r5, r6, r7, r8 -> calculator(r1, r2, r3, r4, r5, r6, r7, r8) }, distinctUntilChanged, disposables)

        /**
         * Nine-source plain form, the largest typed form in the disposable family.
         */
        fun <R, T1, T2, T3, T4, T5, T6, T7, T8, T9> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, source5: ObservableValue<T5>, source6: ObservableValue<T6>, source7: ObservableValue<T7>, source8: ObservableValue<T8>, source9: ObservableValue<T9>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable, source8.rxObservable, source9.rxObservable) { r1, r2, r3, r4, r5, r6, r7, r8, r9 -> calculator(r1, r2, r3, r4, r5, r6, r7, r8, r9) }, distinctUntilChanged, disposables)

        /**
         * Nine-source all-Optional form; the empty-Optional handling for every position is left to
         * calculator.
         */
        fun <R, T1, T2, T3, T4, T5, T6, T7, T8, T9> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValueWithOptional<T3>, source4: ObservableValueWithOptional<T4>, source5: ObservableValueWithOptional<T5>, source6: ObservableValueWithOptional<T6>, source7: ObservableValueWithOptional<T7>, source8: ObservableValueWithOptional<T8>, source9: ObservableValueWithOptional<T9>, disposables: CompositeDisposable, distinctUntilChanged: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>, Optional<T5>, Optional<T6>, Optional<T7>, Optional<T8>, Optional<T9>) -> R): ObservableValue<R> =
            ObservableComputed(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable, source8.rxObservable, source9.rxObservable) { r1, r2, r3, r4, r5, r6, r7, r8, r9 -> calculator(r1, r2, r3, r4, r5, r6, r7, r8, r9) }, distinctUntilChanged, disposables)
    }

    /**
     * Starts empty and holds every computed value, equal or not. It is the single place getValue
     * reads from and the first item each new subscriber receives.
     */
    private val mSubject: BehaviorSubject<T> = BehaviorSubject.create()

    /**
     * Subscribes eagerly during construction, so computation starts as soon as the sources emit,
     * whether or not anyone observes the result.
     */
    init {
        // Passing the subject itself as the observer gives it the upstream Disposable, so no
        // caller can cancel that subscription. In the other branch, the Disposable returned by
        // subscribe goes into the owner's composite. Disposing it stops updates but sends no
        // onComplete, so the subject stays open with its last value.
        if (disposables == null) rx.subscribe(mSubject)
        else disposables.add(rx.subscribe(mSubject::onNext, mSubject::onError, mSubject::onComplete))
    }

    /**
     * Both branches wrap the subject, so a subscriber cannot cast the result back to a Subject and
     * push values into it. Example with computed values 3, 3, 4: with the flag, a subscriber sees
     * 3 then 4; without it, the subscriber sees 3, 3, 4.
     */
    override fun getRxObservable(): Observable<T> {
            // Equality uses equals and is checked per subscriber against the last item that
            // subscriber received, starting from the replayed current value.
            return if (distinctUntilChanged)
                mSubject.distinctUntilChanged()
            else
                mSubject.hide()
        }

    /**
     * Reads the cached value without subscribing. It is null before the first computation, for
     * example while combineLatest still waits on a source, and also after an error or completion;
     * in those cases !! throws NullPointerException.
     */
    override fun getValue(): T = mSubject.value!!
}
