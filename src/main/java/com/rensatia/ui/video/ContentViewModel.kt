/*
 * Tracks the remote content stream's resolution and whether that stream should be shown, and
 * exposes both as read-only observables. On construction it subscribes to three sources: the video
 * view manager's resolution stream for RemoteContent, the presenter state stream and the call
 * connection state stream. Every subscription is added to the composite disposable passed to
 * BaseViewModel. The presenter and call-state subscriptions both write the same show flag, so
 * whichever source emitted most recently decides visibility.
 */
package com.rensatia.ui.video

import android.util.Size
import com.rensatia.RalnoRenClient
import com.rensatia.events.presenter.PresenterState
import com.rensatia.inmeeting.CallState
import com.rensatia.media.events.MediaStreamType
import com.rensatia.media.videorender.VideoViewManager
import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * The type Content view model.
 */
class ContentViewModel(
    ralnoRenClient: RalnoRenClient,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {


    /**
     * The Tag.
     */
    private val tag = "ContentViewModel"

    /**
     * Starts at 0x0 so observers read a defined size before any resolution arrives.
     */
    private val contentSize: ObservableVariable<Size> = ObservableVariable(Size(0, 0))

    /**
     * Whether the content stream should be shown.
     */

    private val showContentStreamState: ObservableVariable<Boolean> = ObservableVariable(false)

    /**
     * The Content size observable.
     */
    val contentSizeObservable: ObservableValue<Size> = contentSize.readonly()


    /**
     * The VideoViewManager instance to use for registering and controlling view renderers.
     */
    val videoViewManager: VideoViewManager = ralnoRenClient.videoViewManager

    /**
     * Whether the content stream should be shown.
     */

    val showContentStream: ObservableValue<Boolean> = showContentStreamState.readonly()

    /**
     * Instantiates a new Content view model.
     *
     * @param ralnoRenClient    the blue jeans client
     * @param bjnScheduler       the bjn scheduler
     * @param compositeDisposable the composite disposable
     */


    init {

        // Added with += so this subscription is disposed together with the composite.
        compositeDisposable += ralnoRenClient.videoViewManager.resolutionObservable(
            MediaStreamType.RemoteContent
        ).subscribe(
            bjnScheduler.applyScheduler(),
            { mediaSize ->
                val width = mediaSize?.width
                // Safe calls let a null emission be logged as "null * null" instead of throwing.
                val height = mediaSize?.height
                Timber.tag(tag).i("Content stream size : $width * $height ")
                // A null size falls back to Size(0, 0), which keeps the exposed value non-null.
                contentSize.value = mediaSize ?: Size(0, 0)
            },
            { err ->
                Timber.tag(tag).e("Error observing mediaSize change $err")
            })

        // If the manager or its stream is null, the safe calls skip subscribing and this source
        // never changes the flag.
        ralnoRenClient.presenterStateManger?.presenterState?.subscribe(
            bjnScheduler.applyScheduler(), { presState ->
                Timber.tag(tag).d("Presentation state $presState")
                when (presState) {
                    is PresenterState.InEvent -> {
                        // Only InEvent states carry a call state. Any other presenter state leaves
                        // the flag as it was.
                        when (val callState = presState.callState) {
                            is CallState.Connected, CallState.Reconnected -> {
                                // Connected or Reconnected shows content and Reconnecting hides
                                // it. Any other call state is only logged, so the last value
                                // stays.
                                showContentStreamState.value = true
                            }
                            is CallState.Reconnecting -> {
                                showContentStreamState.value = false
                            }
                            else -> Timber.tag(tag).e("Unhandled presenter call state")
                        }
                    }
                    else -> {}
                }
            },
            {
                // Under Rx rules an error ends this subscription, so presenter updates stop
                // affecting the flag after this.
                Timber.tag(tag)
                    .e("Error observing presenter state: ${it.stackTraceToString()}")
            }
        )?.addTo(compositeDisposable)

        // This is the second writer to the same flag. A Reconnecting call state here hides content
        // even if the presenter stream last showed it.
        ralnoRenClient.callConnectionManager?.callState?.subscribe(
            bjnScheduler.applyScheduler(), { callState ->
                Timber.tag(tag).d("Meeting call state $callState")
                // This uses the same mapping as the presenter branch but reads the call state
                // directly, with no InEvent check.
                when (callState) {
                    is CallState.Connected, CallState.Reconnected -> {
                        showContentStreamState.value = true
                    }
                    is CallState.Reconnecting -> {
                        showContentStreamState.value = false
                    }
                    else -> Timber.tag(tag).e("Unhandled meeting call state")
                }
            },
            {
                // Logging is the only handling. After an error, only the presenter stream can
                // still change visibility.
                Timber.tag(tag)
                    .e("Error observing meeting state: ${it.stackTraceToString()}")
            })?.addTo(compositeDisposable)
    }
}
