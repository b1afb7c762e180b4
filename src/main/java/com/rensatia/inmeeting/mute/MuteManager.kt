/*
 * Keeps the local participant's audio and video mute state by merging the user's own mute, the
 * moderator's remote mute and the roster's hard mute into the combined audioMuted and videoMuted
 * values. The local mute flags feed a MediaStreamsDirections value, and the combined video mute
 * feeds a capture-activation flag; both are registered as contributors during construction and
 * must be removed with deInit. Remote mute changes are written into tentative wrappers and sent to
 * the meeting API, and reset() is called on the wrapper when the request fails. Roster changes
 * become moderator mute and unmute events and in-app notifications. Each transition of the call to
 * Connected applies the mute-on-entry settings and then copies any remote mute into the local
 * mute.
 */
package com.rensatia.inmeeting.mute

import android.os.Bundle
import com.lanlevio.fbrapp.camera.Camera
import com.rensatia.inmeeting.CallConnectionManager
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.media.MediaProvider
import com.rensatia.media.MediaStreamsDirections
import com.rensatia.media.StreamEnablementManager
import com.rensatia.media.videocapture.CameraManager
import com.rensatia.media.videocapture.CaptureActivationManager
import com.rensatia.network.manager.MeetingApiManager
import com.rensatia.notification.BJNotificationManager
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.GeneralInfo
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.TentativeObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber

/**
 * Constructor parameters without val are copied into private fields below. compositeDisposable
 * receives every subscription made in init and in the update methods, so disposing it elsewhere
 * stops all of them, including pending API requests.
 */
