/*
 * Turns the presenter's camera off during the event intro and outro and back on afterwards, and
 * supplies the intro duration and state stream to the fragment. Presenter state comes from the
 * in-event Koin scope and is observed from init. A flag records whether this class did the muting,
 * so it only unmutes a camera it turned off itself.
 */
package com.pelrarex.Base.presentationlogic.event.introoutro

import com.rensatia.RalnoRenClient
import com.rensatia.events.inevent.EventStatus
import com.rensatia.events.presenter.MuteState
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.event.EventPresenterState
import com.pelrarex.Base.presentationlogic.event.EventPresenterStateManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class EventPresenterIntroOutroViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable): BaseViewModel(compositeDisposable) {

    /**
     * Resolved on first access, which happens during construction through eventPresenterState, so
     * the in-event scope must already exist when this view model is created.
     */
    private val presenterStateManager: EventPresenterStateManager by lazy {
        val inEventScope =  KoinJavaComponent.getKoin().getScope("InEventScopeId")
        inEventScope.get<EventPresenterStateManager>()
    }
    val eventPresenterState: ObservableValue<EventPresenterState> = presenterStateManager.eventPresenterState
    val eventState: ObservableValue<EventStatus>? = ralnoRenClient.eventStateManager?.eventStatus
    /**
     * The interval in seconds is converted to milliseconds, so 10 becomes 10000; if any link in
     * the chain is null, the default is 15000 ms.
     */
    val introDuration: Long = ralnoRenClient.eventSession
        ?.eventDetailsResponse
        ?.introOutro
        ?.introInterval?.toLong()?.times(1000) ?: 15000L
    /**
     * True only while a camera muted here for an intro or outro is still waiting to be unmuted.
     */
    private var cameraTurnedOff: Boolean = false
    init {
        eventPresenterState.subscribe(ralnoRenClient.bjnScheduler.applyScheduler(), { state ->
            Timber.tag(TAG).i("EventPresenterState: $state.")
            // Intro is matched by type and Outro by equality; every other state takes the else
            // branch.
            if (state is EventPresenterState.Intro || state == EventPresenterState.Outro) {
                if (ralnoRenClient.presenterMuteManager?.getVideoMuteState()?.value is MuteState.UnMuted) {
                    cameraTurnedOff = true
                    Timber.tag(TAG).i("Turning camera OFF")
                    ralnoRenClient.presenterMuteManager?.muteVideo(true)
                }
            } else {
                // A camera the presenter muted themselves stays off, because the flag was never
                // set for it.
                if (cameraTurnedOff) {
                    cameraTurnedOff = false
                    Timber.tag(TAG).i("Turning camera ON")
                    Timber.tag(TAG).i("Turning camera ON")
                    ralnoRenClient.presenterMuteManager?.muteVideo(false)
                }
            }
        }, { error ->
            Timber.tag(TAG).e("Error in listening to eventPresenterState: ${error.stackTraceToString()}")
        }).addTo(compositeDisposable)
    }

    companion object {
        const val TAG = "EventPresenterIntroOutroViewModel"
    }
}
