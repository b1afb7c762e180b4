package com.pelrarex.Base.presentationlogic.meeting.lifecycle

import com.ralnoren.rxextensions.utils.BjnScheduler
import com.rensatia.RalnoRenClient
import com.rensatia.utils.LifecycleState
import com.rensatia.utils.LifecycleStateManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/**
 * Lives in the meeting / event scope and follows the app's lifecycle: a stop that is not a
 * configuration change sends the app to the background, the next start brings it back. While in
 * the background the camera is turned off (the app cannot capture then); on return it is turned
 * on again, but only if it was this class that turned it off.
 */
open class ApplicationBackgroundManager(
    private val ralnoRenClient: RalnoRenClient,
    lifecycleStateManager: LifecycleStateManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {
    private var inBackground = false
    private var cameraTurnedOff = false

    init {
        lifecycleStateManager.getLifecycleState().subscribe(bjnScheduler.applyUIScheduler(), { state ->
            when {
                state is LifecycleState.Stopped && !state.isConfigChanged && !inBackground -> {
                    inBackground = true
                    onBackground()
                }
                (state == LifecycleState.Started || state == LifecycleState.Resumed) && inBackground -> {
                    inBackground = false
                    onForeground()
                }
            }
        }, { Timber.tag(TAG).e(it, "Error observing the app lifecycle") }).addTo(compositeDisposable)
    }

    open fun onBackground() {
        Timber.tag(TAG).i("App Backgrounded")
        turnCameraOffForMeetings()
    }

    open fun onForeground() {
        Timber.tag(TAG).i("App Foregrounded")
        turnCameraOnForMeetings()
    }

    /** Mutes the local video if it is on, remembering to restore it. */
    protected fun turnCameraOffForMeetings() {
        val muteManager = ralnoRenClient.muteManager ?: return
        if (!muteManager.videoMuted.value) {
            muteManager.updateVideoMuteState(true)
            cameraTurnedOff = true
        }
    }

    /** Unmutes the local video if [turnCameraOffForMeetings] muted it. */
    protected fun turnCameraOnForMeetings() {
        if (!cameraTurnedOff) return
        cameraTurnedOff = false
        ralnoRenClient.muteManager?.updateVideoMuteState(false)
    }

    private companion object {
        const val TAG = "ApplicationBackgroundManager"
    }
}
