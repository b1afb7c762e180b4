/*
 * Links the client's event closed-captioning manager to the settings screen. At construction it
 * reads capability from the event session once. If the session is capable and a manager exists, it
 * subscribes to the manager's closedCaptionState, maps Enabling and Enabled to On and Disabled to
 * Off, and ignores any other state. onEventToggleClosedCaptioning reads the manager's current
 * state, records an analytics event, then stops or starts captioning.
 */
package com.pelrarex.Base.presentationlogic.event.closedcaption

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.events.inevent.closedcaptioning.EventClosedCaptionState
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class EventClosedCaptionSettingsViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val mutableUiState: MutableLiveData<EventClosedCaptionUIState> = MutableLiveData()
    /**
     * Exposed read-only and holds no value until the first matching state arrives.
     */
    val eventClosedCaptionUIState: LiveData<EventClosedCaptionUIState> = mutableUiState

    /**
     * Defaults to false when there is no event session, and is fixed at construction.
     */
    private val closedCaptionCapable =
        ralnoRenClient.eventSession?.isClosedCaptionCapable() ?: false

    init {
        ralnoRenClient.eventSession?.let { eventMeeting ->
            if (eventMeeting.isClosedCaptionCapable().not()) {
                // Without capability there is no subscription, so the LiveData stays empty.
                return@let
            }
            // The labelled run makes closedCaptionState inside refer to the manager's property.
            ralnoRenClient.eventClosedCaptioningManager?.run eventClosedCaptioningManager@{
                // postValue is used so updates can come from whichever thread the client's
                // scheduler delivers on.
                compositeDisposable += closedCaptionState.subscribe(
                    ralnoRenClient.bjnScheduler.applyScheduler(),
                    { closedCaptionState ->
                        when (closedCaptionState) {
                            is EventClosedCaptionState.Enabling,
                            is EventClosedCaptionState.Enabled -> mutableUiState.postValue(EventClosedCaptionUIState.On)
                            is EventClosedCaptionState.Disabled -> mutableUiState.postValue(
                                EventClosedCaptionUIState.Off
                            )

                            else -> {}
                        }
                    }, {
                        // Errors are only logged, and the UI state keeps its last posted value.
                        Timber.tag(EventClosedCaptionSettingsViewModel::class.java.simpleName)
                            .e("Error occurred in closedCaptionState subscription ${it.stackTraceToString()}")
                    }
                )
            }
        }
    }

    fun isClosedCaptionCapable(): Boolean = closedCaptionCapable

    fun onEventToggleClosedCaptioning() {
        // Decides from the manager's current value, not from mutableUiState, so a toggle still
        // works before any state has been posted; while Enabling, a press stops captioning.
        ralnoRenClient.eventClosedCaptioningManager?.let { eventClosedCaptioningManager ->
            when (eventClosedCaptioningManager.closedCaptionState.value) {
                // Stop closed captioning
                is EventClosedCaptionState.Enabling,
                is EventClosedCaptionState.Enabled -> {
                    // The analytics event is tracked before the stop call is made.
                    ralnoRenClient.analyticsManager.trackEvent(EVENT_CLOSED_CAPTION_ENDED)
                    eventClosedCaptioningManager.stopClosedCaptioning()
                }

                // Start closed captioning
                is EventClosedCaptionState.Disabled -> {
                    ralnoRenClient.analyticsManager.trackEvent(EVENT_CLOSED_CAPTION_STARTED)
                    eventClosedCaptioningManager.startClosedCaptioning()
                }

                else -> {}
            }
        }
    }

    companion object {
        /**
         * Analytics event names passed to trackEvent.
         */
        private const val EVENT_CLOSED_CAPTION_ENDED = "eventClosedCaptionEnded"
        private const val EVENT_CLOSED_CAPTION_STARTED = "eventClosedCaptionStarted"
    }

}
