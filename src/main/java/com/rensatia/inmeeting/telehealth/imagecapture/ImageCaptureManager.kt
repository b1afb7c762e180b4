/*
 * Coordinates live-image capture during a telehealth meeting: it sends consent and capture
 * notifications through ImageCaptureApiManager, listens for incoming telehealth messages on the
 * WebSocketManager, and uploads captured frames to DesManager. Incoming messages are parsed into
 * LiveImageResponse and stored with their sender's guid in liveImageResponse. A capture request
 * starts the camera, but only for non-moderators. When the camera reports Captured, the image is
 * uploaded as a draft tagged with that stored sender guid. Every subscription is added to the
 * shared compositeDisposable, so its owner decides when they all end.
 */
package com.rensatia.inmeeting.telehealth.imagecapture

import android.content.Context
import android.net.Uri

import androidx.exifinterface.media.ExifInterface

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.inmeeting.telehealth.des.DesManager
import com.rensatia.inmeeting.telehealth.imagecapture.api.ImageCaptureApiManager
import com.rensatia.inmeeting.telehealth.imagecapture.model.DestinationsItem
import com.rensatia.inmeeting.telehealth.imagecapture.model.ImageCaptureRequest
import com.rensatia.inmeeting.telehealth.imagecapture.model.LiveImageResponse
import com.rensatia.inmeeting.telehealth.imagecapture.model.Sender
import com.rensatia.media.videocapture.CameraManager
import com.rensatia.media.videocapture.CaptureImageStatus
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import java.io.IOException

import timber.log.Timber

