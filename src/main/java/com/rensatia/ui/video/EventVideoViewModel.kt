/*
 * Derives one boolean, whether the remote video should be shown, from the presenter state stream
 * and exposes it read-only. EventMeetMeFragment subscribes to that value to toggle its layout. The
 * single subscription is made in init and registered with the composite disposable handed to
 * BaseViewModel, so it lives as long as that disposable. It also exposes the client's
 * VideoViewManager.
 */
package com.rensatia.ui.video

import com.rensatia.RalnoRenClient
import com.rensatia.events.presenter.PresenterState
import com.rensatia.inmeeting.CallState
import com.rensatia.media.videorender.VideoViewManager
import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.core.component.KoinComponent
import timber.log.Timber

class EventVideoViewModel(
    ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable,
    bjnScheduler: BjnScheduler,
) : BaseViewModel(compositeDisposable), KoinComponent {

    /**
     * The Tag.
     */
    private val tag = "EventVideoViewModel"

    /**
     * Starts false, so video stays hidden until an InEvent state with a Connected or Reconnected
     * call state arrives.
     */
    private val remoteVideoStreamState: ObservableVariable<Boolean> = ObservableVariable(false)

    /**
     * The VideoViewManager instance to use for registering and controlling view renderers.
     */
    val videoViewManager: VideoViewManager = ralnoRenClient.videoViewManager

    /**
     * Whether the remote video stream should be shown.
     */

    val showRemoteVideoStream: ObservableValue<Boolean> = remoteVideoStreamState.readonly()

    /**
     * Instantiates a new Event video view model.
     *
     * @param ralnoRenClient    the blue jeans client
     * @param bjnScheduler       the bjn scheduler
     * @param compositeDisposable the composite disposable
     */
    init {
        // If the presenter state manager or its stream is null, nothing is subscribed and the flag
        // stays false.
        ralnoRenClient.presenterStateManger?.presenterState?.subscribe(
            bjnScheduler.applyScheduler(), { presState ->
                Timber.tag(tag).d("Presentation state $presState")
                // Non-InEvent presenter states are ignored and keep the previous value.
                when (presState) {
                    is PresenterState.InEvent -> {
                        // For example, InEvent with Connected sets true, and a later InEvent with
                        // Reconnecting sets false. Other call states are only logged.
                        when (val callState = presState.callState) {
                            is CallState.Connected, CallState.Reconnected -> {
                                remoteVideoStreamState.value = true
                            }
                            is CallState.Reconnecting -> {
                                remoteVideoStreamState.value = false
                            }
                            else -> Timber.tag(tag).e("Unhandled presenter call state")
                        }
                    }
                    else -> {}
                }
            },
            {
                // An error terminates the subscription under Rx rules, after which the flag no
                // longer updates.
                Timber.tag(tag)
                    .e("Error observing presenter state: ${it.stackTraceToString()}")
            }
        )?.addTo(compositeDisposable)
    }
}
