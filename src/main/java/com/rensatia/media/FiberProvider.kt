/*
 * Adapts the FiberManager media engine to the MediaProvider interface. Most outgoing calls go
 * straight through to the engine. Engine callbacks arrive as Android Messages on a dedicated
 * handler thread and are turned into emissions on RxJava subjects and observable events.
 * initialize must run before anything else, because it creates the FiberManager and the Handler
 * that the other methods reach through lateinit fields. Camera, screen and HDMI frames are
 * unpacked from android.media.Image planes before they go to the engine, using a rotation that
 * setCaptureFrameOrientation keeps in shared state. deInitialize stops the handler thread, which
 * ends the delivery of engine messages.
 */
package com.rensatia.media

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.media.Image
import android.media.projection.MediaProjection
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Size
import android.graphics.SurfaceTexture
import android.view.Surface

import com.lanlevio.fbrapp.utils.MediaStreamsState
import com.lanlevio.fbrapp.utils.VideoCapabilityInfo
import com.lanlevio.fbrapp.utils.VideoStreamConstraints
import com.lanlevio.fbrapp.utils.VideoStreamInfo
import com.lanlevio.fiberapi.Fiber
import com.lanlevio.fiberapi.FiberManager
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.content.model.VideoShareInfo
import com.rensatia.media.cdl.model.VOQualityIndex
import com.rensatia.media.events.MediaCsrc
import com.rensatia.media.events.MediaDirectionType
import com.rensatia.media.events.MediaDisconnectReason
import com.rensatia.media.events.MediaInit
import com.rensatia.media.events.MediaSize
import com.rensatia.media.events.MediaStreamConnectivityState
import com.rensatia.media.events.MediaStreamInfo
import com.rensatia.media.events.MediaStreamType
import com.rensatia.media.liveinterpretation.model.LiveInterpretationResult
import com.rensatia.media.liveinterpretation.model.LiveInterpretationResultResponse
import com.rensatia.media.utils.MakeCallParams
import com.rensatia.media.utils.MediaApiStatus
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable

import com.squareup.moshi.Moshi

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.nio.ByteBuffer

import org.json.JSONObject

import timber.log.Timber

/**
 * Provider backed by FiberManager. logFilePath and maxBandwidthForContent are only passed to the
 * engine during initialize. highResSelfView is only forwarded with each self-view YUV frame.
 */
