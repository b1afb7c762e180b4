/*
 * Turns meeting client streams into LiveData and observable values for the self-view container:
 * the local video resolution, the media connectivity status, and an on/off self-view state. The
 * init block wires up all three subscriptions and adds them to the CompositeDisposable handed to
 * BaseViewModel. The self-view state is computed from the call state and the video mute flag, and
 * the system camera state picks which OFF variant is posted. A separate video effects preview flag
 * is set by the show and remove methods, and isVideoEffectsSettingEnabled reads it.
 */
package com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer

import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.rensatia.RalnoRenClient
import com.rensatia.capturer.CameraCaptureResolution
import com.rensatia.inmeeting.CallState
import com.rensatia.media.events.MediaConnectivityStatus
import com.rensatia.media.events.MediaStreamType
import com.rensatia.media.videorender.VideoViewManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.portalsdk.systemstate.SystemCameraState
import com.ralnoren.core.businesslogic.portalsdk.systemstate.SystemStateManager
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments.SelfViewState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class SelfViewContainerViewModel(
    val ralnoRenClient: RalnoRenClient,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
    private val dataStore: DataStore,
    val systemStateManager: SystemStateManager
) : BaseViewModel(compositeDisposable) {

    private val selfViewStateInternal = MutableLiveData<SelfViewState>(SelfViewState.OFF())
    private val connectivityStatusLiveDataInternal = MutableLiveData<MediaConnectivityStatus>()
    /**
     * Stays at 0 by 0 until the first non-null local video resolution arrives.
     */
    private val localVideoSizeInternal = MutableLiveData(Size(0, 0))

    private val videoEffectsPreviewDisplayInternal =
        ObservableVariable<VideoEffectsPreviewDisplay>(
            VideoEffectsPreviewDisplay.OFF
        )

    /**
     * Read once at construction; a missing meetingFeatures gives false.
     */
    private val networkBarsEnabled: Boolean =
        ralnoRenClient.meetingFeatures?.isNetworkQualityBarsEnabled ?: false

    /**
     * Null when the roster manager or self participant is absent at construction; it is not looked
     * up again later.
     */
    val networkStrength: ObservableValueWithOptional<Int?>? =
        ralnoRenClient.rosterManager?.selfParticipant?.callQuality?.readonly()
    val videoEffectsPreviewDisplayState: ObservableValue<VideoEffectsPreviewDisplay> =
        videoEffectsPreviewDisplayInternal.readonly()

    val videoViewManager: VideoViewManager = ralnoRenClient.videoViewManager
    val audioMuted: ObservableValue<Boolean>? = ralnoRenClient.muteManager?.audioMuted
    val audioHardMuteState: ObservableValue<Boolean>? =
        ralnoRenClient.muteManager?.audioHardMuteState
    val videoHardMuteState: ObservableValue<Boolean>? =
        ralnoRenClient.muteManager?.videoHardMuteState

    val localVideoSize: LiveData<Size> = localVideoSizeInternal
    val connectivityStatus: LiveData<MediaConnectivityStatus> =
        connectivityStatusLiveDataInternal.distinctUntilChanged()
    /**
     * The same instance as the internal field, exposed as mutable.
     */
    val selfViewState: MutableLiveData<SelfViewState> = selfViewStateInternal

    init {
        compositeDisposable += ralnoRenClient.videoViewManager
            .resolutionObservable(MediaStreamType.LocalVideo)
            .subscribe(bjnScheduler.applyScheduler(), {
                Timber.tag(TAG).i("Local video stream size : ${it?.width} * ${it?.height} ")
                // Null sizes are logged but not posted; postValue hands the value to the main
                // thread.
                it?.let { size -> localVideoSizeInternal.postValue(size) }
            }, MediaSizeErrorHandler)


        // The whole subscription is skipped when the manager or its status stream is null, and
        // then connectivityStatus never emits.
        ralnoRenClient.mediaConnectivityManager?.connectivityStatus?.subscribe(
            ralnoRenClient.bjnScheduler.applyScheduler(),
            {
                connectivityStatusLiveDataInternal.postValue(it)
            },
            ConnectivityErrorHandler
        )
            ?.addTo(compositeDisposable)

        // The fallbacks of Idle call state and video muted true make the combiner yield false, so
        // self view stays OFF without those managers.
        compositeDisposable += ObservableComputed.create(
            ralnoRenClient.callConnectionManager?.callState
                ?: ObservableVariable(CallState.Idle),
            ralnoRenClient.muteManager?.videoMuted ?: ObservableVariable(true),
            systemStateManager.systemCameraState,
            compositeDisposable,
            false,
            SelfViewVisibilityCombiner
        ).subscribe(
            bjnScheduler.applyScheduler(),
            {
                Timber.tag(TAG)
                    .i("Self view calculated state is: $it")
                if (it) {
                    selfViewStateInternal.postValue(SelfViewState.ON)
                } else {
                    // Reads the current camera state when the callback runs.
                    val systemCameraState = systemStateManager.systemCameraState.value

                    // For example, a connected call with video muted and camera Disabled posts
                    // OFF(true), while Enabled posts OFF(false); any other camera state throws.
                    val selfViewState = when (systemCameraState) {
                        SystemCameraState.Disabled -> {
                            SelfViewState.OFF(true)
                        }
                        SystemCameraState.Enabled -> {
                            SelfViewState.OFF(false)
                        }
                        else -> {
                            throw NoWhenBranchMatchedException()
                        }
                    }

                    selfViewStateInternal.postValue(selfViewState)
                }
            },
            SelfViewStateErrorHandler
        )
    }

    /**
     * True when the context captures at 720p or the stored HD preference is on, so either source
     * alone is enough.
     */
    fun isHDEnabled(): Boolean =
        ralnoRenClient.ralnoRenContext.captureResolution == CameraCaptureResolution.P_720 || dataStore.hdEnable.value

    fun isNetworkBarsEnabled(): Boolean = networkBarsEnabled

    /**
     * True only when the preview is not already showing, self view is ON and blur is enabled in
     * the client context.
     */
    fun isVideoEffectsSettingEnabled() =
        videoEffectsPreviewDisplayState.value == VideoEffectsPreviewDisplay.OFF && selfViewState.value == SelfViewState.ON && ralnoRenClient.ralnoRenContext.enableBlur

    override fun onCleared() {
        Timber.tag(TAG).i("onCleared Called")
        super.onCleared()
    }

    fun removeVideoEffectsPreview() {
        // Subscribers of videoEffectsPreviewDisplayState receive the change.
        videoEffectsPreviewDisplayInternal.value = VideoEffectsPreviewDisplay.OFF
    }

    fun showVideoEffectsPreview() {
        videoEffectsPreviewDisplayInternal.value = VideoEffectsPreviewDisplay.ON
    }

    /**
     * Only logs the error; no state is reset.
     */
    object MediaSizeErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Timber.tag(TAG).e("Error observing mediaSize change $error")
        }
    }

    object ConnectivityErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Timber.tag(TAG).e("Error observing connectivityStatus $error")
        }
    }

    // Self view is shown while the call is connected and local video is not muted.
    private object SelfViewVisibilityCombiner :
        Function3<CallState, Boolean, SystemCameraState, Boolean> {
        /**
         * Reconnected counts the same as Connected, so a connected call with isMuted false yields
         * true.
         */
        override fun invoke(
            meetingState: CallState,
            isMuted: Boolean,
            hardwareMuted: SystemCameraState
        ) = (meetingState is CallState.Connected || meetingState is CallState.Reconnected) && !isMuted
    }

    object SelfViewStateErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Timber.tag(TAG)
                .e("Error calculating selfview state $error")
        }
    }

    companion object {
        private const val TAG = "SelfViewContainerViewModel"
    }
}
