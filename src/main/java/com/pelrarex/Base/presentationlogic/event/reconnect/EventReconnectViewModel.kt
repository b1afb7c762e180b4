/*
 * Turns the client's participant demotion and promotion streams into LiveData values the UI can
 * observe, and passes the client's network and event status observables through unchanged. All the
 * wiring happens in init. Each stream is moved onto the UI scheduler and then subscribed.
 * InProgress and Failed states are mapped to wrapped values, and Completed is ignored. The
 * subscriptions are added to the composite disposable that is also handed to BaseViewModel. When
 * the client has no role change manager, nothing is subscribed and neither LiveData ever emits.
 */
package com.pelrarex.Base.presentationlogic.event.reconnect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.events.inevent.EventStatus
import com.rensatia.events.rolechange.EventRoleChangeManager
import com.rensatia.events.rolechange.PromotionDemotionState
import com.rensatia.ui.util.LiveEvent
import com.rensatia.utils.network.NetworkState
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class EventReconnectViewModel(
    ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
): BaseViewModel(compositeDisposable) {

    // Reconnection State
    val networkObservable: ObservableValue<NetworkState> =
        ralnoRenClient.networkUtilities.networkStatus
    /**
     * This is null whenever the client's eventStateManager is null, so observers must handle its
     * absence.
     */
    val eventState: ObservableValue<EventStatus>? =
        ralnoRenClient.eventStateManager?.eventStatus

    // Promotion Demotion Event messages
    val eventRoleChangeManager: EventRoleChangeManager? = ralnoRenClient.eventRoleChangeManager

    /**
     * Each state change posts a new LiveEvent wrapper rather than reusing the previous one.
     */
    private val demotionLiveData = MutableLiveData<LiveEvent<PromoteDemoteEvent>>()

    /**
     * Exposed as read-only LiveData, so only this class can set the value.
     */
    val demotionEvent : LiveData<LiveEvent<PromoteDemoteEvent>>
        get() = demotionLiveData


    /** Whether the event must be restarted: false when a promotion starts, true when its rejoin failed. */
    private val promotionLiveData = MutableLiveData<LiveEvent<Boolean?>>()
    val promotionEvent : LiveData<LiveEvent<Boolean?>>
        get() = promotionLiveData


    init {
        // The UI scheduler transform comes before subscribe because LiveData.setValue must be
        // called on the main thread.
        eventRoleChangeManager?.participantDemoted?.compose(ralnoRenClient.bjnScheduler.applyUIScheduler())
            ?.subscribe(
                {
                    // A completed demotion produces no value here, so observers only ever see the
                    // requested or failed events.
                    when (it) {
                        is PromotionDemotionState.InProgress ->
                            demotionLiveData.value = LiveEvent(PromoteDemoteEvent.EVENT_DEMOTION_REQUESTED)
                        is PromotionDemotionState.Failed ->
                            demotionLiveData.value = LiveEvent(PromoteDemoteEvent.EVENT_DEMOTION_FAILED)
                        PromotionDemotionState.Completed -> Unit
                    }
                }, {
                    // Under Rx rules an error ends the stream, so no later demotion states are
                    // delivered after this point.
                    it.printStackTrace()
                })
            ?.addTo(compositeDisposable)

        // Uses the same scheduling and disposal as the demotion subscription, but its results feed
        // promotionLiveData.
        eventRoleChangeManager?.participantPromoted?.compose(ralnoRenClient.bjnScheduler.applyUIScheduler())
            ?.subscribe(
                {
                    // Completed is handled by the event container, which adds the presenter screen.
                    when (it) {
                        is PromotionDemotionState.InProgress -> promotionLiveData.value = LiveEvent(false)
                        is PromotionDemotionState.Failed -> promotionLiveData.value = LiveEvent(true)
                        PromotionDemotionState.Completed -> Unit
                    }
                }, {
                    it.printStackTrace()
                })
            ?.addTo(compositeDisposable)
    }
    

}
