/*
 * Drives an event's lifecycle on the container screen: it turns the role change manager's
 * promotion and demotion streams into true/false LiveData, ends or leaves the event, and
 * reconnects after a network drop. Hanging up runs in a fixed order: endEvent on the join manager,
 * then deInitEvent, then posting the reason to endCurrentEventLiveData. Reconnection tears the
 * event scope down, asks the join manager to reconnect and re-initialises the scope only on
 * success, reporting each outcome as a ReconnectUiEvent. Answers gathered while reconnecting,
 * shouldEndEvent and the language saved by startReconnectionInterpretationRefresh, are applied
 * afterwards by settlePostReconnectionEvents.
 */
package com.pelrarex.Base.presentationlogic.event.container

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.events.inevent.EventStatus
import com.rensatia.events.join.EventJoinInformation
import com.rensatia.events.join.EventJoinResult
import com.rensatia.inmeeting.liveinterpretation.SelectedLanguage
import com.rensatia.events.rolechange.EventRoleChangeManager
import com.rensatia.events.rolechange.PromotionDemotionState
import com.rensatia.join.JoinMode
import com.rensatia.notification.BJNotificationManager
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.ralnoren.core.businesslogic.analytics.util.AnalyticsUtils
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.businesslogic.di.EventScopeManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/**
 * compositeDisposable is handed to BaseViewModel and also collects every Rx subscription made in
 * this class, so they all share its lifetime.
 */
class EventContainerViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val eventScopeManager: EventScopeManager,
    private val analyticsUtils: AnalyticsUtils,
    private val dataStore: DataStore,
    private val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * Carries NeedReconnect from onNetworkReconnect and Reconnected or EventEnded from
     * reconnectEvent; non-presenters get Reconnected straight from onNetworkReconnect.
     */
    private val reconnectState = MutableLiveData<LiveEvent<ReconnectUiEvent>>()
    /**
     * Holds the plain reason string, so as with any LiveData an observer attached later still
     * receives the last value.
     */
    private val endCurrentEventSignal = MutableLiveData<String>()
    /** True once a role change has completed, false when it failed; in-progress states are not posted. */
    private val demotionState = MutableLiveData<LiveEvent<Boolean>>()
    /**
     * Fed from participantPromoted with the same encoding as demotionState: true for Completed,
     * false for any other state except InProgress.
     */
    private val promotionState = MutableLiveData<LiveEvent<Boolean>>()
    val eventModeState: LiveData<JoinMode> = MutableLiveData<JoinMode>()
    val reconnectUiState: LiveData<LiveEvent<ReconnectUiEvent>> = reconnectState
    val endCurrentEventLiveData: LiveData<String> = endCurrentEventSignal
    /**
     * These values are read once, at construction. A session that changes later on ralnoRenClient
     * is not reflected here.
     */
    val eventRoleChangeManager: EventRoleChangeManager? = ralnoRenClient.eventRoleChangeManager
    val demotionEvent: LiveData<LiveEvent<Boolean>> = demotionState
    val promotionEvent: LiveData<LiveEvent<Boolean>> = promotionState
    /** The user's answer to the end event dialog; settled again after a reconnection. */
    var shouldEndEvent: Boolean = false
    /** Interpretation language chosen before a reconnection, applied again once it succeeds. */
    private var languageBeforeReconnect: SelectedLanguage? = null
    val notificationManager: BJNotificationManager = ralnoRenClient.bjNotificationManager
    val joinInfo: EventJoinInformation? = ralnoRenClient.eventSession?.eventJoinInformation

    init {
        // Both streams are optional: with no role change manager, or no stream on it, nothing is
        // subscribed and the matching LiveData never emits.
        eventRoleChangeManager?.participantDemoted?.let {
            it.compose(ralnoRenClient.bjnScheduler.applyScheduler())
                ?.subscribe(
                    {
                        logger.i("Participant status changed to demoted.")
                        // InProgress is dropped; Completed posts true and every other state posts
                        // false. postValue lets this run off the main thread, but two posts before
                        // delivery keep only the later one.
                        if (it !is PromotionDemotionState.InProgress) {
                            demotionState.postValue(LiveEvent(it is PromotionDemotionState.Completed))
                        }
                    },
                    {
                        // An error is only logged; under RxJava the stream then stops, so later
                        // demotions are not reported.
                        logger.i(it)
                    }
                )?.addTo(compositeDisposable)
        }
        eventRoleChangeManager?.participantPromoted?.let {
            it.compose(ralnoRenClient.bjnScheduler.applyScheduler())
                ?.subscribe(
                    {
                        if (it !is PromotionDemotionState.InProgress) {
                            promotionState.postValue(LiveEvent(it is PromotionDemotionState.Completed))
                        }
                    },
                    {
                        logger.i(it)
                    }
                )?.addTo(compositeDisposable)
        }
    }

    /**
     * A null role change manager makes this a no-op; the outcome comes back through
     * participantPromoted and promotionEvent.
     */
    fun promoteAttendee(role: String?, sharingUrl: String?) {
        eventRoleChangeManager?.promoteParticipant(role, sharingUrl)
    }

    /**
     * endEvent is skipped when eventJoinManager is null, but cleanup and the reason signal still
     * happen, so observers can navigate away in every case.
     */
    fun onEventHangup(reason: String) {
        logger.i("Ending current event")
        ralnoRenClient.eventJoinManager?.endEvent()
        deInitEvent(reason)
        endCurrentEventSignal.postValue(reason)
    }

    /**
     * Unlike onEventHangup it neither calls endEvent nor posts to endCurrentEventLiveData; it
     * tears down the event scope, clears the per-meeting LBM flag and reports the disconnect with
     * the given reason.
     */
    fun deInitEvent(reason: String) {
        eventScopeManager.deInitialiseEvent()
        dataStore.isLBMDisabledForCurrentMeeting = false
        analyticsUtils.trackEventDisconnected(reason)
        ralnoRenClient.analyticsManager.trackPersistedProperties(
            mapOf(
                "Type" to "",
                "joinId" to "",
                "eventUserType" to ""
            )
        )
    }

    fun initEvent() {
        eventScopeManager.initialiseEvent()
    }

    /**
     * Presenters are asked to reconnect through NeedReconnect; everyone else is reported as
     * reconnected at once, with no reconnect call to the join manager.
     */
    fun onNetworkReconnect() {
        logger.i("On Network Reconnect")
        if (ralnoRenClient.eventSession?.isPresenter == true) {
            // The container fragment shows the notice and starts reconnectEvent().
            reconnectState.postEvent(ReconnectUiEvent.NeedReconnect)
        } else {
            ralnoRenClient.analyticsManager.trackEvent("reconnectInitiated")
            reconnectState.postEvent(ReconnectUiEvent.Reconnected)
        }
    }

    /**
     * On any result other than EventJoinSuccess, or an error, the scope stays torn down and
     * EventEnded is posted; a null join manager means nothing is subscribed and no event is posted
     * at all.
     */
    fun reconnectEvent() {
        eventScopeManager.deInitialiseEvent()
        ralnoRenClient.analyticsManager.trackEvent("reconnectInitiated")

        ralnoRenClient.eventJoinManager?.reconnectToEvent()
            ?.compose(ralnoRenClient.bjnScheduler.applySingleScheduler())
            ?.subscribe({ result ->
                if (result is EventJoinResult.EventJoinSuccess) {
                    // Defaults to false when the session, feature response or user features are
                    // missing.
                    val isOnPremEnabled =
                        ralnoRenClient.eventSession?.eventFeatureResponse?.userFeatures?.isOnPremEnabled
                            ?: false
                    ralnoRenClient.analyticsManager.trackEvent(AnalyticsEvent("reconnectSuccess", mapOf("onPrem" to isOnPremEnabled)))
                    // The status is read once at success time; streamingRequested is tracked only
                    // while the event is still WaitingToStart.
                    if (ralnoRenClient.eventStateManager?.eventStatus?.value is EventStatus.WaitingToStart) {
                        ralnoRenClient.analyticsManager.trackEvent(
                            AnalyticsEvent("streamingRequested", mapOf("streamType" to "People"))
                        )
                    }

                    logger.i("Event reconnect apis,returned success")
                    // Runs before Reconnected is posted, so observers are notified after the scope
                    // is initialised again.
                    eventScopeManager.initialiseEvent()
                    reconnectState.postEvent(ReconnectUiEvent.Reconnected)
                } else {
                    logger.i("Event reconnect apis,returned failed")
                    reconnectState.postEvent(ReconnectUiEvent.EventEnded)
                    ralnoRenClient.analyticsManager.trackEvent(
                        AnalyticsEvent("reconnectFailed", mapOf("reason" to result.description))
                    )
                }
            }, {
                logger.i("Event reconnect apis,returned error")
                reconnectState.postEvent(ReconnectUiEvent.EventEnded)
                // Mirrors the failure path, with the throwable's text as the analytics reason.
                ralnoRenClient.analyticsManager.trackEvent(AnalyticsEvent("reconnectFailed", mapOf("reason" to it.toString())))
            })?.let { compositeDisposable.add(it) }
    }

    fun isPresenter() = ralnoRenClient.eventSession?.isPresenter ?: false

    /**
     * Empty when there is no session or no join information.
     */
    fun getEventId(): String = ralnoRenClient.eventSession?.eventJoinInformation?.eventId.orEmpty()

    /** The presenter ends the event for this client; observers of endCurrentEventLiveData move out. */
    fun endCurrentEvent() = onEventHangup(REASON_ENDED_BY_PRESENTER)

    /** Anyone but a presenter gives up the event seat and leaves. */
    fun unAssignPresenter() = onEventHangup(REASON_LEFT)

    /** Leaves the event from the reconnect screen. */
    fun leaveEvent(activity: FragmentActivity) {
        logger.i("Leaving event from ${activity.javaClass.simpleName}")
        // The activity is used only for the log line; the leave path follows the presenter role at
        // call time.
        if (isPresenter()) endCurrentEvent() else unAssignPresenter()
    }

    /**
     * Call before reconnecting; the saved value is null when there is no interpretation manager or
     * no language selected, and then nothing is reapplied.
     */
    fun startReconnectionInterpretationRefresh() {
        languageBeforeReconnect = ralnoRenClient.eventLiveInterpretationManager?.selectedInterpretationLanguage?.value
    }

    /** Applies what was asked for while reconnecting: the end event answer and the interpretation language. */
    fun settlePostReconnectionEvents() {
        // Ending takes priority: the method returns before the saved language is applied or
        // cleared.
        if (shouldEndEvent) {
            if (isPresenter()) endCurrentEvent() else unAssignPresenter()
            return
        }
        languageBeforeReconnect?.let { ralnoRenClient.eventLiveInterpretationManager?.updateSelectedStreamingUrl(it) }
        languageBeforeReconnect = null
    }

    /** After a promotion the presenter starts muted. */
    fun muteAudioVideo() {
        ralnoRenClient.presenterMuteManager?.run {
            muteAudio(true)
            muteVideo(true)
        }
    }

    /** A failed reconnection puts the presenter back to the joining state: muted, receiving video. */
    fun resetAudioVideo() {
        muteAudioVideo()
        ralnoRenClient.presenterMuteManager?.updateVideoReceiveState(true)
    }

    companion object {
        /**
         * A getter, not a stored value, because Timber.tag only applies to the next log call, so
         * each use sets the tag again.
         */
        private val logger get() = Timber.tag("EventContainerViewModel")
        const val REASON_ENDED_BY_PRESENTER = "EndedByPresenter"
        const val REASON_LEFT = "UserLeft"
    }
}
