/*
 * Builds read-only derived values whose current result is an Optional, recomputed from one or more
 * source values. Each factory takes the sources' rx streams and joins them: map for one source,
 * combineLatest for several. It runs the caller's calculator on every joined emission and feeds
 * the resulting Optional into a BehaviorSubject owned by the new instance. That subject caches the
 * latest result for getValue and replays it to every subscriber of getRxObservable, which can skip
 * consecutive equal results. The sources are subscribed during construction: overloads taking a
 * CompositeDisposable register that subscription there so an owner can stop it, and the rest keep
 * it for as long as the sources run.
 */
package com.ralnoren.rxextensions

import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Instances come only from the companion's create overloads, because the constructor is private.
 * The observable parameter is not stored: init subscribes it to mSubject once, so building an
 * instance starts the computation at once, before anyone subscribes to getRxObservable.
 * distinctUntilChanged is kept as a field because getRxObservable reads it on every call, while
 * disposables is used only in init.
 */
class ObservableComputedWithOptional<T> private constructor(observable: Observable<Optional<T>>,
                                                 private val distinctUntilChanged: Boolean = true,
                                                 disposables: CompositeDisposable? = null
) : ObservableValueWithOptional<T> {

    /**
     * Latest computed Optional, shared by getValue and every subscriber. It starts empty, so until
     * the source has emitted once, nothing is replayed and getValue fails. Being a
     * BehaviorSubject, it gives a new subscriber the most recent result first, then each later
     * one. After onError or onComplete it keeps no value: later subscribers see only the terminal
     * event, and getValue fails too.
     */
    private val mSubject = BehaviorSubject.create<Optional<T>>()

    /**
     * Each call builds a fresh chain over mSubject, so each subscriber filters on its own. With
     * the flag set, a subscriber skips a result that equals the one it saw just before, so results
     * A, A, B reach it as A, B. Without the flag, hide() passes every result but conceals the
     * subject, so callers cannot cast the stream back and push values into it.
     */
    override fun getRxObservable(): Observable<Optional<T>> = if (distinctUntilChanged) mSubject.distinctUntilChanged() else mSubject.hide()

    /**
     * Reads the subject directly, so it returns the newest result even when getRxObservable would
     * drop it as a repeat. Precondition: at least one result has arrived and the subject has not
     * terminated; otherwise the subject's value is null and !! throws NullPointerException. A
     * calculator that throws or a source that errors leads there, since map and combineLatest turn
     * the exception into onError.
     */
    override fun getValue(): T = mSubject.value!!.value

    /**
     * This block must stay below mSubject, because property initializers and init blocks run in
     * the order they appear. The subscription can push a result into the subject during the
     * subscribe call itself, as the empty-list stream in the factories does.
     */
    init {
        // Without a CompositeDisposable, the subject itself is the observer: it receives
        // onSubscribe and every event, and the subscription stays active for as long as the
        // sources emit. With one, the three method references forward the same events, and the
        // returned Disposable joins the composite. Disposing the composite cancels the upstream;
        // the subject is not terminated, so it keeps its last result. If the composite is already
        // disposed, add disposes the new subscription at once, though a result emitted during
        // subscribe is already stored.
        if (disposables == null) observable.subscribe(mSubject)
        else disposables.add(observable.subscribe(mSubject::onNext, mSubject::onError, mSubject::onComplete))
    }

    /**
     * Factories. The group up to the KDoc takes distinctUntilChanged and keeps the source
     * subscription in no container; the group after it takes a CompositeDisposable. In both groups
     * the calculator's parameters follow the sources position by position: a plain ObservableValue
     * delivers its raw value, and an ObservableValueWithOptional delivers its Optional. RxJava's
     * separate combineLatest overloads stop at nine sources, and so do these; more sources go
     * through a list overload.
     */
    companion object {

        /**
         * Joins any number of sources of one element type. The calculator receives the latest
         * Optional of every source in list order and returns the Optional to store.
         */
        fun <T, R> create(sourceList: List<ObservableValueWithOptional<T>>,
                          distinctUntilChanged: Boolean = true,
                          calculator: (List<Optional<T>>) -> Optional<R>): ObservableValueWithOptional<R>
        {
            // The empty list needs its own branch: RxJava's combineLatest over an empty collection
            // completes without emitting. That would leave the subject terminated with no value,
            // so getValue would throw.
            if (sourceList.isEmpty()) {
                // Emits calculator(emptyList) once, synchronously inside the subscribe call made
                // by init, and never completes, so the single result stays readable through
                // getValue.
                return ObservableComputedWithOptional(Observable.create { it.onNext(calculator(listOf())) })
            } else {
                // combineLatest waits until every source has emitted once, then calls the combiner
                // on each emission of any source with the latest value of each. With sources A and
                // B: A emits a1 and nothing happens; B emits b1 and the calculator gets [a1, b1];
                // A emits a2 and it gets [a2, b1]. The combiner receives an untyped array, so
                // toList copies it and each element is cast back to Optional<T>.
                var observable = Observable.combineLatest(sourceList.map { it.rxObservable }) { list ->
                    calculator(list.toList().map { it as Optional<T> })
                }
                // Passes the caller's flag and no CompositeDisposable, so the subscription to the
                // sources lasts as long as they keep running.
                return ObservableComputedWithOptional(observable, distinctUntilChanged)
            }
        }

        /**
         * With one source there is nothing to join, so the stream is the source's rx stream mapped
         * through the calculator: one result per source emission, in the same order.
         */
        fun <T1, R> create(source1: ObservableValue<T1>,
                           distinctUntilChanged: Boolean = true,
                           calculator: (T1) -> Optional<R>): ObservableValueWithOptional<R>
        {
            // No result exists until the source emits. If two different inputs map to equal
            // Optionals, the default flag hides the second from subscribers, but getValue still
            // returns it.
            var observable = source1.rxObservable.map { calculator(it) }
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * The calculator serves as RxJava's two-argument combiner, so its parameter order is the
         * source order, with source1's value first. It runs once both sources have emitted, and
         * again whenever either emits.
         */
        fun <T1, T2, R> create(source1: ObservableValue<T1>,
                               source2: ObservableValue<T2>,
                               distinctUntilChanged: Boolean = true,
                               calculator: (T1, T2) -> Optional<R>): ObservableValueWithOptional<R>
        {
            // Example: source1 emits 2, then source2 emits 3, and the calculator runs once with
            // (2, 3). If source1 then emits 4, it runs with (4, 3), reusing source2's latest
            // value.
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * Once all three sources have emitted, every emission of any source gives a result. Three
         * quick changes to different sources therefore give three results, each built from a mix
         * of new and old values.
         */
        fun <T1, T2, T3, R> create(source1: ObservableValue<T1>,
                                   source2: ObservableValue<T2>,
                                   source3: ObservableValue<T3>,
                                   distinctUntilChanged: Boolean = true,
                                   calculator: (T1, T2, T3) -> Optional<R>): ObservableValueWithOptional<R>
        {
            // If a source completes without ever emitting, the join completes at once with no
            // result. An error from any source ends it immediately and terminates the subject.
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * Four plain sources. combineLatest holds each source's latest value until that source
         * replaces it.
         */
        fun <T1, T2, T3, T4, R> create(source1: ObservableValue<T1>,
                                       source2: ObservableValue<T2>,
                                       source3: ObservableValue<T3>,
                                       source4: ObservableValue<T4>,
                                       distinctUntilChanged: Boolean = true,
                                       calculator: (T1, T2, T3, T4) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * The calculator runs once per upstream emission, however many subscribers getRxObservable
         * has, because only the subject subscribes to the sources.
         */
        fun <T1, T2, T3, T4, T5, R> create(source1: ObservableValue<T1>,
                                           source2: ObservableValue<T2>,
                                           source3: ObservableValue<T3>,
                                           source4: ObservableValue<T4>,
                                           source5: ObservableValue<T5>,
                                           distinctUntilChanged: Boolean = true,
                                           calculator: (T1, T2, T3, T4, T5) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * Because the subscription is made in init and never handed out, a value from these
         * flag-only overloads keeps its six sources subscribed as long as they emit. The
         * CompositeDisposable overloads below are for computations that must stop with an owner.
         */
        fun <T1, T2, T3, T4, T5, T6, R> create(source1: ObservableValue<T1>,
                                               source2: ObservableValue<T2>,
                                               source3: ObservableValue<T3>,
                                               source4: ObservableValue<T4>,
                                               source5: ObservableValue<T5>,
                                               source6: ObservableValue<T6>,
                                               distinctUntilChanged: Boolean = true,
                                               calculator: (T1, T2, T3, T4, T5, T6) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * Seven plain sources. Every result is computed on the thread where the triggering source
         * emitted, as combineLatest calls the combiner there.
         */
        fun <T1, T2, T3, T4, T5, T6, T7, R> create(source1: ObservableValue<T1>,
                                                   source2: ObservableValue<T2>,
                                                   source3: ObservableValue<T3>,
                                                   source4: ObservableValue<T4>,
                                                   source5: ObservableValue<T5>,
                                                   source6: ObservableValue<T6>,
                                                   source7: ObservableValue<T7>,
                                                   distinctUntilChanged: Boolean = true,
                                                   calculator: (T1, T2, T3, T4, T5, T6, T7) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        fun <T1, T2, T3, T4, T5, T6, T7, T8, R> create(source1: ObservableValue<T1>,
                                                       source2: ObservableValue<T2>,
                                                       source3: ObservableValue<T3>,
                                                       source4: ObservableValue<T4>,
                                                       source5: ObservableValue<T5>,
                                                       source6: ObservableValue<T6>,
                                                       source7: ObservableValue<T7>,
                                                       source8: ObservableValue<T8>,
                                                       distinctUntilChanged: Boolean = true,
                                                       calculator: (T1, T2, T3, T4, T5, T6, T7, T8) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable, source8.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * Nine is the largest count RxJava's combineLatest offers as separate overloads. Beyond
         * it, the list overload applies, which needs a common element type.
         */
        fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, R> create(source1: ObservableValue<T1>,
                                                           source2: ObservableValue<T2>,
                                                           source3: ObservableValue<T3>,
                                                           source4: ObservableValue<T4>,
                                                           source5: ObservableValue<T5>,
                                                           source6: ObservableValue<T6>,
                                                           source7: ObservableValue<T7>,
                                                           source8: ObservableValue<T8>,
                                                           source9: ObservableValue<T9>,
                                                           distinctUntilChanged: Boolean = true,
                                                           calculator: (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable, source8.rxObservable, source9.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * Optional-source form of the single-source overload: the calculator sees the source's
         * Optional unchanged, whatever it holds, and decides the result from it.
         */
        fun <T1, R> create(source1: ObservableValueWithOptional<T1>,
                           distinctUntilChanged: Boolean = true,
                           calculator: (Optional<T1>) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = source1.rxObservable.map { calculator(it) }
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * The combiner's parameter types come from the sources' streams, here Optional<T1> and
         * Optional<T2>, which is why the calculator takes Optionals rather than raw values.
         */
        fun <T1, T2, R> create(source1: ObservableValueWithOptional<T1>,
                               source2: ObservableValueWithOptional<T2>,
                               distinctUntilChanged: Boolean = true,
                               calculator: (Optional<T1>, Optional<T2>) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * Three Optional sources. Results arrive only after each of the three has emitted at least
         * once, whether or not the emitted Optionals hold anything.
         */
        fun <T1, T2, T3, R> create(source1: ObservableValueWithOptional<T1>,
                                   source2: ObservableValueWithOptional<T2>,
                                   source3: ObservableValueWithOptional<T3>,
                                   distinctUntilChanged: Boolean = true,
                                   calculator: (Optional<T1>, Optional<T2>, Optional<T3>) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        fun <T1, T2, T3, T4, R> create(source1: ObservableValueWithOptional<T1>,
                                       source2: ObservableValueWithOptional<T2>,
                                       source3: ObservableValueWithOptional<T3>,
                                       source4: ObservableValueWithOptional<T4>,
                                       distinctUntilChanged: Boolean = true,
                                       calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        fun <T1, T2, T3, T4, T5, R> create(source1: ObservableValueWithOptional<T1>,
                                           source2: ObservableValueWithOptional<T2>,
                                           source3: ObservableValueWithOptional<T3>,
                                           source4: ObservableValueWithOptional<T4>,
                                           source5: ObservableValueWithOptional<T5>,
                                           distinctUntilChanged: Boolean = true,
                                           calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>, Optional<T5>) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * Six Optional sources with the same waiting rule; one source that never emits keeps the
         * whole value without a result.
         */
        fun <T1, T2, T3, T4, T5, T6, R> create(source1: ObservableValueWithOptional<T1>,
                                               source2: ObservableValueWithOptional<T2>,
                                               source3: ObservableValueWithOptional<T3>,
                                               source4: ObservableValueWithOptional<T4>,
                                               source5: ObservableValueWithOptional<T5>,
                                               source6: ObservableValueWithOptional<T6>,
                                               distinctUntilChanged: Boolean = true,
                                               calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>, Optional<T5>, Optional<T6>) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        fun <T1, T2, T3, T4, T5, T6, T7, R> create(source1: ObservableValueWithOptional<T1>,
                                                   source2: ObservableValueWithOptional<T2>,
                                                   source3: ObservableValueWithOptional<T3>,
                                                   source4: ObservableValueWithOptional<T4>,
                                                   source5: ObservableValueWithOptional<T5>,
                                                   source6: ObservableValueWithOptional<T6>,
                                                   source7: ObservableValueWithOptional<T7>,
                                                   distinctUntilChanged: Boolean = true,
                                                   calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>, Optional<T5>, Optional<T6>, Optional<T7>) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        fun <T1, T2, T3, T4, T5, T6, T7, T8, R> create(source1: ObservableValueWithOptional<T1>,
                                                       source2: ObservableValueWithOptional<T2>,
                                                       source3: ObservableValueWithOptional<T3>,
                                                       source4: ObservableValueWithOptional<T4>,
                                                       source5: ObservableValueWithOptional<T5>,
                                                       source6: ObservableValueWithOptional<T6>,
                                                       source7: ObservableValueWithOptional<T7>,
                                                       source8: ObservableValueWithOptional<T8>,
                                                       distinctUntilChanged: Boolean = true,
                                                       calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>, Optional<T5>, Optional<T6>, Optional<T7>, Optional<T8>) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable, source8.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * Nine Optional sources, the widest overload of this group. Its argument order is source1
         * through source9.
         */
        fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, R> create(source1: ObservableValueWithOptional<T1>,
                                                           source2: ObservableValueWithOptional<T2>,
                                                           source3: ObservableValueWithOptional<T3>,
                                                           source4: ObservableValueWithOptional<T4>,
                                                           source5: ObservableValueWithOptional<T5>,
                                                           source6: ObservableValueWithOptional<T6>,
                                                           source7: ObservableValueWithOptional<T7>,
                                                           source8: ObservableValueWithOptional<T8>,
                                                           source9: ObservableValueWithOptional<T9>,
                                                           distinctUntilChanged: Boolean = true,
                                                           calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>, Optional<T5>, Optional<T6>, Optional<T7>, Optional<T8>, Optional<T9>) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable, source8.rxObservable, source9.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * The calculator's parameters follow the sources' kinds: a raw value from source1, an
         * Optional from source2.
         */
        fun <T1, T2, R> create(source1: ObservableValue<T1>,
                               source2: ObservableValueWithOptional<T2>,
                               distinctUntilChanged: Boolean = true,
                               calculator: (T1, Optional<T2>) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * Two plain sources and a third Optional one; only source3 reaches the calculator wrapped.
         */
        fun <T1, T2, T3, R> create(source1: ObservableValue<T1>,
                                   source2: ObservableValue<T2>,
                                   source3: ObservableValueWithOptional<T3>,
                                   distinctUntilChanged: Boolean = true,
                                   calculator: (T1, T2, Optional<T3>) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * source1 passes its raw value, and source2 and source3 pass their Optionals.
         */
        fun <T1, T2, T3, R> create(source1: ObservableValue<T1>,
                                   source2: ObservableValueWithOptional<T2>,
                                   source3: ObservableValueWithOptional<T3>,
                                   distinctUntilChanged: Boolean = true,
                                   calculator: (T1, Optional<T2>, Optional<T3>) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * Here the Optional source comes first, followed by three plain ones, and the calculator's
         * parameters follow that order.
         */
        fun <T1, T2, T3, T4, R> create(source1: ObservableValueWithOptional<T1>,
                                       source2: ObservableValue<T2>,
                                       source3: ObservableValue<T3>,
                                       source4: ObservableValue<T4>,
                                       distinctUntilChanged: Boolean = true,
                                       calculator: (Optional<T1>, T2, T3, T4) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * Example: if source1 holds Optional(x), source2 holds 5, source3 holds Optional(y) and
         * source4 holds 7, the calculator is called with (Optional(x), 5, Optional(y), 7).
         */
        fun <T1, T2, T3, T4, R> create(source1: ObservableValueWithOptional<T1>,
                                       source2: ObservableValue<T2>,
                                       source3: ObservableValueWithOptional<T3>,
                                       source4: ObservableValue<T4>,
                                       distinctUntilChanged: Boolean = true,
                                       calculator: (Optional<T1>, T2, Optional<T3>, T4) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * Only source2 is plain here; the other three deliver Optionals.
         */
        fun <T1, T2, T3, T4, R> create(source1: ObservableValueWithOptional<T1>,
                                       source2: ObservableValue<T2>,
                                       source3: ObservableValueWithOptional<T3>,
                                       source4: ObservableValueWithOptional<T4>,
                                       distinctUntilChanged: Boolean = true,
                                       calculator: (Optional<T1>, T2, Optional<T3>, Optional<T4>) -> Optional<R>): ObservableValueWithOptional<R>
        {
            var observable = Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, calculator)
            return ObservableComputedWithOptional(observable, distinctUntilChanged)
        }

        /**
         * The overloads below take the owner's CompositeDisposable: the subscription to the
         * sources is added to it, so disposing the owner stops the computation. Their flag, named
         * restartOnNewInnerObservable by the callers, plays the role of distinctUntilChanged above.
         */
        fun <T, R> create(sourceList: List<ObservableValueWithOptional<T>?>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                          calculator: (List<Optional<T>>) -> R): ObservableValueWithOptional<R> {
            // Null entries are skipped. As in the list overload above, an empty list yields one
            // result for the empty list. The calculator's result is wrapped in an Optional.
            val sources = sourceList.filterNotNull()
            // Here the flag reaches the constructor in both branches. A list holding only nulls
            // becomes empty after filtering, so it takes the single-emission path too, and its
            // result is readable as soon as create returns. In the combined branch, the combiner's
            // array elements are cast back to Optional<T>.
            val observable: Observable<Optional<R>> = if (sources.isEmpty()) Observable.create { it.onNext(Optional(calculator(listOf()))) }
            else Observable.combineLatest(sources.map { it.rxObservable }) { list -> Optional(calculator(list.map { it as Optional<T> })) }
            // Because the subscription joins disposables, disposing that composite stops
            // recomputation. The returned value then keeps its last result, and getValue still
            // answers.
            return ObservableComputedWithOptional(observable, restartOnNewInnerObservable, disposables)
        }

        // Without the flag, equal recomputations are dropped as with the default.
        fun <R, T1, T2> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, disposables: CompositeDisposable,
                               calculator: (Optional<T1>, Optional<T2>) -> Optional<R>): ObservableValueWithOptional<R> =
            create(source1, source2, disposables, true, calculator)

        /**
         * This group lists R first among the type parameters, so explicit type arguments are
         * written create<R, T1>(...), the reverse of the first group's order.
         */
        fun <R, T1> create(source1: ObservableValue<T1>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (T1) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(source1.rxObservable.map { calculator(it) }, restartOnNewInnerObservable, disposables)

        /**
         * Optional-source form of the overload above; the calculator gets source1's Optional as
         * is.
         */
        fun <R, T1> create(source1: ObservableValueWithOptional<T1>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (Optional<T1>) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(source1.rxObservable.map { calculator(it) }, restartOnNewInnerObservable, disposables)

        /**
         * The lambda adapts the Kotlin calculator to RxJava's combiner interface; r1 and r2 are
         * the latest values of source1 and source2, in that order.
         */
        fun <R, T1, T2> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (T1, T2) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable) { r1, r2 -> calculator(r1, r2) }, restartOnNewInnerObservable, disposables)

        /**
         * Raw value from source1, Optional from source2, with the subscription held by
         * disposables.
         */
        fun <R, T1, T2> create(source1: ObservableValue<T1>, source2: ObservableValueWithOptional<T2>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (T1, Optional<T2>) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable) { r1, r2 -> calculator(r1, r2) }, restartOnNewInnerObservable, disposables)

        /**
         * Optional from source1, raw value from source2; a result needs both sources to have
         * emitted.
         */
        fun <R, T1, T2> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValue<T2>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (Optional<T1>, T2) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable) { r1, r2 -> calculator(r1, r2) }, restartOnNewInnerObservable, disposables)

        /**
         * The flag-less two-Optional overload above resolves to this one, passing true, so its
         * results are filtered for consecutive repeats.
         */
        fun <R, T1, T2> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable) { r1, r2 -> calculator(r1, r2) }, restartOnNewInnerObservable, disposables)

        /**
         * For three sources this group has all eight arrangements of plain and Optional sources,
         * so any mix can be passed as it is.
         */
        fun <R, T1, T2, T3> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (T1, T2, T3) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable) { r1, r2, r3 -> calculator(r1, r2, r3) }, restartOnNewInnerObservable, disposables)

        /**
         * source3 is the only Optional input; r3 arrives wrapped and r1, r2 raw.
         */
        fun <R, T1, T2, T3> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValueWithOptional<T3>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (T1, T2, Optional<T3>) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable) { r1, r2, r3 -> calculator(r1, r2, r3) }, restartOnNewInnerObservable, disposables)

        fun <R, T1, T2, T3> create(source1: ObservableValue<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValue<T3>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (T1, Optional<T2>, T3) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable) { r1, r2, r3 -> calculator(r1, r2, r3) }, restartOnNewInnerObservable, disposables)

        /**
         * source1 raw, source2 and source3 wrapped; a new result follows each emission of any of
         * them once all have emitted.
         */
        fun <R, T1, T2, T3> create(source1: ObservableValue<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValueWithOptional<T3>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (T1, Optional<T2>, Optional<T3>) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable) { r1, r2, r3 -> calculator(r1, r2, r3) }, restartOnNewInnerObservable, disposables)

        fun <R, T1, T2, T3> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (Optional<T1>, T2, T3) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable) { r1, r2, r3 -> calculator(r1, r2, r3) }, restartOnNewInnerObservable, disposables)

        /**
         * Optionals in the first and third positions, a raw value in the middle.
         */
        fun <R, T1, T2, T3> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValue<T2>, source3: ObservableValueWithOptional<T3>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (Optional<T1>, T2, Optional<T3>) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable) { r1, r2, r3 -> calculator(r1, r2, r3) }, restartOnNewInnerObservable, disposables)

        fun <R, T1, T2, T3> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValue<T3>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>, T3) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable) { r1, r2, r3 -> calculator(r1, r2, r3) }, restartOnNewInnerObservable, disposables)

        /**
         * All three sources deliver Optionals; this is the three-source counterpart of the
         * two-Optional overload at the top of this group.
         */
        fun <R, T1, T2, T3> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValueWithOptional<T3>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>, Optional<T3>) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable) { r1, r2, r3 -> calculator(r1, r2, r3) }, restartOnNewInnerObservable, disposables)

        /**
         * Four plain sources; each lambda parameter carries the latest value of the source with
         * the same number.
         */
        fun <R, T1, T2, T3, T4> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (T1, T2, T3, T4) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable) { r1, r2, r3, r4 -> calculator(r1, r2, r3, r4) }, restartOnNewInnerObservable, disposables)

        fun <R, T1, T2, T3, T4> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValueWithOptional<T3>, source4: ObservableValueWithOptional<T4>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable) { r1, r2, r3, r4 -> calculator(r1, r2, r3, r4) }, restartOnNewInnerObservable, disposables)

        /**
         * One Optional source first, then three plain ones, matching the calculator's parameter
         * list.
         */
        fun <R, T1, T2, T3, T4> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (Optional<T1>, T2, T3, T4) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable) { r1, r2, r3, r4 -> calculator(r1, r2, r3, r4) }, restartOnNewInnerObservable, disposables)

        fun <R, T1, T2, T3, T4> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValue<T2>, source3: ObservableValueWithOptional<T3>, source4: ObservableValue<T4>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (Optional<T1>, T2, Optional<T3>, T4) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable) { r1, r2, r3, r4 -> calculator(r1, r2, r3, r4) }, restartOnNewInnerObservable, disposables)

        /**
         * Mixed four-source form: source2 raw, the others wrapped.
         */
        fun <R, T1, T2, T3, T4> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValue<T2>, source3: ObservableValueWithOptional<T3>, source4: ObservableValueWithOptional<T4>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (Optional<T1>, T2, Optional<T3>, Optional<T4>) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable) { r1, r2, r3, r4 -> calculator(r1, r2, r3, r4) }, restartOnNewInnerObservable, disposables)

        /**
         * From five sources on, this group takes either all plain sources or all Optional ones.
         */
        fun <R, T1, T2, T3, T4, T5> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, source5: ObservableValue<T5>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (T1, T2, T3, T4, T5) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable) { r1, r2, r3, r4, r5 -> calculator(r1, r2, r3, r4, r5) }, restartOnNewInnerObservable, disposables)

        /**
         * Five Optional sources; if any of them errors, the subject terminates and the value has
         * no result afterwards.
         */
        fun <R, T1, T2, T3, T4, T5> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValueWithOptional<T3>, source4: ObservableValueWithOptional<T4>, source5: ObservableValueWithOptional<T5>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>, Optional<T5>) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable) { r1, r2, r3, r4, r5 -> calculator(r1, r2, r3, r4, r5) }, restartOnNewInnerObservable, disposables)

        /**
         * Six plain sources; disposing the composite stops all six upstream subscriptions at once,
         * since they sit under the one combineLatest subscription.
         */
        fun <R, T1, T2, T3, T4, T5, T6> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, source5: ObservableValue<T5>, source6: ObservableValue<T6>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (T1, T2, T3, T4, T5, T6) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable) { r1, r2, r3, r4, r5, r6 -> calculator(r1, r2, r3, r4, r5, r6) }, restartOnNewInnerObservable, disposables)

        /**
         * Six Optional sources, each passed to the calculator unchanged.
         */
        fun <R, T1, T2, T3, T4, T5, T6> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValueWithOptional<T3>, source4: ObservableValueWithOptional<T4>, source5: ObservableValueWithOptional<T5>, source6: ObservableValueWithOptional<T6>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>, Optional<T5>, Optional<T6>) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable) { r1, r2, r3, r4, r5, r6 -> calculator(r1, r2, r3, r4, r5, r6) }, restartOnNewInnerObservable, disposables)

        /**
         * Seven plain sources; the calculator must return the Optional itself, as this group wraps
         * nothing except in the list overload.
         */
        fun <R, T1, T2, T3, T4, T5, T6, T7> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, source5: ObservableValue<T5>, source6: ObservableValue<T6>, source7: ObservableValue<T7>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (T1, T2, T3, T4, T5, T6, T7) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable) { r1, r2, r3, r4, r5, r6, r7 -> calculator(r1, r2, r3, r4, r5, r6, r7) }, restartOnNewInnerObservable, disposables)

        fun <R, T1, T2, T3, T4, T5, T6, T7> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValueWithOptional<T3>, source4: ObservableValueWithOptional<T4>, source5: ObservableValueWithOptional<T5>, source6: ObservableValueWithOptional<T6>, source7: ObservableValueWithOptional<T7>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>, Optional<T5>, Optional<T6>, Optional<T7>) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable) { r1, r2, r3, r4, r5, r6, r7 -> calculator(r1, r2, r3, r4, r5, r6, r7) }, restartOnNewInnerObservable, disposables)

        /**
         * Eight plain sources; each emission of any source after the first full round gives one
         * calculator call.
         */
        fun <R, T1, T2, T3, T4, T5, T6, T7, T8> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, source5: ObservableValue<T5>, source6: ObservableValue<T6>, source7: ObservableValue<T7>, source8: ObservableValue<T8>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (T1, T2, T3, T4, T5, T6, T7, T8) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable, source8.rxObservable) { r1, r2, r3, r4, r5, r6, r7, r8 -> calculator(r1, r2, r3, r4, r5, r6, r7, r8) }, restartOnNewInnerObservable, disposables)

        fun <R, T1, T2, T3, T4, T5, T6, T7, T8> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValueWithOptional<T3>, source4: ObservableValueWithOptional<T4>, source5: ObservableValueWithOptional<T5>, source6: ObservableValueWithOptional<T6>, source7: ObservableValueWithOptional<T7>, source8: ObservableValueWithOptional<T8>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>, Optional<T5>, Optional<T6>, Optional<T7>, Optional<T8>) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable, source8.rxObservable) { r1, r2, r3, r4, r5, r6, r7, r8 -> calculator(r1, r2, r3, r4, r5, r6, r7, r8) }, restartOnNewInnerObservable, disposables)

        /**
         * Nine plain sources, the limit of RxJava's separate combineLatest overloads.
         */
        fun <R, T1, T2, T3, T4, T5, T6, T7, T8, T9> create(source1: ObservableValue<T1>, source2: ObservableValue<T2>, source3: ObservableValue<T3>, source4: ObservableValue<T4>, source5: ObservableValue<T5>, source6: ObservableValue<T6>, source7: ObservableValue<T7>, source8: ObservableValue<T8>, source9: ObservableValue<T9>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable, source8.rxObservable, source9.rxObservable) { r1, r2, r3, r4, r5, r6, r7, r8, r9 -> calculator(r1, r2, r3, r4, r5, r6, r7, r8, r9) }, restartOnNewInnerObservable, disposables)

        /**
         * Nine Optional sources. The calculator runs only once all nine have emitted, so one
         * silent source leaves the value without a result and getValue throwing.
         */
        fun <R, T1, T2, T3, T4, T5, T6, T7, T8, T9> create(source1: ObservableValueWithOptional<T1>, source2: ObservableValueWithOptional<T2>, source3: ObservableValueWithOptional<T3>, source4: ObservableValueWithOptional<T4>, source5: ObservableValueWithOptional<T5>, source6: ObservableValueWithOptional<T6>, source7: ObservableValueWithOptional<T7>, source8: ObservableValueWithOptional<T8>, source9: ObservableValueWithOptional<T9>, disposables: CompositeDisposable, restartOnNewInnerObservable: Boolean = true,
                           calculator: (Optional<T1>, Optional<T2>, Optional<T3>, Optional<T4>, Optional<T5>, Optional<T6>, Optional<T7>, Optional<T8>, Optional<T9>) -> Optional<R>): ObservableValueWithOptional<R> =
            ObservableComputedWithOptional(Observable.combineLatest(source1.rxObservable, source2.rxObservable, source3.rxObservable, source4.rxObservable, source5.rxObservable, source6.rxObservable, source7.rxObservable, source8.rxObservable, source9.rxObservable) { r1, r2, r3, r4, r5, r6, r7, r8, r9 -> calculator(r1, r2, r3, r4, r5, r6, r7, r8, r9) }, restartOnNewInnerObservable, disposables)
    }
}
