/*
 * Holds the presenter's live-event screen state for the activity. On creation it subscribes to the
 * EventPresenterStateManager in the "InEventScopeId" Koin scope and mirrors each state into
 * LiveData. An OutOfEvent state also emits the end-event signal that hangup sends. Other parts
 * talk to this class only through one-shot Unit or value signals: end, restart, UI events and
 * control visibility. The observers of those signals do the actual work. When the view model is
 * cleared, the meeting notification is deinitialised.
 */
package com.pelrarex.Base.presentationlogic.event.container

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.businesslogic.di.ExtendedMeetingScopeManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.event.EventPresenterState
import com.pelrarex.Base.presentationlogic.event.EventPresenterStateManager
import com.pelrarex.Base.presentationlogic.event.subaction.EventPresenterUIEvents
import com.pelrarex.Base.presentationlogic.meeting.container.ControlViewVisibility

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import org.koin.java.KoinJavaComponent

import timber.log.Timber

/** Activity-wide view model of the presenter's live event screen (the presenter side of InEventViewModel). */
class InEventPresenterViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val extendedMeetingScopeManager: ExtendedMeetingScopeManager,
    private val compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    /**
     * Controls start out visible. toggleEventControlViewVisibility flips between the two values.
     */
    private val controlVisibility = ObservableVariable<ControlViewVisibility>(ControlViewVisibility.Visible)
    val controlEventViewVisibility: ObservableValue<ControlViewVisibility> = controlVisibility.readonly()

    /**
     * This has no value until the state manager emits its first state.
     */
    private val presenterState = MutableLiveData<EventPresenterState>()
    val eventPresenterState: LiveData<EventPresenterState> = presenterState

    private val endCurrentEvent = MutableLiveData<Unit>()
    val endCurrentEventLiveData: LiveData<Unit> = endCurrentEvent

    private val presenterUIEvents = MutableLiveData<EventPresenterUIEvents>()
    val eventPresenterUIEvents: LiveData<EventPresenterUIEvents> = presenterUIEvents

    private val restartEvent = MutableLiveData<Unit>()
    val restartCurrentEvent: LiveData<Unit> = restartEvent

    /**
     * This is read once. It is false when there is no session, no feature response or no user
     * features.
     */
    val isScreenShotSecured = ralnoRenClient.eventSession?.eventFeatureResponse?.userFeatures?.isScreenShotSecured ?: false

    /**
     * getScope fails if the "InEventScopeId" scope has not been created, so this view model must
     * be built after that scope exists.
     */
    init {
        // The presenter state manager lives in the "InEventScopeId" scope, which must exist before this view model.
        KoinJavaComponent.getKoin().getScope("InEventScopeId").get<EventPresenterStateManager>()
            .eventPresenterState
            .subscribe(ralnoRenClient.bjnScheduler.applyUIScheduler(), { state ->
                Timber.tag(TAG).i("EventPresenterState: $state")
                // LiveData's value setter must run on the main thread. This relies on the UI
                // scheduler passed to subscribe.
                presenterState.value = state
                // Leaving the event fires the same end signal as hangup, so observers of
                // endCurrentEventLiveData react the same way.
                if (state is EventPresenterState.OutOfEvent) endCurrentEvent.value = Unit
            }, { Timber.tag(TAG).e("Error observing presenter state ${it.localizedMessage}") })
            .addTo(compositeDisposable)
    }

    fun toggleEventControlViewVisibility() {
        // The when has no else branch, so Hide and Visible are the only two values it has to
        // cover.
        controlVisibility.value = when (controlVisibility.value) {
            ControlViewVisibility.Hide -> ControlViewVisibility.Visible
            ControlViewVisibility.Visible -> ControlViewVisibility.Hide
        }
    }

    fun hangup() {
        Timber.tag(TAG).i("Presenter hangup")
        // With no join manager, endEvent is skipped, but the end signal is still emitted below.
        ralnoRenClient.eventJoinManager?.endEvent()
        endCurrentEvent.value = Unit
    }

    /** Leaves and joins the current event again, e.g. after a moderator drop. */
    fun restartCurrentMeeting() {
        Timber.tag(TAG).i("Restarting current event")
        // This only emits a signal. Leaving and rejoining are done by whoever observes
        // restartCurrentEvent.
        restartEvent.value = Unit
    }

    fun onEventPresenterEvent(event: EventPresenterUIEvents) {
        // Each UI event is passed on as it is to observers of eventPresenterUIEvents.
        presenterUIEvents.value = event
    }

    fun onEventRestart(reason: String) {
        Timber.tag(TAG).i("Event restart requested: $reason")
        // The reason is only logged. For example, BluetoothPermissionResultListener passes
        // "bluetoothPermissionGranted", and that run ends the same way as restartCurrentMeeting.
        restartCurrentMeeting()
    }

    /**
     * Making onCleared public lets code outside call it. It runs the base cleanup first, then
     * deinitialises the meeting notification.
     */
    public override fun onCleared() {
        super.onCleared()
        extendedMeetingScopeManager.deInitialiseMeetingNotification()
    }

    companion object {
        private const val TAG = "InEventPresenterViewModel"
    }
}
