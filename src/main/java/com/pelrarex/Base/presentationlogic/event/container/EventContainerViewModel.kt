package com.pelrarex.Base.presentationlogic.event.container

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.events.inevent.EventStatus
import com.rensatia.events.join.EventJoinInformation
import com.rensatia.events.join.EventJoinResult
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
 * Owns the event's scope and its reconnect and role-change state. Subscriptions go into
 * compositeDisposable, so they end when that container is disposed.
 */
class EventContainerViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val eventScopeManager: EventScopeManager,
    private val analyticsUtils: AnalyticsUtils,
    private val dataStore: DataStore,
    private val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val reconnectState = MutableLiveData<LiveEvent<EventReconnectState>>()
    /**
     * A plain String rather than a one-shot wrapper. LiveData re-delivers the last hang-up reason
     * to any observer that attaches later.
     */
    private val endCurrentEventSignal = MutableLiveData<String>()
    private val demotionState = MutableLiveData<LiveEvent<PromotionDemotionState>>()
    private val promotionState = MutableLiveData<LiveEvent<PromotionDemotionState>>()
    val eventModeState: LiveData<JoinMode> = MutableLiveData<JoinMode>()
    val reconnectUiState: LiveData<LiveEvent<EventReconnectState>> = reconnectState
    val endCurrentEventLiveData: LiveData<String> = endCurrentEventSignal
    /**
     * These values are read once, at construction. A session that changes later on ralnoRenClient
     * is not reflected here.
     */
    val eventRoleChangeManager: EventRoleChangeManager? = ralnoRenClient.eventRoleChangeManager
    val demotionEvent: LiveData<LiveEvent<PromotionDemotionState>> = demotionState
    val promotionEvent: LiveData<LiveEvent<PromotionDemotionState>> = promotionState
    val notificationManager: BJNotificationManager = ralnoRenClient.bjNotificationManager
    val joinInfo: EventJoinInformation? = ralnoRenClient.eventSession?.eventJoinInformation

    init {
        // With no role-change manager, or no stream, nothing is subscribed. Errors are only
        // logged, and a failed stream delivers no further states.
        eventRoleChangeManager?.participantDemoted?.let {
            it.compose(ralnoRenClient.bjnScheduler.applyScheduler())
                ?.subscribe(
                    {
                        logger.i("Participant status changed to demoted.")
                        demotionState.postValue(LiveEvent(it))
                    },
                    {
                        logger.i(it)
                    }
                )?.addTo(compositeDisposable)
        }
        eventRoleChangeManager?.participantPromoted?.let {
            it.compose(ralnoRenClient.bjnScheduler.applyScheduler())
                ?.subscribe(
                    {
                        promotionState.postValue(LiveEvent(it))
                    },
                    {
                        logger.i(it)
                    }
                )?.addTo(compositeDisposable)
        }
    }

    fun promoteAttendee(role: String?, sharingUrl: String?) {
        eventRoleChangeManager?.promoteParticipant(role, sharingUrl)
    }

    /**
     * The event is ended and the scope torn down before observers get the reason, so they react to
     * an already closed event.
     */
    fun onEventHangup(reason: String) {
        logger.i("Ending current event")
        ralnoRenClient.eventJoinManager?.endEvent()
        deInitEvent(reason)
        endCurrentEventSignal.postValue(reason)
    }

    fun deInitEvent(reason: String) {
        eventScopeManager.deInitialiseEvent()
        // Per-meeting flags and persisted analytics properties are reset so the next event starts
        // without this event's type, joinId or user type.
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
     * Only presenters redo the join. Everyone else is reported as reconnected right away, without
     * any call.
     */
    fun onNetworkReconnect() {
        logger.i("On Network Reconnect")
        if (ralnoRenClient.eventSession?.isPresenter == true) {
            reconnectEvent()
        } else {
            ralnoRenClient.analyticsManager.trackEvent("reconnectInitiated")
            reconnectState.postEvent(EventReconnectState.Success)
        }
    }

    fun reconnectEvent() {
        // The scope is re-initialised only on success. After a failure or error it stays
        // de-initialised.
        eventScopeManager.deInitialiseEvent()
        ralnoRenClient.analyticsManager.trackEvent("reconnectInitiated")

        ralnoRenClient.eventJoinManager?.reconnectToEvent()
            ?.compose(ralnoRenClient.bjnScheduler.applySingleScheduler())
            ?.subscribe({ result ->
                if (result is EventJoinResult.EventJoinSuccess) {
                    // Missing feature data counts as not on-prem.
                    val isOnPremEnabled =
                        ralnoRenClient.eventSession?.eventFeatureResponse?.userFeatures?.isOnPremEnabled
                            ?: false
                    ralnoRenClient.analyticsManager.trackEvent(AnalyticsEvent("reconnectSuccess", mapOf("onPrem" to isOnPremEnabled)))
                    if (ralnoRenClient.eventStateManager?.eventStatus?.value is EventStatus.WaitingToStart) {
                        ralnoRenClient.analyticsManager.trackEvent(
                            AnalyticsEvent("streamingRequested", mapOf("streamType" to "People"))
                        )
                    }

                    logger.i("Event reconnect apis,returned success")
                    eventScopeManager.initialiseEvent()
                    reconnectState.postEvent(EventReconnectState.Success)
                } else {
                    logger.i("Event reconnect apis,returned failed")
                    reconnectState.postEvent(EventReconnectState.Failure(result))
                    ralnoRenClient.analyticsManager.trackEvent(
                        AnalyticsEvent("reconnectFailed", mapOf("reason" to result.description))
                    )
                }
            }, { ralnoRenClient.analyticsManager.trackEvent(AnalyticsEvent("reconnectFailed", mapOf("reason" to it.toString()))) })?.let { compositeDisposable.add(it) }
    }

    /**
     * With no session, this returns false.
     */
    fun isPresenter() = ralnoRenClient.eventSession?.isPresenter ?: false

    companion object {
        /**
         * This is a getter because a Timber tag applies only to the next log call.
         */
        private val logger get() = Timber.tag("EventContainerViewModel")
    }
}
