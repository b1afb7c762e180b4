/*
 * On every roster emission, switchMap drops the previous per-participant subscriptions and
 * combines each participant's presenter flag into one set of seamGuids, which is stored for
 * synchronous reads. An empty roster yields an empty set directly, because combineLatest over no
 * sources would emit nothing.
 */
package com.rensatia.inmeeting.wpm

import com.rensatia.inmeeting.roster.RosterManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Tracks which roster participants are web presentation (WPM) presenters, by seamGuid.
 */
class WPMPresenterManager(
    rosterManager: RosterManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {
    private val presenterGuids = ObservableVariable<Set<String>>(emptySet())
    val wpmPresenterGuids: ObservableValue<Set<String>> = presenterGuids.readonly()

    init {
        // Each flag maps to the seamGuid or to an empty string, so A presenting and B not gives
        // [A, ""], which is filtered to {A}. combineLatest emits only after every flag has emitted
        // once.
        compositeDisposable += rosterManager.participants.rxObservable
            .switchMap { participants ->
                if (participants.isEmpty()) Observable.just(emptySet())
                else Observable.combineLatest(participants.values.map { p ->
                    p.isWPMPresenter.rxObservable.map { if (it) p.seamGuid else "" }
                }) { guids -> guids.map { it as String }.filter { it.isNotEmpty() }.toSet() }
            }
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ presenterGuids.value = it }, { Timber.tag("WPMPresenterManager").e("Error observing roster $it") })
    }

    /**
     * A null seamGuid is never a presenter, and the check reads the last set delivered through the
     * scheduler.
     */
    fun isWPMPresenter(seamGuid: String?): Boolean = seamGuid != null && presenterGuids.value.contains(seamGuid)
}
