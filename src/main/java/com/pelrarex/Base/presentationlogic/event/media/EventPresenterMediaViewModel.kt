/*
 * Tracks whether presenter content is being received and exposes that, along with the shared event
 * presenter state, to the UI. At construction it subscribes to the client's content-receive stream
 * on the client scheduler and maps each boolean to Started or Stopped. Disabling video receive is
 * deferred by posting one task on the UI handler. Enabling removes that pending task before asking
 * the mute manager to receive video again, and clearing the view model removes it too.
 */
package com.pelrarex.Base.presentationlogic.event.media

import com.rensatia.RalnoRenClient
import com.rensatia.media.ContentReceive
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.event.EventPresenterState
import com.pelrarex.Base.presentationlogic.event.EventPresenterStateManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class EventPresenterMediaViewModel(
    internal val client: RalnoRenClient, compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * The manager is resolved from the Koin scope with id "InEventScopeId". Because
     * eventPresenterState reads it in its own initializer, the lookup runs during construction, so
     * that scope must already exist then.
     */
    private val stateManager by lazy {
        KoinJavaComponent.getKoin().getScope("InEventScopeId")
            .get<EventPresenterStateManager>()
    }

    /**
     * Starts as Stopped and stays so until the stream first emits.
     */
    private val contentReceiveState = ObservableVariable<ContentReceive>(ContentReceive.Stopped)
    val presentationStatus: ObservableValue<ContentReceive> = contentReceiveState.readonly()

    val eventPresenterState: ObservableValue<EventPresenterState> =
        stateManager.eventPresenterState

    /**
     * A single instance is kept so that removeCallbacks matches the exact Runnable that
     * postDelayed queued.
     */
    private val videoReceiveDisableTask: Runnable = VideoReceiveDisableTask(this, 0)
    var fragmentAddedCount: Int = 1

    init {
        // If the content-receive manager or its stream is null, nothing is subscribed and the
        // status stays Stopped.
        client.presenterContentReceiveManager?.contentReceive?.subscribe(
            client.bjnScheduler.applyScheduler(),
            { request: Boolean ->
                Timber.tag("EventPresenterMediaViewModel")
                    .i("Presentation state changed ")
                if (request) {
                    contentReceiveState.setValue(ContentReceive.Started)
                } else {
                    contentReceiveState.setValue(ContentReceive.Stopped)
                }
            },
            { error: Throwable ->
                Timber.tag("EventPresenterMediaViewModel")
                    .e("Error observing to presentation state $error")
            }
        )?.addTo(compositeDisposable)
    }

    public override fun onCleared() {
        // Drops a pending disable task so it cannot run after this view model is gone.
        client.androidDependencyManager.uiHandler.removeCallbacks(videoReceiveDisableTask)
        super.onCleared()
    }

    fun onVideoReceiveDisable() {
        // Run the disable task after a 5 second delay; re-enabling cancels it.
        client.androidDependencyManager.uiHandler.postDelayed(
            videoReceiveDisableTask,
            5000L
        )
    }

    fun onVideoReceiveEnable() {
        // Cancelling first means a disable posted less than five seconds earlier cannot undo this
        // enable.
        client.androidDependencyManager.uiHandler.removeCallbacks(videoReceiveDisableTask)

        client.presenterMuteManager?.updateVideoReceiveState(true)

    }


}
