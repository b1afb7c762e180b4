/*
 * Tracks and changes the presenter's own audio and video mute. The server-side states come from
 * the self participant's interactivity detail in the roster. Tentative variables lay the locally
 * requested state over those states while the API call is pending, and reset if the call fails.
 * The mute states and the incoming video and content flags are combined into stream directions for
 * the stream enablement manager. The roster video state alone drives camera capture through the
 * capture activation manager, and both registrations made at construction are undone by deInit.
 */
package com.rensatia.events.presenter

import com.rensatia.events.roster.EventRosterManager
import com.rensatia.events.socket.model.InteractivityDetail
import com.rensatia.media.MediaStreamsDirections
import com.rensatia.media.StreamEnablementManager
import com.rensatia.media.videocapture.CaptureActivationManager
import com.rensatia.network.manager.PresenterApiManager
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.TentativeObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import timber.log.Timber

class PresenterMuteManager(eventRosterManager: EventRosterManager,
                                    private val mediaStreamEnablementManager: StreamEnablementManager,
                                    private val presenterApiManager:PresenterApiManager,
                                    private val captureActivationManager: CaptureActivationManager,
                                    private val compositeDisposable: CompositeDisposable,
                                    private val bjnScheduler: BjnScheduler) {

    private val tag = "PresenterMuteManager"

    private val audioMuteComputed: ObservableValue<MuteState> = ObservableComputed.create(
        eventRosterManager.selfParticipant, compositeDisposable
    ) { participant ->
        computeAudioMuteState(participant.interactivityDetail)
    }

    private val videoMuteComputed: ObservableValue<MuteState> = ObservableComputed.create(
        eventRosterManager.selfParticipant, compositeDisposable
    ) { participant ->
        computeVideoMuteState(participant.interactivityDetail)
    }

    /**
     * Both tentative variables wrap the roster-derived state, so a requested mute can show before
     * the roster reflects it. MUTE_RESPONSE_TIMEOUT is passed to each of them as the timeout.
     */
    private val tentativeAudioMute: TentativeObservableVariable<MuteState> = TentativeObservableVariable<MuteState>(audioMuteComputed, MUTE_RESPONSE_TIMEOUT, compositeDisposable)
    /**
     * These start true, so incoming video and content stay enabled until updateVideoReceiveState
     * or updateContentReceiveState says otherwise.
     */
    private val videoReceiveState: ObservableVariable<Boolean> = ObservableVariable(true)
    private val contentReceiveState: ObservableVariable<Boolean> = ObservableVariable(true)
    private val tentativeVideoMute: TentativeObservableVariable<MuteState> = TentativeObservableVariable(videoMuteComputed, MUTE_RESPONSE_TIMEOUT, compositeDisposable)

    /**
     * Built from the roster state, not the tentative one, so capture turns on only once the roster
     * reports video unmuted. Muted and Disabled both give false.
     */
    private val videoMuteForCapture: ObservableValue<Boolean> = ObservableComputed.create(videoMuteComputed, compositeDisposable) { videoMuteState ->
        videoMuteState is MuteState.UnMuted
    }

    /**
     * Read-only views keep callers from setting the tentative values; only muteAudio and muteVideo
     * set them.
     */
    private val audioMuteStateView: ObservableValue<MuteState> = tentativeAudioMute.readonly()
    private val videoMuteStateView: ObservableValue<MuteState> = tentativeVideoMute.readonly()

    // Combines the self mute states with the incoming audio, video and content states
    private val mediaStreamsDirections: ObservableValue<MediaStreamsDirections> = ObservableComputed.create(
        tentativeAudioMute, ObservableVariable(true), tentativeVideoMute, videoReceiveState, contentReceiveState, compositeDisposable
    ) { audioMuteState, incomingAudio, videoMuteState, incomingVideo, incomingContent ->
        MediaStreamsDirections(
            audioMuteState is MuteState.UnMuted,
            incomingAudio,
            videoMuteState is MuteState.UnMuted,
            incomingVideo,
            incomingContent
        )
    }

    /**
     * The field initialisers above run first, so both values exist when they are registered.
     * Example: audio Disabled, video UnMuted and video receive false give directions (false, true,
     * true, false, true), where the second value is the fixed incoming-audio true.
     */
    init{
        mediaStreamEnablementManager.addContributor(mediaStreamsDirections)
        captureActivationManager.addContributor(videoMuteForCapture)
    }

    /**
     * Hard mute takes precedence over soft mute: audioHardMute true gives Disabled even when
     * audioMute is false. A null flag counts as false. A missing detail gives Muted, so audio
     * stays off until the roster has the participant's details.
     */
    private fun computeAudioMuteState(detail: InteractivityDetail?): MuteState = detail?.let {
        val areEqual = it.audioHardMute == true
        val areEqual1 = it.audioMute == true
        if (areEqual) {
            MuteState.Disabled
        } else if (areEqual1) {
            MuteState.Muted
        } else {
            MuteState.UnMuted
        }
    } ?: MuteState.Muted

    /**
     * Same precedence as audio, using the video hard-mute and mute flags.
     */
    private fun computeVideoMuteState(detail: InteractivityDetail?): MuteState = detail?.let {
        val areEqual = it.videoHardMute == true
        val areEqual1 = it.videoMute == true
        if (areEqual) {
            MuteState.Disabled
        } else if (areEqual1) {
            MuteState.Muted
        } else {
            MuteState.UnMuted
        }
    } ?: MuteState.Muted

    /**
     * Removes the same instances registered in init, after which this manager no longer
     * contributes to stream enablement or capture.
     */
    fun deInit() {
        mediaStreamEnablementManager.removeContributor(mediaStreamsDirections)
        captureActivationManager.removeContributor(videoMuteForCapture)
    }

    val audioMuteState: ObservableValue<MuteState> get() = audioMuteStateView

    fun getVideoMuteState(): ObservableValue<MuteState> = videoMuteStateView

    fun muteAudio(mute:Boolean){
        Timber.tag(tag).i("Mute audio : $mute")
        // The requested state is set before the API call, so the shown state changes at once. The
        // success handler does nothing, and on an API error reset() discards the request.
        tentativeAudioMute.setValue(if (mute) MuteState.Muted else MuteState.UnMuted)
        val disposable = presenterApiManager.muteAudio(mute).compose(bjnScheduler.applyCompletableScheduler()).subscribe(
            {}, {
                tentativeAudioMute.reset()
                })
        compositeDisposable.plusAssign(disposable)
    }

    /**
     * Mirrors muteAudio for video. Because videoMuteForCapture reads the roster state, capture
     * does not change until the roster does.
     */
    fun muteVideo(mute:Boolean) {
        Timber.tag(tag).i("Mute video : $mute")
        tentativeVideoMute.setValue(if (mute) MuteState.Muted else MuteState.UnMuted)
        val disposable = presenterApiManager.muteVideo(mute).compose(bjnScheduler.applyCompletableScheduler()).subscribe(
            {},
            {
                tentativeVideoMute.reset()
            }
        )
        compositeDisposable.plusAssign(disposable)
    }

    /**
     * Unlike the mute calls, this changes no local state; a failure is only logged.
     */
    fun muteVideoShare(contentId: Int, offset: Int) {
        val disposable =
            presenterApiManager.stopVideoShare(contentId, offset).compose(bjnScheduler.applyCompletableScheduler()).subscribe(
                {},
                {
                    Timber.tag(tag).e("stopVideoShare api failed -> ${it.printStackTrace()}")
                }
            )
        compositeDisposable.plusAssign(disposable)
    }

    fun updateContentReceiveState(contentReceive: Boolean) {
        // Feeds the incoming-content flag of the combined stream directions.
        contentReceiveState.setValue(contentReceive)
    }

    fun updateVideoReceiveState(videoReceive: Boolean){
        // Feeds the incoming-video flag of the combined stream directions.
        videoReceiveState.setValue(videoReceive)
    }

    companion object{
        const val MUTE_RESPONSE_TIMEOUT = 5000L
    }
}
