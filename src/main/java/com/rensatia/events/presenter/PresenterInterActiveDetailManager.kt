/*
 * Announces this participant to the event's interactivity service and repeats the announcement
 * when the media connection reports a participant guid. At construction it calls enterEvent at
 * once if the session already has a non-empty guid. It then subscribes to the guid stream, on the
 * scheduler from BjnScheduler, and enters again for each non-empty value. The subscription goes
 * into the CompositeDisposable it is given, so disposing that container stops the re-entry.
 */
package com.rensatia.events.presenter

import com.rensatia.events.inevent.EnterEventManager
import com.rensatia.events.socket.model.EventInteractivityDetail
import com.rensatia.inmeeting.MediaConnectionManager
import com.rensatia.inmeeting.MeetingSession
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class PresenterInterActiveDetailManager(
    meetingSession: MeetingSession,
    enterEventManager: EnterEventManager,
    mediaConnectionManager: MediaConnectionManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {

    private val enterEventManager: EnterEventManager
    private val TAG = "PresenterInterActiveDetailManager"

    init {
        this.enterEventManager = enterEventManager
        val participantGuid = meetingSession.participantGuid
        // An empty guid skips the first entry, which then waits for the stream below.
        if (participantGuid.isNotEmpty()) {
            this.enterEventManager.enterEvent(EventInteractivityDetail(participantGuid))
        }

        val disposable =
            mediaConnectionManager.participantGuid.compose(bjnScheduler.applyScheduler())
                .subscribe({
                    Timber.tag(TAG).i("received participantGuid after reconnect")
                    // Empty emissions are ignored, as at construction.
                    if (it.isNotEmpty()) {
                        this.enterEventManager.enterEvent(EventInteractivityDetail(it))
                    }
                }, {
                    // An error only logs, and the subscription ends, so later guids are not
                    // re-entered.
                    Timber.tag(TAG).e("Error subscribing participantGuid ${it.stackTraceToString()}")
                })
        compositeDisposable += disposable
    }
}
