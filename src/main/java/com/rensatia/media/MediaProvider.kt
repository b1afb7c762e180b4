/*
 * Declares the contract between the app and the media engine: commands go in as method calls, and
 * engine events come back as RxJava Observables. The commands cover engine and logging lifecycle,
 * audio and video control, calls, rendering surfaces, signaling events, the presentation token,
 * live interpretation and video effects. For the presentation token, PresentationManager calls
 * requestPresentationToken, waits for presentationTokenRequest to emit Granted, and then calls
 * startPresentation; stopPresentation and releasePresentationToken undo this. Rendering goes
 * through attachStream, which binds an Android Surface to a stream, and detachStream, which
 * unbinds it.
 */
package com.rensatia.media

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.Image
import android.media.projection.MediaProjection
import android.os.Handler
import android.view.Surface
import com.lanlevio.fbrapp.utils.VideoCapabilityInfo
import com.lanlevio.fbrapp.utils.VideoStreamConstraints
import com.lanlevio.fbrapp.utils.VideoStreamInfo
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.content.model.VideoShareInfo
import com.rensatia.media.cdl.model.VOQualityIndex
import com.rensatia.media.events.MediaCsrc
import com.rensatia.media.events.MediaDirectionType
import com.rensatia.media.events.MediaInit
import com.rensatia.media.events.MediaSize
import com.rensatia.media.events.MediaStreamConnectivityState
import com.rensatia.media.events.MediaStreamInfo
import com.rensatia.media.events.MediaStreamType
import com.rensatia.media.liveinterpretation.model.LiveInterpretationResult
import com.rensatia.media.utils.MakeCallParams
import com.rensatia.media.utils.MediaApiStatus
import com.ralnoren.rxextensions.ObservableValue
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject

interface MediaProvider {
    /**
     * clientInfo defaults to null and can be changed later through updateClientInfo.
     */
    fun initialize(userAgent: String, clientInfo: String? = null): MediaApiStatus
    fun deInitialize()

    fun enableLogging(context: Context): Boolean
    fun disableLogging()
    fun releaseLogFile()
    fun restartLogging()
    fun enableFrameLogging(enable: Boolean)
    val mediaLogs: Observable<String>

    fun setAudioDevice(device: String): Boolean
    fun muteAudio(mediaDirection: MediaDirectionType)
    fun muteAudioReceive(muteState: Boolean)
    fun muteVideo(mediaDirection: MediaDirectionType)
    fun muteContent(mediaDirection: MediaDirectionType)
    fun playAudioFile(rawFile: String, loop: Boolean)
    fun stopAudioFile()

    fun resumeAudioEngine()
    fun pauseAudioEngine()
    fun setAudioCaptureMode(enable: Boolean)
    fun setNoiseReductionMode(enable: Boolean)
    fun enableAudioEngine(enable: Boolean)

    val status: ObservableValue<MediaInit>

    fun updateConfiguration(configuration: String)

    fun updateClientInfo(clientInfo: String? = null)

    fun setCaptureFrameOrientation(
        deviceOrientation: Int,
        sensorOrientation: Int,
        cameraFacing: CapturerLensFacing,
    )

    fun deliverCapturedFrame(image: Image, captureType: CaptureType)

    fun configureNoiseReductionMode()

    val audioDevicesChanged: Observable<Array<String>>
    val currentAudioDeviceChanged: Observable<String>
    val currentAudioDeviceChangedFailure: Observable<Pair<String, String>>

    val callStateChanged: Observable<CallState>
    val mediaCsrcChanged: Observable<MediaCsrc>
    val contentReceive: Observable<ContentReceive>

    val videoShareEvent: Observable<VideoShareInfo>
    val audioStreamTypeChanged: Observable<Int>
    val voQualityIndexChanged: Observable<VOQualityIndex>
    val streamConnectivityStateChanged: Observable<MediaStreamConnectivityState>
    val mediaAnalyticsResponse: Observable<JSONObject>
    fun makeCall(makeCallParams: MakeCallParams)
    /**
     * isMeetingTransferEnd defaults to false, so callers that pass nothing end the call without
     * the transfer flag set.
     */
    fun endCall(isMeetingTransferEnd: Boolean = false)
    fun updateLocalVideoSettings(mirror: Boolean)
    /**
     * The streams and their constraints are given as two inputs; constraintsInfo is an array of
     * arrays, so several constraint sets can be passed in one call.
     */
    fun applyVideoStreamsConstraints(
        streamInfo: Array<VideoStreamInfo>,
        constraintsInfo: Array<Array<VideoStreamConstraints>>
    )

    /**
     * Nullable, so callers must handle the case where no capability information is available.
     */
    val videoCapabilityInfo: VideoCapabilityInfo?
    fun disableRendering(disable: Boolean)

    // Signaling
    fun registerRemoteEvent(name: String, expires: Int, mimeType: String, mimeSubType: String)

    fun unSubscribeRemoteEvent(eventName: String)

    fun subscribeRemoteEvent(eventName: String, eventBody: String)

    // Presentation Token
    fun startPresentation()
    fun stopPresentation()
    /**
     * The answer to requestPresentationToken arrives here rather than as a return value;
     * PresentationManager subscribes at construction and handles Granted and Declined.
     */
    val presentationTokenRequest: Observable<PresentationTokenRequest>
    fun requestPresentationToken()
    fun releasePresentationToken()

    /** Feeds the frames of the given texture (e.g. an HDMI capture preview) to the engine as content. */
    fun connectContentSourceToSurfaceTexture(surfaceTexture: SurfaceTexture)

    /** Screen share: the engine captures the projection as content, on the handler's thread. */
    fun initPresentation(mediaProjection: MediaProjection, handler: Handler)
    fun deInitPresentation()
    fun onPresentationOrientationChange()

    /**
     * There are two ways to bind a Surface: by stream type and index, or by SSRC. The index
     * defaults to 0, which is what PresentationManager uses for RemoteContent. detachStream
     * mirrors each way, but the type-based detach takes no index.
     */
    fun attachStream(surface: Surface, streamType: MediaStreamType, index: Int = 0)
    fun attachStream(ssrc: Long, surface: Surface)
    fun detachStream(surface: Surface, streamType: MediaStreamType)
    fun detachStream(surface: Surface, ssrc: Long)
    val mediaSizeChanged: Observable<MediaSize>

    fun enableExternalDeviceChangeMode(enable: Boolean)

    val mediaStreamDeleted: Observable<MediaStreamInfo>
    val mediaStreamCreated: Observable<MediaStreamInfo>

    // stream enablement
    fun setMediaStreamEnablement(mediaStreamDirections: MediaStreamsDirections)
    fun isMultiStreamCapable(): Boolean

    fun enableAudioDebug()
    fun disableAudioDebug()

    fun initializeLiveInterpretationConfigService()
    fun deInitializeLiveInterpretationConfigService()
    val liveInterpretationResult: Observable<LiveInterpretationResult>
    fun selectLanguageForLiveInterpretation(
        requestId: String,
        languageId: String,
        isMultipleIncomingChannel: Boolean
    )

    fun initializeVideoEffects(): Boolean
    /**
     * The type parameter ties each VideoEffect to its own VideoEffectConfig subtype;
     * initializeVideoEffects and these three methods each report their outcome as a Boolean.
     */
    fun <T : VideoEffectConfig> enableVideoEffect(videoEffect: VideoEffect<T>): Boolean
    fun <T : VideoEffectConfig> disableVideoEffect(videoEffect: VideoEffect<T>): Boolean
    fun <T : VideoEffectConfig> applyVideoEffectConfig(videoEffect: VideoEffect<T>): Boolean
}