class ImageCaptureManager(
    webSocketManager: WebSocketManager,
    private val bjnScheduler: BjnScheduler,
    private val cameraManager: CameraManager,
    private val desManager: DesManager,
    private val meetingSession: MeetingSession,
    private val imageCaptureApiManager: ImageCaptureApiManager,
    private val rosterManager: RosterManager,
    private val compositeDisposable: CompositeDisposable
) {

    companion object {
        private const val TAG = "ImageCaptureManager"
    }

    /**
     * Holds the latest parsed telehealth message paired with its sender's guid, which may be null;
     * the draft upload reads the guid back from here.
     */
    private val _liveImageResponse = ObservableVariableWithOptional<Pair<String?, LiveImageResponse>>(null, false)
    val liveImageResponse: ObservableValueWithOptional<Pair<String?, LiveImageResponse>> = _liveImageResponse.readonly()

    /**
     * Accept, reject and consent-error replies are addressed to the local participant's own
     * seamGuid, not to the requester's.
     */
    fun acceptLiveImageRequest(){
        sendRequest(buildRequest(rosterManager.selfParticipant.seamGuid, "{\"liveImageRequestAccepted\":true}"))
    }

    /**
     * Builds the request when invoked but does not subscribe, so nothing is sent until the caller
     * subscribes to the returned Completable.
     */
    val captureLiveImage: (String) -> Completable
        get() = { patientSeamGuid: String ->
            val request = buildRequest(patientSeamGuid, "{\"captureLiveImage\":true}")
            imageCaptureApiManager.sendNotification(meetingSession.meetingToken, listOf(request))
        }

    /**
     * Fire-and-forget: it subscribes on the scheduler, keeps the disposable in
     * compositeDisposable, and only logs failures without retrying.
     */
    fun sendRequest(request: ImageCaptureRequest) {
        imageCaptureApiManager.sendNotification(meetingSession.meetingToken, listOf(request))
            .compose(bjnScheduler.applyCompletableScheduler())
            .subscribe({

            }, { throwable -> Timber.tag(TAG).e("Error occurred in timeout api ${throwable.stackTraceToString()}") }).also(compositeDisposable::add)
    }

    fun consentErrorLiveImageRequest(){
        sendRequest(buildRequest(rosterManager.selfParticipant.seamGuid, "{\"consentFetchError\":true}"))
    }

    // Addresses the given participant and also makes the notification visible to moderators
    fun buildRequest(seamGuid: String, content: String): ImageCaptureRequest {
        // The self name must already be set as a String, because the unchecked cast throws
        // otherwise.
        val senderItem = Sender(rosterManager.selfParticipantName.value as String, rosterManager.selfParticipant.seamGuid)
        val moderatorItem = DestinationsItem(meetingSession.meetingId, seamGuids =  listOf(seamGuid))
        val patientVisibleItem = DestinationsItem(meetingSession.meetingId, mode = "MODERATOR_ONLY")
        // The moderator-only destination is listed first, followed by the destination that names
        // the given seamGuid.
        return ImageCaptureRequest(senderItem, listOf(patientVisibleItem,moderatorItem), body = content)
    }

    @Throws(IOException::class)
    fun getRotation(context: Context, selectedImage: Uri): Int {
        // A null stream means nothing could be read, and it is reported as no rotation.
        val input = MAMContentResolverManagement.openInputStream(context.contentResolver, selectedImage) ?: return 0
        val exif = ExifInterface(input)
        // A missing orientation tag defaults to normal and gives 0. For example,
        // ORIENTATION_ROTATE_270 gives 270, while flipped or transposed values fall to the else
        // branch and give 0.
        return when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                input.close()
                90
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                input.close()
                180
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                input.close()
                270
            }
            else -> {
                input.close()
                0
            }
        }
    }

    private fun captureDraftImage() {
        // Only asks the camera to start. The resulting image arrives later through the
        // captureImageState subscription in init.
        cameraManager.setCaptureImageState(CaptureImageStatus.StartCapture)
    }

    init {
        // A captured image is held and uploaded as a draft for the participant that asked for it
        cameraManager.captureImageState.rxObservable
            .filter { it.value is CaptureImageStatus.Captured }
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                // Moves the camera state off Captured before uploading, so this filter does not
                // keep seeing the same capture.
                cameraManager.setCaptureImageState(CaptureImageStatus.HoldCapture)
                // Uses the guid of the last message's sender, falling back to an empty id when no
                // message has been stored yet.
                desManager.uploadPatientDraftImageToDesServer((it.value as? CaptureImageStatus.Captured)?.byteArray, liveImageResponse.value?.first ?: "")
            }, {
                Timber.tag(TAG).e("error while uploading draft image ${it.stackTraceToString()}")
            }).also { compositeDisposable.plusAssign(it) }

        // Non-moderators start a capture when asked to capture a live image
        webSocketManager.teleHealthClient
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                // Messages with no body, or whose body does not yield a LiveImageResponse, are
                // ignored and leave the stored value unchanged.
                val response = it.body?.let { body ->
                    body.toType<LiveImageResponse>()
                }
                response?.let { resp ->
                    _liveImageResponse.value = Pair(it.sender?.guid, resp)
                    // A null captureLiveImage counts as false. Moderators never capture, even when
                    // asked.
                    if (resp.captureLiveImage == true && !meetingSession.isModerator)
                        captureDraftImage()
                }
            },{
                Timber.tag(TAG).e("Error occurred in teleHealthClient subscription ${it.stackTraceToString()}")
            }).also { compositeDisposable.plusAssign(it) }
    }

    fun rejectLiveImageRequest(){
        sendRequest(buildRequest(rosterManager.selfParticipant.seamGuid, "{\"liveImageRequestDenied\":true}"))
    }

    /**
     * Like captureLiveImage, this returns an unsubscribed Completable, so sending depends on the
     * caller subscribing.
     */
    val requestLiveImageCapture: (String) -> Completable
        get() = { patientSeamGuid: String ->
            val request = buildRequest(patientSeamGuid, "{\"liveImageRequested\":true}")
            imageCaptureApiManager.sendNotification(meetingSession.meetingToken, listOf(request))
        }

    /**
     * Unlike the other replies, the timeout is addressed to the patient's seamGuid and is sent
     * immediately through sendRequest.
     */
    fun requestLiveImageTimeOut(patientSeamGuid: String) {
        sendRequest(buildRequest(patientSeamGuid, "{\"liveImageRequestTimeout\":true}"))
    }
}