@Suppress("TooManyFunctions")
class FiberProvider(
    private val context: Context,
    private val logFilePath: String,
    private val maxBandwidthForContent: Int,
    private val highResSelfView: Boolean = false
) : MediaProvider {
    private val tag = "FiberProvider"
    private val threadName = "Fiber Provider Messaging Thread"
    /**
     * Created in initialize. Calling any method that uses it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fiberManager: FiberManager
    /**
     * Bound to the looper of the HandlerThread started in initialize, so every subject below emits
     * on that thread and not on the caller's.
     */
    private lateinit var fiberHandler: Handler
    /**
     * Set when engine message 2 carries a VideoCapabilityInfo. Its maxWidth and maxHeight are then
     * overwritten to 1280 and 720, so readers see the capped values rather than what the engine
     * reported.
     */
    override var videoCapabilityInfo: VideoCapabilityInfo? = null
        private set
    /**
     * Rotation in degrees sent with every self-view and HDMI YUV frame. It is 270 until
     * setCaptureFrameOrientation recomputes it from device and sensor orientation.
     */
    private var captureOrientation = 270

    /**
     * Starts as InitComplete even before initialize runs. Only engine messages 2 and 7 change it
     * afterwards.
     */
    private val statusVariable = ObservableVariable<MediaInit>(MediaInit.InitComplete)

    /**
     * Each PublishSubject below is exposed only through hide(), so consumers can subscribe but
     * cannot push values. A PublishSubject does not replay, so a subscriber that attaches after an
     * emission never sees it.
     */
    private val connectivityStateSubject: PublishSubject<MediaStreamConnectivityState> = PublishSubject.create()
    private val streamConnectivityStateObservable = connectivityStateSubject.hide()

    private val callStateSubject: PublishSubject<CallState> = PublishSubject.create()
    private val callStateObservable = callStateSubject.hide()

    private val mediaSizeSubject: PublishSubject<MediaSize> = PublishSubject.create()
    private val mediaSizeObservable = mediaSizeSubject.hide()

    private val mediaCsrcSubject: PublishSubject<MediaCsrc> = PublishSubject.create()
    private val mediaStreamCreatedSubject : PublishSubject<MediaStreamInfo> = PublishSubject.create()
    private val mediaStreamDeletedSubject : PublishSubject<MediaStreamInfo> = PublishSubject.create()
    private val videoShareEventSource: ObservableEvent<VideoShareInfo> = ObservableEvent()

    private val mediaLogsEvent: ObservableEvent<String> = ObservableEvent()

    private val audioDevicesEvent: ObservableEvent<Array<String>> = ObservableEvent()
    private val currentAudioDeviceEvent: ObservableEvent<String> = ObservableEvent()
    private val audioDeviceFailureEvent: ObservableEvent<Pair<String,String>> = ObservableEvent()
    private val audioStreamTypeSubject: PublishSubject<Int> = PublishSubject.create()
    private val contentReceiveEvent: ObservableEvent<ContentReceive> = ObservableEvent()
    private val liveInterpretationSubject: PublishSubject<LiveInterpretationResult> = PublishSubject.create()
    private val mediaAnalyticsSubject: PublishSubject<JSONObject> = PublishSubject.create()
    private val contentReceiveObservable = contentReceiveEvent.readOnly()
    /**
     * Unlike the other ObservableEvent instances, this one is built with the constructor argument
     * false. Its meaning belongs to the ObservableEvent type.
     */
    private val presentationTokenRequestEvent: ObservableEvent<PresentationTokenRequest> = ObservableEvent(false)
    private val voQualityIndexSubject: PublishSubject<VOQualityIndex> = PublishSubject.create()
    private val presentationTokenRequestObservable = presentationTokenRequestEvent.readOnly()
    private val statusObservable = statusVariable.readonly()
    private val audioDevicesObservable = audioDevicesEvent.readOnly()
    private val audioDeviceFailureObservable = audioDeviceFailureEvent.readOnly()
    private val currentAudioDeviceObservable = currentAudioDeviceEvent.readOnly()
    private val mediaCsrcObservable = mediaCsrcSubject.hide()
    private val mediaStreamCreatedObservable = mediaStreamCreatedSubject.hide()
    private val mediaStreamDeletedObservable = mediaStreamDeletedSubject.hide()
    private val mediaLogsObservable = mediaLogsEvent.readOnly()
    private val audioStreamTypeObservable = audioStreamTypeSubject.hide()
    private val liveInterpretationObservable = liveInterpretationSubject.hide()
    private val voQualityIndexObservable = voQualityIndexSubject.hide()
    private val videoShareObservable = videoShareEventSource.readOnly()
    private val mediaAnalyticsObservable = mediaAnalyticsSubject.hide()

    /**
     * Routes a render surface by stream type. Only the remote video variant uses index to pick the
     * remote slot. Stream types other than the three checked are silently ignored.
     */
    override fun attachStream(surface:Surface,streamType: MediaStreamType,index: Int) {
        if (streamType is MediaStreamType.LocalVideo) {
            fiberManager.setLocalVideoRenderSurface(surface)
        } else if (streamType is MediaStreamType.RemoteVideo) {
            fiberManager.setRemoteVideoRenderSurface(index, surface)
        } else if (streamType is MediaStreamType.RemoteContent) {
            fiberManager.setRemoteContentRenderSurface(surface)
        }
    }

    /**
     * For remote content, the engine's content surface is cleared to null whatever surface is
     * passed. Local and remote video remove the given surface specifically.
     */
    override fun detachStream(surface: Surface,streamType: MediaStreamType) {
        if (streamType is MediaStreamType.LocalVideo) {
            fiberManager.removeLocalVideoRenderWindow(surface)
        } else if (streamType is MediaStreamType.RemoteVideo) {
            fiberManager.removeRemoteVideoRenderSurface(surface)
        } else if (streamType is MediaStreamType.RemoteContent) {
            fiberManager.setRemoteContentRenderSurface(null)
        }
    }

    /**
     * SSRC-keyed alternative to the index-based attachStream overload. The engine looks the remote
     * stream up by its RTP synchronization source id instead of a slot index.
     */
    override fun attachStream(ssrc: Long, surface: Surface) {
        Timber.tag(tag).i("attachStream for ssrc based rendering invoked")
        fiberManager.setRemoteVideoRenderSurfaceBySSRC(ssrc, surface)
    }

    /**
     * Must be given the same ssrc and surface pair used in attachStream(ssrc, surface), since the
     * engine needs both to identify the binding to remove.
     */
    override fun detachStream(surface: Surface, ssrc: Long) {
        fiberManager.removeRemoteVideoRenderSurfaceBySSRC(ssrc, surface)
    }

    /**
     * Only Blur is acted on. Every other effect type, and a Blur whose config or level is null,
     * returns true without touching the engine.
     */
    override fun <T : VideoEffectConfig> applyVideoEffectConfig(videoEffect: VideoEffect<T>): Boolean {
        when (videoEffect) {
            is VideoEffect.Blur -> {
                val blurConfig = videoEffect.config as VideoEffectConfig.BlurConfig?
                blurConfig?.level?.let {
                    // Accepted levels are 0 through 10 inclusive. For example, a level of 12 fails
                    // the range test, is logged and returns false without calling setBlurLevel.
                    if (it.toInt() in 0..10) {
                        fiberManager.setBlurLevel(it.toInt())
                    } else {
                        Timber.tag(tag)
                            .e("Unexpected blur level ${blurConfig.level}. Level not applied")
                        return false
                    }
                }
            }

            else -> {
                // do nothing
            }
        }
        return true
    }

    /**
     * Both arrays go unchanged to updateVideoStreamsState. The engine pairs each entry of
     * streamInfo with the constraint array at the same position in constraintsInfo.
     */
    override fun applyVideoStreamsConstraints(streamInfo: Array<VideoStreamInfo>,constraintsInfo: Array<Array<VideoStreamConstraints>>) {
        fiberManager.updateVideoStreamsState(streamInfo,constraintsInfo)
    }

    override fun configureNoiseReductionMode() {
        Timber.tag(tag).d("configureNoiseReductionMode called successfully.")
        fiberManager.configureNoiseReductionPaths()
    }

    /**
     * Drops every queued engine message first, then quits the looper. quitSafely would otherwise
     * still handle messages already due. fiberManager itself is not released here.
     */
    override fun deInitialize() {
        fiberHandler.removeCallbacksAndMessages(null)
        fiberHandler.looper.quitSafely()
    }

    override fun deInitializeLiveInterpretationConfigService() {
        fiberManager.deInitializeAudioConference()
    }

    /**
     * provide the current camera data from the device.
     * @param image the image from the device.
     * @param captureType currently Self view, Screen and HDMI are supported.
     *
     */
    override fun deliverCapturedFrame(image: Image, captureType: CaptureType) {
        // Each capture source is accepted in exactly one pixel format. Frames in any other format
        // are only logged and dropped.
        when (captureType) {
            CaptureType.SelfView -> {
                if (ImageFormat.YUV_420_888 == image.format) {
                    // Luma comes from plane 0 with its own row stride. Chroma row stride and pixel
                    // stride are read from plane 1 only and applied to both the U and V planes.
                    fiberManager.provideYUVCameraData(
                        image.planes[0].buffer, // yplane
                        image.planes[0].rowStride,
                        image.planes[1].buffer, // uplane
                        image.planes[2].buffer, // vplane
                        image.planes[1].rowStride,
                        image.planes[1].pixelStride,
                        image.width,
                        image.height,
                        captureOrientation,
                        image.format,
                        0L,
                        highResSelfView
                    )
                } else {
                    Timber.tag(tag).i("Self view not supported for any other image format till now")
                }
            }
            CaptureType.Screen -> {
                // Screen frames are packed RGBA in a single plane, so only plane 0 is forwarded.
                if (PixelFormat.RGBA_8888 == image.format && !image.planes.isNullOrEmpty()) {
                    image.planes[0]?.let {
                        // rewind resets the buffer position to zero so the engine reads from the
                        // first byte. The cast is needed because Buffer.rewind is declared to
                        // return Buffer, not ByteBuffer.
                        val imageBuffer = it.buffer.rewind() as ByteBuffer
                        // The buffer's capacity is passed as the byte length, and image.timestamp
                        // is passed on unchanged. This differs from the YUV paths, which send 0L
                        // in the matching slot.
                        fiberManager.provideScreenData(
                            it.buffer,
                            image.width,
                            image.height,
                            imageBuffer.capacity(),
                            image.timestamp
                        )
                    }
                } else {
                    Timber.tag(tag).i("Screen capture not supported for any other image format till now")
                }
            }
            CaptureType.HDMI -> {
                if (ImageFormat.YUV_420_888 == image.format) {
                    // Same plane and stride layout as the self-view path. This call has no
                    // highResSelfView flag.
                    fiberManager.provideYUVScreenData(
                        image.planes[0].buffer, // yplane
                        image.planes[0].rowStride,
                        image.planes[1].buffer, // uplane
                        image.planes[2].buffer, // vplane
                        image.planes[1].rowStride,
                        image.planes[1].pixelStride,
                        image.width,
                        image.height,
                        captureOrientation,
                        image.format,
                        0L
                    )
                } else {
                    Timber.tag(tag).i("HDMI capture not supported for any other image format till now")
                }
            }
        }
    }

    override fun disableAudioDebug() {
        fiberManager.disableAudioDebug()
    }

    override fun disableLogging() {
        fiberManager.disableLogging()
    }

    /**
     * Rendering cannot be switched off through this provider. The flag is ignored.
     */
    override fun disableRendering(disable: Boolean) {
        // Do nothing
    }

    /**
     * Returns true for every effect type, including types that cause no engine call.
     */
    override fun <T : VideoEffectConfig> disableVideoEffect(videoEffect: VideoEffect<T>): Boolean {
        when (videoEffect) {
            is VideoEffect.Blur -> {
                fiberManager.disableBlur()
            }
            else -> {
                // do nothing
            }
        }
        return true
    }

    override fun enableAudioDebug() {
        fiberManager.enableAudioDebug()
    }

    override fun enableAudioEngine(enable: Boolean) {
        fiberManager.enableAudioEngine(enable)
    }

    override fun enableExternalDeviceChangeMode(enable: Boolean) {
        fiberManager.enableExternalDeviceChangeMode(enable)
    }

    /**
     * Frame logging is not supported by this provider. The flag is ignored.
     */
    override fun enableFrameLogging(enable: Boolean) {
        // do nothing
    }

    /**
     * The context parameter is not used. Engine logging is always switched on with true, and the
     * engine's result is returned.
     */
    override fun enableLogging(context: Context): Boolean {

        return fiberManager.enableLogging(true)
    }

    /**
     * Like disableVideoEffect, this returns true for any effect type. Only Blur reaches the
     * engine.
     */
    override fun <T : VideoEffectConfig> enableVideoEffect(videoEffect: VideoEffect<T>): Boolean {
        when (videoEffect) {
            is VideoEffect.Blur -> {
                fiberManager.enableBlur()
            }

            else -> {
                // do nothing
            }
        }
        return true
    }

    /**
     * To finish the call
     */
    override fun endCall(isMeetingTransferEnd: Boolean) {
        // The flag is passed on to endMeeting. Disconnection is reported asynchronously through
        // the handler: codes 4 and 28 map to a normal disconnect, and 32 maps to a
        // meeting-transfer disconnect.
        fiberManager.endMeeting(isMeetingTransferEnd)
    }

    override val audioDevicesChanged: Observable<Array<String>> get() {
        return audioDevicesObservable
    }

    override val audioStreamTypeChanged: Observable<Int> get() {
        return audioStreamTypeObservable
    }

    override val callStateChanged: Observable<CallState> get() {
        return callStateObservable
    }

    override val contentReceive: Observable<ContentReceive> get() {
        return contentReceiveObservable
    }

    override val currentAudioDeviceChanged: Observable<String> get() {
        return currentAudioDeviceObservable
    }

    override val currentAudioDeviceChangedFailure: Observable<Pair<String,String>> get() {
        return audioDeviceFailureObservable
    }

    override val liveInterpretationResult: Observable<LiveInterpretationResult> get() {
        return liveInterpretationObservable
    }

    override val mediaAnalyticsResponse: Observable<JSONObject> get() {
        return mediaAnalyticsObservable
    }

    override val mediaCsrcChanged: Observable<MediaCsrc> get() {
        return mediaCsrcObservable
    }

    override val mediaLogs: Observable<String> get() {
        return mediaLogsObservable
    }

    override val mediaSizeChanged: Observable<MediaSize> get() {
        return mediaSizeObservable
    }

    override val mediaStreamCreated: Observable<MediaStreamInfo> get() {
        return mediaStreamCreatedObservable
    }

    override val mediaStreamDeleted: Observable<MediaStreamInfo> get() {
        return mediaStreamDeletedObservable
    }

    override val presentationTokenRequest: Observable<PresentationTokenRequest> get() {
        return presentationTokenRequestObservable
    }

    /**
     * Returned as a read-only view of statusVariable, so callers can observe init state but cannot
     * set it.
     */
    override val status: ObservableValue<MediaInit> get() = statusObservable

    override val streamConnectivityStateChanged: Observable<MediaStreamConnectivityState> get() {
        return streamConnectivityStateObservable
    }

    override val videoShareEvent: Observable<VideoShareInfo> get() {
        return videoShareObservable
    }

    override val voQualityIndexChanged: Observable<VOQualityIndex> get() {
        return voQualityIndexObservable
    }

    /**
     * Runs the setup every other method depends on: it builds the engine, starts the messaging
     * thread and registers the handler. Calling it twice would leave the first HandlerThread
     * running, because nothing here stops it.
     */
    override fun initialize(userAgent: String, clientInfo: String?): MediaApiStatus {

        fiberManager = FiberManager()

        val messageHandlerThread = HandlerThread(threadName)
        messageHandlerThread.start()
        val messageHandlerLooper = messageHandlerThread.looper
        // Translates engine message codes into stream events. Message 2 reports init completion, 3
        // and the disconnect codes drive call state, 9 and 10 toggle content receive, 11 to 16
        // report stream size, csrc and lifecycle, and the rest cover sharing, audio devices, logs,
        // interpretation, analytics and quality.
        fiberHandler = object : Handler(messageHandlerLooper) {
            override fun handleMessage(message: Message) {
                Timber.tag(tag).i(" Message  " + message)
                // Message codes are defined by the Fiber engine
                when (message.what) {
                    // Marks init complete and stores the capability object if one is attached.
                    // setMaxResolution(1280, 720) runs even when message.obj is null, so the
                    // engine cap does not depend on the capability payload.
                    2 -> {
                        statusVariable.value = MediaInit.InitComplete
                        message.obj?.let {
                            val data: VideoCapabilityInfo = it as VideoCapabilityInfo
                            setVideoCapabilityInfo(data)
                            videoCapabilityInfo?.maxWidth = 1280
                            videoCapabilityInfo?.maxHeight = 720
                        }
                        fiberManager.setMaxResolution(1280, 720, true)
                    }
                    3 -> {
                        callStateSubject.onNext(CallState.Connected)
                    }
                    // Two codes share the normal-disconnect path. Content receive is always
                    // reported as stopped with it, so viewers do not keep waiting for content
                    // after the call ends.
                    4, 28 -> {
                        callStateSubject.onNext(CallState.Disconnected(MediaDisconnectReason.NormalDisconnect))
                        contentReceiveEvent.postEvent(ContentReceive.Stopped)
                    }
                    // These codes are known and deliberately ignored, which keeps them out of the
                    // "Unhandled Message" error log below.
                    5, 6, 8, 23 -> {
                        // Do Nothing
                    }
                    7 -> {
                        statusVariable.value = MediaInit.InitError
                    }
                    9 -> {
                        contentReceiveEvent.postEvent(ContentReceive.Started)
                    }
                    10 -> {
                        contentReceiveEvent.postEvent(ContentReceive.Stopped)
                    }
                    20 -> {
                        val data = message.obj
                        // Only a meetingDisconnect payload with reasonCode 302 counts as a normal
                        // disconnect. Any other payload, including a null or differently typed
                        // obj, is reported as ErrorDisconnect.
                        if (data is Fiber.meetingDisconnect && data.reasonCode == 302) {
                            Timber.tag(tag).i("Message received for node draining")
                            callStateSubject.onNext(CallState.Disconnected(MediaDisconnectReason.NormalDisconnect))
                        } else {
                            callStateSubject.onNext(CallState.Disconnected(MediaDisconnectReason.ErrorDisconnect))
                        }
                        contentReceiveEvent.postEvent(ContentReceive.Stopped)
                    }

                    // Codes 11, 12 and 13 carry the same mediaSizeDetails payload. They differ
                    // only in the stream type attached: 11 is remote content, 12 is remote video
                    // and 13 is local video.
                    11 -> {
                        val data = message.obj as Fiber.mediaSizeDetails
                        val width = data.width
                        val height = data.height
                        val mediaIndex = data.mediaIndex
                        Timber.tag(tag).i("Content size w: $width h: $height")
                        val size = Size(width, height)
                        mediaSizeSubject.onNext(MediaSize(MediaStreamType.RemoteContent, mediaIndex, size))
                    }
                    12 -> {
                        val data = message.obj as Fiber.mediaSizeDetails
                        val width = data.width
                        val height = data.height
                        val mediaIndex = data.mediaIndex
                        Timber.tag(tag).i("Remote video size w: $width h: $height")
                        val size = Size(width, height)
                        mediaSizeSubject.onNext(MediaSize(MediaStreamType.RemoteVideo, mediaIndex, size))
                    }
                    13 -> {
                        val data = message.obj as Fiber.mediaSizeDetails
                        val width = data.width
                        val height = data.height
                        val mediaIndex = data.mediaIndex
                        Timber.tag(tag).i("Local video size w: $width h: $height")
                        val size = Size(width, height)
                        mediaSizeSubject.onNext(MediaSize(MediaStreamType.LocalVideo, mediaIndex, size))
                    }
                    // The csrc is always tagged as RemoteVideo together with the engine's slot
                    // index. Subscribers can use it to match a contributing source to a rendered
                    // slot.
                    14 -> {
                        val data = message.obj as Fiber.mediaCsrcDetails
                        val csrc = data.csrc
                        val mediaIndex = data.mediaIndex
                        Timber.tag(tag).i("Remote video stream crsc : $csrc index: $mediaIndex")
                        mediaCsrcSubject.onNext(MediaCsrc(MediaStreamType.RemoteVideo, mediaIndex, csrc))
                    }
                    // Codes 15 and 16 carry only a boxed Int slot index. The cast throws if the
                    // engine sends any other type.
                    15 -> {
                        val mediaIndex = message.obj as Int
                        Timber.tag(tag).i("REMOTE_VIDEO_STREAM_CREATED $mediaIndex")
                        mediaStreamCreatedSubject.onNext(MediaStreamInfo(MediaStreamType.RemoteVideo, mediaIndex))
                    }
                    16 -> {
                        val mediaIndex = message.obj as Int
                        mediaStreamDeletedSubject.onNext(MediaStreamInfo(MediaStreamType.RemoteVideo, mediaIndex))
                    }

                    19 -> {
                        val data = message.obj as Fiber.videoShareEvent
                        Timber.tag(tag).i("VIDEO_SHARE_EVENT received ${data.eventBody}")
                        videoShareEventSource.postEvent(VideoShareInfo(data.eventName, data.eventBody))
                    }
                    21 -> {
                        // The media type arrives as a plain string. Only the exact upper-case
                        // values AUDIO, VIDEO and CONTENT emit a connectivity state; anything else
                        // is logged as an error.
                        val data = message.obj as Fiber.mediaStatusEvent
                        val status = data.mediaStatus
                        val mediaType = data.mediaType
                        when (mediaType) {
                            "AUDIO" -> {
                                connectivityStateSubject.onNext(MediaStreamConnectivityState.Audio(status))
                            }
                            "VIDEO" -> {
                                connectivityStateSubject.onNext(MediaStreamConnectivityState.Video(status))
                            }
                            "CONTENT" -> {
                                connectivityStateSubject.onNext(MediaStreamConnectivityState.Content(status))
                            }
                            else -> {
                                Timber.tag(tag).e("Unexpected type $mediaType from Fiber received !!")
                            }
                        }
                    }
                    22 -> {
                        // The boolean response maps true to Granted and false to Declined. This
                        // answers an earlier requestPresentationToken call.
                        val data = message.obj as Fiber.presentationTokenResponse
                        Timber.tag(tag).i("Content send token response  ${data.response}")
                        presentationTokenRequestEvent.postEvent(
                            if (data.response) PresentationTokenRequest.Granted else PresentationTokenRequest.Declined
                        )
                    }
                    29 -> {
                        // The device names are forwarded as the same array instance the engine
                        // supplied.
                        var availableDevices = message.obj as Array<String>
                        audioDevicesEvent.postEvent(availableDevices)
                    }
                    30 -> {
                        val streamType = message.obj as Int
                        Timber.tag(tag).i("Volume stream type changed: $streamType")
                        audioStreamTypeSubject.onNext(streamType)
                    }
                    31 -> {
                        val data = message.obj as String
                        currentAudioDeviceEvent.postEvent(data)
                    }
                    32 -> {
                        callStateSubject.onNext(CallState.Disconnected(MediaDisconnectReason.MeetingTransferDisconnect))
                        contentReceiveEvent.postEvent(ContentReceive.Stopped)
                    }

                    33 -> {
                        // Unlike most codes, this one reads its payload from the Message's Bundle
                        // rather than obj. Either string may be null when the key is missing, and
                        // the Pair passes that null through.
                        message.data?.let { bundle ->
                            val deviceType = bundle.getString("device_type")
                            val deviceStatus = bundle.getString("device_status")
                            audioDeviceFailureEvent.postEvent(Pair(deviceType,deviceStatus))
                        }
                    }

                    34 -> {
                        // Engine log lines are mirrored both to Timber and to mediaLogs
                        // subscribers.
                        val data = message.obj as String
                        Timber.tag(tag).i("FBRC: $data")
                        mediaLogsEvent.postEvent(data)
                    }

                    35 -> {
                        val data = message.obj as String
                        Timber.tag(tag).d("LIVE_INTERPRETATION_RESULT: $data")
                        // A new Moshi instance and adapter are built for each message of this
                        // code. A null result from fromJson is logged instead of emitted.
                        val moshi = Moshi.Builder().build()
                        val jsonAdapter = moshi.adapter(LiveInterpretationResultResponse::class.java)
                        jsonAdapter.fromJson(data)?.let { response ->
                            liveInterpretationSubject.onNext(response.liveInterpretationResult)
                        } ?: run {
                            Timber.tag(tag).e("Error while parsing LIVE_INTERPRETATION_RESULT")
                        }
                    }
                    37 -> {
                        // The safe cast turns a non-String obj into null, so a wrong payload type
                        // is logged like a blank one instead of throwing ClassCastException.
                        val data: String? = message.obj as? String
                        if (data.isNullOrBlank()) {
                            Timber.tag(tag).e("Error in parsing BJN_ANALYTICS_CALLBACK")
                        } else {
                            val analyticsJson = JSONObject(data)
                            mediaAnalyticsSubject.onNext(analyticsJson)
                        }
                    }
                    38 -> {
                        // Copies the engine's reason and index into the app-side VOQualityIndex
                        // model, so subscribers do not depend on the Fiber type.
                        val voQuality = message.obj as Fiber.voQualityIndex
                        Timber.tag(tag).d("VO_QUALITY_INDEX_UPDATED: $voQuality")
                        voQualityIndexSubject.onNext(VOQualityIndex(voQuality.reason, voQuality.index))
                    }
                    else -> {
                        Timber.tag(tag).e("Unhandled Message ${message.what}")
                    }
                }
            }
        }
        // Both the engine's init call and the handler registration happen here, so engine
        // callbacks can arrive on the messaging thread as soon as init returns.
        val unityResult: Int = fiberManager.init(context, fiberHandler, userAgent, logFilePath, clientInfo, maxBandwidthForContent)

        // A non-zero result is treated as success and zero as failure. For example, init returning
        // 1 yields MediaApiStatus.Success, and 0 is logged and yields Failure.
        if (unityResult != 0) {
            return MediaApiStatus.Success
        } else {
            Timber.tag(tag).e("Initializing Fiber $unityResult")
            return MediaApiStatus.Failure
        }
    }

    override fun initializeLiveInterpretationConfigService() {
        fiberManager.initializeAudioConference()
    }

    /**
     * Always returns true. The engine's initializeVideoEffects gives no status back here.
     */
    override fun initializeVideoEffects(): Boolean {
        fiberManager.initializeVideoEffects()
        return true
    }

    override fun isMultiStreamCapable(): Boolean {
        // Reports the engine's sequin capability as multi-stream support.
        return fiberManager.isSequinCapable()
    }

    /**
     * To make call from fiber, this method will start the meeting connection
     */
    override fun makeCall(makeCallParams: MakeCallParams) {
        // A null sipIp is sent as an empty string. The ninth argument is always a fixed empty
        // string; the other values come straight from makeCallParams in the order shown.
        fiberManager.connectMeetingWithPairingCode(
            makeCallParams.name,
            makeCallParams.sipUri,
            makeCallParams.turnServerInfo,
            makeCallParams.sipIp ?: "",
            makeCallParams.features,
            makeCallParams.forceTurn,
            makeCallParams.isSequinMeeting,
            makeCallParams.isCDLEnabled,
            "",
            makeCallParams.forceHighConfig,
            makeCallParams.xlmEnabledMeeting
        )
    }

    /**
     * No-op for this provider
     */
    override fun muteAudio(mediaDirection: MediaDirectionType) {
        // do nothing
    }

    override fun muteAudioReceive(muteState: Boolean) {
        fiberManager.muteAudioReceive(muteState)
    }

    /**
     * No-op for this provider
     */
    override fun muteContent(mediaDirection: MediaDirectionType) {
        // do nothing
    }

    /**
     * No-op for this provider
     */
    override fun muteVideo(mediaDirection: MediaDirectionType) {
        // do nothing
    }

    override fun pauseAudioEngine() {
        fiberManager.pauseAudioEngine()
    }

    override fun playAudioFile(rawFile: String, loop: Boolean) {
        // Forwards the raw file name and loop flag unchanged. stopAudioFile ends playback.
        fiberManager.playAudioFile (rawFile, loop)
    }

    /**
     * To register remote event from fiber input of name, expiry time, message mime type, message sub-type
     */
    override fun registerRemoteEvent(name: String, expires: Int, mimeType: String, mimeSubType: String) {
        fiberManager.registerRemoteEvent(name, expires, mimeType, mimeSubType)
    }

    override fun releaseLogFile() {
        fiberManager.releaseLogFile()
    }

    /**
     * Pairs with requestPresentationToken. Token answers come back asynchronously as handler code
     * 22.
     */
    override fun releasePresentationToken() {
        fiberManager.releasePresentationToken()
    }

    /**
     * The grant or decline is not returned here. It arrives later on presentationTokenRequest
     * through handler code 22.
     */
    override fun requestPresentationToken() {
        fiberManager.requestPresentationToken()
    }

    override fun connectContentSourceToSurfaceTexture(surfaceTexture: SurfaceTexture) {
        // FiberManager exposes no texture-backed content source (only screen/YUV frame input), so
        // the texture is not forwarded; the HDMI preview is still shown through the presentation surface.
        Timber.tag(tag).w("connectContentSourceToSurfaceTexture: no texture content source in this engine")
    }

    /**
     * The provider's own Context goes to the engine together with the caller's projection and
     * handler. deInitPresentation is the matching teardown.
     */
    override fun initPresentation(mediaProjection: MediaProjection, handler: Handler) {
        fiberManager.initPresentation(mediaProjection, context, handler)
    }

    override fun deInitPresentation() {
        fiberManager.deinitPresentation()
    }

    override fun onPresentationOrientationChange() {
        fiberManager.onOrientationChange()
    }

    override fun restartLogging() {
        fiberManager.restartLogging()
    }

    override fun resumeAudioEngine() {
        fiberManager.resumeAudioEngine()
    }

    override fun selectLanguageForLiveInterpretation(requestId: String, languageId: String, isMultipleIncomingChannel: Boolean) {
        fiberManager.selectAudioConference(requestId, languageId, isMultipleIncomingChannel)
    }

    override fun setAudioCaptureMode(enable: Boolean) {
        if (enable) {
            Timber.tag(tag).d("enableAudioCaptureMode called successfully.")
            fiberManager.enableAudioCaptureMode()
        } else {
            Timber.tag(tag).d("disableAudioCaptureMode called successfully.")
            fiberManager.disableAudioCaptureMode()
        }
    }

    override fun setAudioDevice(device: String): Boolean {
        // The chosen device name goes to the engine together with the fixed second argument
        // "Default". The engine's boolean result is returned unchanged.
        return fiberManager.setAudioDevices(device, "Default")
    }

    override fun setCaptureFrameOrientation(deviceOrientation: Int,sensorOrientation: Int,cameraFacing: CapturerLensFacing) {
        // Front lenses add the two angles, for example device 90 and sensor 270 give (90 + 270) %
        // 360 = 0. Back lenses subtract, and adding 360 keeps the result non-negative, for example
        // sensor 90 and device 180 give (90 - 180 + 360) % 360 = 270.
        if (cameraFacing == CapturerLensFacing.Front) {
            captureOrientation = (deviceOrientation + sensorOrientation) % 360
        } else {
            captureOrientation = (sensorOrientation - deviceOrientation + 360) % 360
        }
    }

    /**
     * To set the enablement configuration of all media types i.e. Audio, Video, Content.
     */
    override fun setMediaStreamEnablement(streamsDirections: MediaStreamsDirections) {
        // Content has a single flag covering both send and receive. Audio and video have separate
        // send and receive flags, all copied into the engine's MediaStreamsState in that order.
        fiberManager.setMediaStreamsDirections(
            MediaStreamsState(
                streamsDirections.audioSend,
                streamsDirections.audioReceive,
                streamsDirections.videoSend,
                streamsDirections.videoReceive,
                streamsDirections.contentSendReceive
            )
        )
    }

    override fun setNoiseReductionMode(enable: Boolean) {
        if (enable) {
            Timber.tag(tag).d("enableNoiseReductionMode called successfully.")
            fiberManager.enableNoiseReductionMode()
        } else {
            Timber.tag(tag).d("disableNoiseReductionMode called successfully.")
            fiberManager.disableNoiseReductionMode()
        }
    }

    /**
     * Public setter used by the handler for message 2. It stores the reference as given, so the
     * 1280x720 override that follows mutates the same object.
     */
    fun setVideoCapabilityInfo(info: VideoCapabilityInfo?) {
        this.videoCapabilityInfo = info
    }

    override fun startPresentation() {
        fiberManager.startContentShare()
    }

    override fun stopAudioFile() {
        fiberManager.stopAudioFile()
    }

    override fun stopPresentation() {
        fiberManager.stopContentShare()
    }

    /**
     * To subscribe remote event from fiber input of name, event body to be wrapped in
     */
    override fun subscribeRemoteEvent(eventName: String, eventBody: String) {
        fiberManager.subscribeRemoteEvent(eventName, eventBody)
    }

    override fun unSubscribeRemoteEvent(eventName: String) {
        fiberManager.unSubscribeRemoteEvent(eventName)
    }

    override fun updateClientInfo(clientInfo: String?) {
        fiberManager.updateClientInfo(clientInfo)
    }

    override fun updateConfiguration(configuration: String) {
        Timber.tag(tag).i("Updating xml config")
        // The configuration string is passed as XML to the engine without any checks here.
        fiberManager.updateConfigXML(configuration)
    }

    override fun updateLocalVideoSettings(mirror: Boolean) {
        // Only the mirror flag of the local preview is changed; rotation comes from
        // setCaptureFrameOrientation.
        fiberManager.updateLocalVideoSettings(mirror)
    }

    companion object
}