class MuteManager(
    mediaStreamEnablementManager: StreamEnablementManager,
    rosterManager: RosterManager,
    callConnectionManager: CallConnectionManager,
    meetingApiManager: MeetingApiManager,
    meetingSession: MeetingSession,
    mediaProvider: MediaProvider,
    bjnScheduler: BjnScheduler,
    cameraManager: CameraManager,
    captureActivationManager: CaptureActivationManager,
    private val compositeDisposable: CompositeDisposable,
    private val bjNotificationManager: BJNotificationManager
) {
    /**
     * Tag passed to Timber for every log line here.
     */
    private val logTag = "MuteManager"

    // Remote mute/unmute handling
    private val selfAudioRecvRemoteMute = rosterManager.selfParticipant.audioRecvRemoteMute
    /**
     * Wraps the roster's remote audio mute so muteRemoteAudio can write its own value into it, and
     * reset() is called when the API request fails. The notification subscriber ignores emissions
     * while isTentative is true.
     */
    private val audioRemoteMutedInternal =
        TentativeObservableVariable(selfAudioRecvRemoteMute, TENTATIVE_DURATION, compositeDisposable)
    /**
     * Kept separately from its wrapper because transmuteRemoteMuteToLocalMute reads the roster
     * value directly.
     */
    private val selfVideoRecvRemoteMute = rosterManager.selfParticipant.videoRecvRemoteMute
    private val videoRemoteMutedInternal =
        TentativeObservableVariable(selfVideoRecvRemoteMute, TENTATIVE_DURATION, compositeDisposable)

    // Hard mute observers
    private val audioReceiveHardMuteObserver =
        TentativeObservableVariable(
            rosterManager.selfParticipant.audioRecvHardMute,
            TENTATIVE_DURATION,
            compositeDisposable
        )

    /**
     * Like the audio hard mute wrapper above, this is never written in this class. It only feeds
     * the combined mute, the exposed hard mute state and the hard mute notification.
     */
    private val videoReceiveHardMuteObserver =
        TentativeObservableVariable(
            rosterManager.selfParticipant.videoRecvHardMute,
            TENTATIVE_DURATION,
            compositeDisposable
        )

    // Local mute ObservableValues
    private val audioLocalMutedInternal = ObservableVariable(true)
    /**
     * audioLocalMutedInternal above and videoLocalMutedInternal both start true, so the stream
     * directions send neither audio nor video until an update method clears them. The receive
     * flags start enabled.
     */
    private val audioReceiveEnabled = ObservableVariable(true)
    private val videoLocalMutedInternal = ObservableVariable(true)
    private val videoReceiveEnabled = ObservableVariable(true)
    /**
     * Only updateContentReceiveState writes this. It drives contentSendReceive in
     * mediaStreamDirections.
     */
    private val contentReceiveEnabled = ObservableVariable(true)

    // Moderator specified Mute/Unmute events
    private val videoMutedSubject = PublishSubject.create<Boolean>()
    /**
     * Each subject only ever emits true. Which subject fires carries the meaning, not the value.
     */
    private val videoUnmutedSubject = PublishSubject.create<Boolean>()
    private val audioMutedSubject = PublishSubject.create<Boolean>()
    private val audioUnmutedSubject = PublishSubject.create<Boolean>()

    // Mute/Unmute ObservableValues
    val audioRemoteMuted: ObservableValue<Boolean> =
        audioRemoteMutedInternal.readonly()
    val videoRemoteMuted: ObservableValue<Boolean> =
        videoRemoteMutedInternal.readonly()
    val audioLocalMuted: ObservableValue<Boolean> =
        audioLocalMutedInternal.readonly()
    val videoLocalMuted: ObservableValue<Boolean> =
        videoLocalMutedInternal.readonly()
    /**
     * True when any of the three sources is muted. For example, local false, remote true and hard
     * false gives true, so audio counts as unmuted only when all three are cleared.
     */
    val audioMuted: ObservableValue<Boolean> =
        ObservableComputed.create(
            audioLocalMutedInternal,
            audioRemoteMutedInternal,
            audioReceiveHardMuteObserver,
            compositeDisposable,
            false
        ) { audioLocalMuted, audioRemoteMuted, isAudioMuted ->
            audioLocalMuted || audioRemoteMuted || isAudioMuted
        }

    /**
     * Same OR for video. Negated, this becomes captureActivationState, so a remote or hard video
     * mute withdraws capture even when the local flag is false.
     */
    val videoMuted: ObservableValue<Boolean> =
        ObservableComputed.create(
            videoLocalMutedInternal,
            videoRemoteMutedInternal,
            videoReceiveHardMuteObserver,
            compositeDisposable,
            false
        ) { videoLocalMuted, videoRemoteMuted, isVideoMuted ->
            videoLocalMuted || videoRemoteMuted || isVideoMuted
        }

    // Moderator specified Mute/Unmute Observables
    val moderatorMutedAudio: Observable<Boolean> = audioMutedSubject.hide()
    val moderatorUnmutedAudio: Observable<Boolean> = audioUnmutedSubject.hide()
    val moderatorMutedVideo: Observable<Boolean> = videoMutedSubject.hide()
    val moderatorUnmutedVideo: Observable<Boolean> = videoUnmutedSubject.hide()

    /**
     * Also read by the remote-mute subscribers to suppress their notification while a hard mute is
     * on.
     */
    val audioHardMuteState: ObservableValue<Boolean> = audioReceiveHardMuteObserver.readonly()
    val videoHardMuteState: ObservableValue<Boolean> = videoReceiveHardMuteObserver.readonly()

    companion object {
        // Passed as the duration to all four tentative wrappers.
        private const val TENTATIVE_DURATION = 5000L
    }

    /**
     * Assigned in init. Sending follows only the local mute flags, not remote or hard mute.
     */
    private val mediaStreamDirections: ObservableValue<MediaStreamsDirections>
    /**
     * Constructor parameters copied into fields so the methods below can reach them.
     */
    private val streamEnablementManager = mediaStreamEnablementManager
    private val meetingApiManager = meetingApiManager
    private val meetingSession = meetingSession
    private val mediaProvider = mediaProvider
    private val bjnScheduler = bjnScheduler
    private val captureActivationManager = captureActivationManager
    private val captureActivationState: ObservableValue<Boolean>

    /**
     * Both computed values are built before they are registered as contributors at the end. All
     * subscriptions start at construction, not at call connection.
     */
    init {
        // Example: audio unmuted locally but muted remotely still gives audioSend = true here;
        // only the combined audioMuted reflects the remote mute.
        mediaStreamDirections =
            ObservableComputed.create(
                audioLocalMuted,
                audioReceiveEnabled,
                videoLocalMuted,
                videoReceiveEnabled,
                contentReceiveEnabled,
                compositeDisposable
            ) { muteAudio, enableAudioReceive, muteVideo, enableVideoReceive, enableContentReceive ->
                MediaStreamsDirections(
                    // Send audio if not muted locally
                    audioSend = !muteAudio,
                    audioReceive = enableAudioReceive,
                    // Send video if not muted locally
                    videoSend = !muteVideo,
                    // Receive video if enabled
                    videoReceive = enableVideoReceive,
                    contentSendReceive = enableContentReceive
                )
            }

        // Inverts the combined video mute, so capture is requested only when local, remote and
        // hard video mute are all false.
        captureActivationState = ObservableComputed.create(
            videoMuted,
            compositeDisposable
        ) { videoMuted ->
            !videoMuted
        }

        /**
         * Tracking Camera state
         */
        compositeDisposable += cameraManager
            .currentCameraEvent
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ cameraEvent ->
                Timber.tag(logTag).d("cameraEvent :: $cameraEvent")

                // A disconnected or failed camera forces a local video mute. Because the argument
                // is true, updateVideoMuteState makes no API request. All other camera events are
                // ignored.
                when (cameraEvent) {
                    Camera.CameraEvent.DISCONNECTED, Camera.CameraEvent.ERROR -> updateVideoMuteState(
                        true
                    )
                    else -> {}
                }
            }, { throwable ->
                Timber.tag(logTag).e("Error observing cameraEvent ${throwable}")
            })

        // Show video mute notification when user is not the one who invoked
        compositeDisposable += videoRemoteMutedInternal.rxObservable
            .skip(1)
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                // The first emission is skipped above, so the value present at subscription raises
                // nothing. Changes arriving while isTentative is true, such as the write in
                // updateVideoMuteState, are ignored too.
                if (videoRemoteMutedInternal.isTentative) {
                    return@subscribe
                }

                // The moderator events fire even when the notification below is suppressed.
                if (videoRemoteMutedInternal.value) {
                    videoMutedSubject.onNext(true)
                } else {
                    videoUnmutedSubject.onNext(true)
                }
                val isVideoRemoteMuted = videoRemoteMutedInternal.value
                // A notification is posted only when the user has not muted video locally and no
                // video hard mute is active.
                if (videoLocalMuted.value == false && !videoHardMuteState.value) {
                    // The metadata carries only the remote video mute flag, under the same bundle
                    // key used by every notification in this class.
                    val metadata = GeneralInfo(
                        videoMute = isVideoRemoteMuted,
                    )
                    val bundle =
                        Bundle().also { it.putParcelable("BJN_NOTIFICATION_META_DATA", metadata) }
                    val bjnNotification =
                        BJNotification(
                            notificationBundle = bundle
                        )
                    bjNotificationManager.sendInAppNotification(bjnNotification)
                }
            }, { throwable ->
                Timber.tag(logTag).e("Error observing video mute internal state ${throwable}")
            })

        // Show audio mute notification when user is not the one who invoked
        compositeDisposable += audioRemoteMutedInternal.rxObservable
            .skip(1)
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                // Same filtering as for video: the initial value is skipped and emissions are
                // ignored while tentative.
                if (audioRemoteMutedInternal.isTentative) {
                    return@subscribe
                }

                if (audioRemoteMutedInternal.value) {
                    audioMutedSubject.onNext(true)
                } else {
                    audioUnmutedSubject.onNext(true)
                }
                val isAudioRemoteMuted = audioRemoteMutedInternal.value
                // Example: local false, hard false, and remote becomes true, so audioMutedSubject
                // emits and a notification with audioMute = true is posted. With local true, only
                // the event fires.
                if (audioLocalMuted.value == false && !audioHardMuteState.value) {
                    val metadata = GeneralInfo(
                        audioMute = isAudioRemoteMuted,
                    )
                    val bundle =
                        Bundle().also { it.putParcelable("BJN_NOTIFICATION_META_DATA", metadata) }
                    val bjnNotification =
                        BJNotification(
                            notificationBundle = bundle
                        )
                    bjNotificationManager.sendInAppNotification(bjnNotification)
                }
            }, { throwable ->
                Timber.tag(logTag).e("Error observing audio mute internal state ${throwable}")
            })

        // Show video hard mute notification
        compositeDisposable += videoReceiveHardMuteObserver.rxObservable
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                // There is no skip(1) here, so the value present at subscription also posts a
                // notification. The metadata pairs the hard mute flag with the current remote
                // mute.
                val metadata = GeneralInfo(
                    videoMute = videoRemoteMutedInternal.value,
                    videoHardMute = it,
                )
                val bundle =
                    Bundle().also { it.putParcelable("BJN_NOTIFICATION_META_DATA", metadata) }
                val bjnNotification =
                    BJNotification(
                        notificationBundle = bundle
                    )
                bjNotificationManager.sendInAppNotification(bjnNotification)
            }, { throwable ->
                Timber.tag(logTag).e("Error observing video hard mute internal state ${throwable.stackTrace.contentToString()}")
            })

        // Show audio hard mute notification
        compositeDisposable += audioReceiveHardMuteObserver.rxObservable
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                // Audio twin of the video hard mute notification, also without a tentative check.
                val metadata = GeneralInfo(
                    audioMute = audioRemoteMutedInternal.value,
                    audioHardMute = it,
                )
                val bundle =
                    Bundle().also { it.putParcelable("BJN_NOTIFICATION_META_DATA", metadata) }
                val bjnNotification =
                    BJNotification(
                        notificationBundle = bundle
                    )
                bjNotificationManager.sendInAppNotification(bjnNotification)
            }, { throwable ->
                Timber.tag(logTag)
                    .e("Error observing audio hard mute internal state ${throwable.stackTrace.contentToString()}")
            })

        // Apply the meeting's mute-on-entry settings and any remote mute once the call is connected
        compositeDisposable += callConnectionManager.callState.rxObservable
            .filter { it == CallState.Connected }
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                // Runs on every emission equal to Connected, so a repeated connection reapplies
                // the entry settings. Mute-on-entry is applied first, then any roster remote mute
                // is copied in.
                handleMuteOnEntry()
                transmuteRemoteMuteToLocalMute()
            }, { throwable ->
                Timber.tag(logTag).e("Error observing call state ${throwable}")
            })

        // Registration comes last, after both computed values exist; deInit removes both.
        streamEnablementManager.addContributor(mediaStreamDirections)
        captureActivationManager.addContributor(captureActivationState)
    }

    /**
     * Moderators follow the hard-mute-on-entry flags, which may be null, since == true treats null
     * as false; everyone else follows the plain mute-on-entry flags. Either way only the local
     * mute changes, because the update methods called with true make no API request.
     */
    private fun handleMuteOnEntry() {
        val isModerator = meetingSession.isModerator
        val liveMeetingInfo = meetingSession.liveMeetingInfo
        if (isModerator) {
            if (liveMeetingInfo.videoHardMuteOnEntry == true) {
                updateVideoMuteState(true)
            }
            if (liveMeetingInfo.audioHardMuteOnEntry == true) {
                updateAudioMuteState(true)
            }
        } else {
            if (liveMeetingInfo.videoMuteOnEntry) {
                updateVideoMuteState(true)
            }
            if (liveMeetingInfo.audioMuteOnEntry) {
                updateAudioMuteState(true)
            }
        }
    }

    /**
     * Reads the roster values rather than the tentative wrappers and only ever sets local mute to
     * true. A remote unmute does not clear the local mute here.
     */
    private fun transmuteRemoteMuteToLocalMute() {
        if (selfAudioRecvRemoteMute.value) {
            Timber.tag(logTag).i("Audio is remote muted,updating locally")
            audioLocalMutedInternal.value = true
        }
        if (selfVideoRecvRemoteMute.value) {
            Timber.tag(logTag).i("Video is remote muted,updating locally")
            videoLocalMutedInternal.value = true
        }
    }

    /**
     * Removes both contributors but does not dispose compositeDisposable; whoever owns it stops
     * the subscriptions.
     */
    internal fun deInit() {
        streamEnablementManager.removeContributor(mediaStreamDirections)
        captureActivationManager.removeContributor(captureActivationState)
    }

    /**
     * The local mute is written only when it changes, and forceRemoteUpdate then also sends it
     * through muteRemoteAudio. Unmuting calls muteRemoteAudio(false) even if the local flag was
     * already false, so every unmute makes an API request.
     */
    fun updateAudioMuteState(audioMute: Boolean, forceRemoteUpdate: Boolean = false) {
        if (audioMute != audioLocalMutedInternal.value) {
            audioLocalMutedInternal.value = audioMute
            if (forceRemoteUpdate) {
                muteRemoteAudio(audioMute)
            }
        }

        if (!audioMute) {
            // Unmuting always clears the remote audio mute as well
            muteRemoteAudio(audioMute)
        }
    }

    /**
     * Goes straight to the media provider; mediaStreamDirections is not involved.
     */
    fun updateAudioReceiveState(audioMute: Boolean) {
        mediaProvider.muteAudioReceive(audioMute)
    }

    /**
     * Reaches the media stack through contentSendReceive in mediaStreamDirections.
     */
    fun updateContentReceiveState(contentReceive: Boolean) {
        contentReceiveEnabled.value = contentReceive
    }

    /**
     * Unlike audio, muting never reaches the server here; only unmuting does. Example:
     * updateVideoMuteState(false) with local true sets local to false, writes false into the
     * remote wrapper and calls muteVideo(false). If that request fails, reset() is called on the
     * wrapper.
     */
    fun updateVideoMuteState(videoMute: Boolean) {
        if (videoMute != videoLocalMutedInternal.value) {
            videoLocalMutedInternal.value = videoMute
        }

        if (!videoMute) {
            // Unmuting always clears the remote video mute as well
            videoRemoteMutedInternal.value = videoMute
            compositeDisposable += meetingApiManager.muteVideo(meetingSession.participantGuid, videoMute)
                .compose(bjnScheduler.applyCompletableScheduler())
                .subscribe({}, { videoRemoteMutedInternal.reset() })
        }
    }

    /**
     * Reaches the media stack through videoReceive in mediaStreamDirections.
     */
    fun updateVideoReceiveState(videoReceive: Boolean) {
        videoReceiveEnabled.value = videoReceive
    }

    /**
     * The wrapper is written before the request is made. Success needs nothing further, and
     * failure calls reset().
     */
    fun muteRemoteAudio(muteAudio: Boolean) {
        audioRemoteMutedInternal.value = muteAudio
        // Reset tentative observation if API call fails
        compositeDisposable += meetingApiManager.muteAudio(meetingSession.participantGuid, muteAudio)
            .compose(bjnScheduler.applyCompletableScheduler())
            .subscribe({}, { audioRemoteMutedInternal.reset() })
    }
}
