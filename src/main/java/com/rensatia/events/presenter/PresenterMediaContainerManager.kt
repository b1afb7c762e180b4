/*
 * Joins and leaves the presenter's call. Once the event instance reports itself available, it
 * calls the aggregator API with join details taken from the event session, join settings and
 * context. On success it loads the meeting into the presenter media container on the UI handler
 * and starts media-state tracking. A failed call moves the presenter state to out-of-event.
 * Leaving asks the container's in-event scope, if there is one, for its media connection manager
 * to leave, then destroys the container.
 */
package com.rensatia.events.presenter

import com.rensatia.RalnoRenContext
import com.rensatia.events.inevent.EnterEventManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.join.EventJoinInformation
import com.rensatia.inmeeting.MediaConnectionManager
import com.rensatia.join.JoinInformation
import com.rensatia.join.PairingMode
import com.rensatia.network.manager.JoinApiManager
import com.rensatia.utils.AndroidDependencyManager
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import timber.log.Timber

class PresenterMediaContainerManager(
        private val eventSession: EventSession,
        private val joinApiManager: JoinApiManager,
        private val eventJoinInfo: EventJoinInformation,
        private val ralnoRenContext: RalnoRenContext,
        private val enterEventManager: EnterEventManager,
        private val presenterMediaContainer: PresenterMediaContainer,
        private val bjnScheduler: BjnScheduler,
        private val compositeDisposable: CompositeDisposable,
        private val presenterStateManager: PresenterStateManager,
        private val androidDependencyManager: AndroidDependencyManager) {

    private val tag: String = "PresenterMediaContainerManager"

    fun buildJoinInformation(): JoinInformation {
        // The !! throws if the session has no meeting ID yet. joinCall builds this only after the
        // instance-available flag is true, and each call reads the session afresh.
        val meetingID = eventSession.meetingId!!

        // Join Information is built with the necessary params only
        val passcode = eventSession.meetingPasscode
        val endPointType = ralnoRenContext.endPointType
        val joinName = eventJoinInfo.joinName
        val joinMode = eventJoinInfo.joinMode
        val enableDNR = eventJoinInfo.enableDNR
        return JoinInformation(
            meetingId = meetingID,
            passCode = passcode,
            endPointType = endPointType,
            joinName = joinName,
            joinMode = joinMode,
            enableDNR = enableDNR
        )
    }
    fun joinCall() {
        // Only true values pass the filter, and each one starts an aggregator call. An error from
        // that call ends the whole stream, so later availability changes start no new join. The
        // disposable goes into the shared composite, so disposing it stops the wait.
        val joiningDisposable = enterEventManager.instanceAvailable.rxObservable
                .filter { it.value == true }
                .compose(bjnScheduler.applyScheduler())
                .flatMapSingle {
                    Timber.tag(tag).i("Calling Aggregator api")
                    // Join information is built here and again for loadMeeting, so each use reads
                    // the session and join settings current at that moment.
                    joinApiManager.callAggregatorApi(buildJoinInformation(), PairingMode.Sip)
                }
                .subscribe({ response ->
                    Timber.tag(tag).i("Aggregation api success")
                    // Loading the container and subscribing to media states are posted to the UI
                    // handler, whatever thread the scheduler delivered the response on.
                    androidDependencyManager.uiHandler.post {
                        presenterMediaContainer.loadMeeting(buildJoinInformation(), response)
                        // The presenter's state follows the call of the scope just opened.
                        presenterStateManager.subscribeForMediaStates()
                    }
                }, {
                    Timber.tag(tag).e("Error in Getting Aggregator info , ${it.localizedMessage}")
                    presenterStateManager.updatePresenterState(PresenterState.OutOfEvent("Meeting Join Failed"))
                })
        compositeDisposable.plusAssign(joiningDisposable)
    }

    fun leaveCall() {
        Timber.tag(tag).i("Leave meeting")
        // With no in-event scope, or no media connection manager in it, the leave call is skipped
        // but the container is still destroyed.
        presenterMediaContainer.inEventScope?.getOrNull<MediaConnectionManager>()?.let {
            Timber.tag(tag).i("meeting state before leave meeting called is:" + it.callState.value)
            it.leaveMeeting()
        }
        Timber.tag(tag).i("meetingScope destroyed: " + presenterMediaContainer.inEventScope)
        // Destroy runs after leaveMeeting, so the connection manager is taken from the scope
        // before the scope is torn down.
        presenterMediaContainer.destroy()
    }


}
