/*
 * Turns the event status stream into a 30-second tick that runs only while the event is live, and
 * sends one stats event on each tick. Started and Resumed both count as live. Repeats are dropped
 * before switchMap, so going from Started to Resumed keeps the running timer, while leaving the
 * live states makes switchMap dispose it. Ticks are dropped while no instance id is known, and
 * that check is made at each tick rather than once.
 */
package com.rensatia.events.analytics

import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.inevent.EventStateManager
import com.rensatia.events.inevent.EventStatus
import com.rensatia.events.streammanager.ContentStreamManager
import com.rensatia.events.streammanager.PeopleStreamManager
import com.rensatia.events.streammanager.VideoShareStreamManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * While the event is live (started or resumed) and an instance id is known, sends the stats of the
 * people, content and video share players every [STATS_PERIOD_SECONDS] seconds.
 */
internal class IndigoPeriodicAnalytics(
    private val peopleStreamManager: PeopleStreamManager,
    private val contentStreamManager: ContentStreamManager,
    private val videoShareStreamManager: VideoShareStreamManager,
    private val indigoAnalytics: IndigoAnalytics,
    private val eventStateManager: EventStateManager,
    private val eventInstanceManager: EventInstanceManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {
    private val logTag = "IndigoPeriodicAnalytics"

    init {
        // An error anywhere in the chain is logged and ends the subscription, so no further stats
        // are sent for this scope after it.
        compositeDisposable += eventStateManager.eventStatus.rxObservable
            .map { it is EventStatus.Started || it is EventStatus.Resumed }
            .distinctUntilChanged()
            .switchMap { live ->
                if (live) Observable.interval(STATS_PERIOD_SECONDS, STATS_PERIOD_SECONDS, TimeUnit.SECONDS)
                else Observable.empty()
            }
            .filter { eventInstanceManager.eventInstanceStatus.value != null }
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ sendStats() }, { Timber.tag(logTag).e("Error sending periodic stats $it") })
    }

    /**
     * People stats are always sent. Content and video share stats are read only when their stream
     * is flagged available at that tick, and are sent as null otherwise.
     */
    private fun sendStats() {
        val videoShareActive = videoShareStreamManager.videoShareStreamAvailable.value
        val contentActive = contentStreamManager.getContentStreamAvailable().value
        indigoAnalytics.sendIndigoStatsEvent(
            streamType = "media",
            media = peopleStreamManager.getPeopleStreamPlayerStat(),
            content = if (contentActive) contentStreamManager.getContentStreamPlayerStat() else null,
            videoShare = if (videoShareActive) videoShareStreamManager.getVideoShareStreamPlayerStat() else null
        )
    }

    companion object {
        const val STATS_PERIOD_SECONDS = 30L
    }
}
