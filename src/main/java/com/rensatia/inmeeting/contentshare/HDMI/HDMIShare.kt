/*
 * Shares an HDMI input as meeting content in two steps. Start stores the camera id and requests
 * the content token. Only when the base class reports the token granted does the grant step build
 * a drained ImageReader as the camera preview target, start the preview, and create an
 * HDMITextureView whose surface is wired to the presentation session and media provider. A camera
 * Closed event tears down the reader, its thread and that event subscription. The texture-view
 * subscription lives in the shared compositeDisposable instead.
 */
package com.rensatia.inmeeting.contentshare.HDMI

import android.content.Context
import android.graphics.ImageFormat
import android.media.ImageReader
import android.os.HandlerThread
import android.view.Surface

import com.lanlevio.fbrapp.camera.Capture
import com.rensatia.capturer.CameraCapture
import com.rensatia.capturer.CameraEvents
import com.rensatia.inmeeting.contentshare.ContentShare
import com.rensatia.inmeeting.contentshare.ContentShareErrorType
import com.rensatia.inmeeting.contentshare.ContentShareEvents
import com.rensatia.inmeeting.contentshare.ContentShareState
import com.rensatia.inmeeting.contentshare.ContentShareType
import com.rensatia.media.MediaProvider
import com.rensatia.media.PresentationManager
import com.rensatia.utils.AndroidDependencyManager
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo

import timber.log.Timber

class HDMIShare(
        private val context: Context,
        private val captureSpecs: Capture,
        private val cameraCapture: CameraCapture,
        presentationManager: PresentationManager,
        private val androidDependencyManager: AndroidDependencyManager,
        private val mediaProvider: MediaProvider,
        bjnScheduler: BjnScheduler,
        compositeDisposable: CompositeDisposable
) : ContentShare(presentationManager, bjnScheduler, compositeDisposable) {
    private val logTag = "HDMIShare"
    /**
     * Preview target handed to the camera, used only to drain frames; null until the token is
     * granted and again after the camera closes.
     */
    private var imageReader: ImageReader? = null
    private var textureView: HDMITextureView? = null
    private var cameraId: String? = null
    /**
     * Runs the image-available callback off the UI thread; created and started on each grant, quit
     * in closeImagerReader.
     */
    private var imageReaderHandlerThread: HandlerThread? = null
    /**
     * Camera-events subscription, kept out of compositeDisposable so it is disposed together with
     * the reader when the camera closes.
     */
    private var imageReaderSurfaceDisposable: Disposable? = null

    companion object {
        val defaultState = 0
    }

    /**
     * Releases what the grant step built, except the texture view and its subscription. It runs on
     * the UI scheduler after CameraEvents.Closed. Because it clears cameraId, a later grant
     * without a fresh start posts InternalError.
     */
    private fun closeImagerReader() {
        imageReader?.close()
        imageReaderHandlerThread?.quit()
        imageReaderHandlerThread = null
        imageReader = null
        cameraId = null
        imageReaderSurfaceDisposable?.dispose()
        Timber.tag(logTag).i("Image Reader closed")
    }

    override fun onOrientationChange() {
    }

    /**
     * Precondition: contentShareType must be HDMI, or the cast throws ClassCastException. The id
     * is stored because the grant callback needs it to start the preview.
     */
    override fun onContentShareStart(contentShareType: ContentShareType) {
        val hdmiCameraId = (contentShareType as ContentShareType.HDMI).cameraID
        cameraId = hdmiCameraId
        if (cameraId != null) {
            Timber.tag(logTag).i("Request for content share token")
            // Nothing is opened yet; camera work waits for onContentShareTokenGranted.
            requestForContentSend()
        } else {
            Timber.tag(logTag).e("Invalid parameter passed to start content")
            contentShareEventsInternal.postEvent(ContentShareEvents.Error(ContentShareErrorType.InvalidParameter));
        }
    }

    override fun onContentShareStop() {
        Timber.tag(logTag).i("Stop HDMI share")
        // The reader and its thread are released only when the camera later emits
        // CameraEvents.Closed, not here.
        cameraCapture.stopCameraPreview()
    }

    override fun onContentShareTokenGranted() {
        Timber.tag(logTag).i("Token granted")
        Timber.tag(logTag).i("creating HDMI preview")
        val hdmiCameraId = cameraId
        if (hdmiCameraId != null) {
            // Frames arrive at the capture preview size in YUV_420_888, with at most 5 images held
            // at once.
            imageReader = ImageReader.newInstance(captureSpecs.previewWidth(),
                    captureSpecs.previewHeight(), ImageFormat.YUV_420_888, 5)

            imageReaderHandlerThread = androidDependencyManager.getHandlerThread("ImageReader Handler Thread")
            // Started before the listener below asks for its looper, which a HandlerThread only
            // has once running.
            imageReaderHandlerThread?.start()
            // Observed on the UI scheduler so closeImagerReader runs there; errors are only
            // logged.
            imageReaderSurfaceDisposable = cameraCapture.getCameraEvents().compose(bjnScheduler.applyUIScheduler())
                    .subscribe(
                            {
                                if (it == CameraEvents.Closed) {
                                    closeImagerReader()
                                }
                            },
                            {
                                Timber.tag(logTag).i("Error in reading Camera Events : ${it.message}")
                            }
                    )
            imageReader?.let {
                // Each frame is acquired and closed at once, so images never pile up toward the
                // 5-image limit.
                it.setOnImageAvailableListener({
                    it.acquireLatestImage()?.close()
                }, androidDependencyManager.getHandler(imageReaderHandlerThread!!.looper))
                // The reader surface is the only preview target passed to the camera.
                cameraCapture.startCameraPreview(listOf(it.surface), hdmiCameraId)
            }

            // A new view is made on each grant; its surface events drive the wiring below.
            textureView = HDMITextureView(context, captureSpecs)
            val disposable = textureView!!.textureViewEvents
                    .compose(bjnScheduler.applyUIScheduler()).subscribe(
                            {
                                when (it) {
                                    is HDMITextureViewEvents.SurfaceAvailable -> {
                                        // The presentation session gets a new Surface wrapping the
                                        // texture, while the media provider takes the texture
                                        // itself.
                                        presentationManager.connectPresentationSessionToSurface(
                                                Surface(it.surfaceTexture)
                                        )
                                        mediaProvider.connectContentSourceToSurfaceTexture(
                                                it.surfaceTexture
                                        )
                                    }
                                    is HDMITextureViewEvents.SurfaceDestroyed -> {
                                        // Only the presentation session is disconnected; the media
                                        // provider gets no call.
                                        presentationManager.disconnectPresentationSessionToSurface()

                                    }
                                }
                            },
                            {
                                Timber.tag(logTag).i("Error in HDMI share : ${it.message}")
                            }
                    )
            // Tied to the shared compositeDisposable, so it ends with the base class's
            // subscriptions rather than with the camera.
            disposable.addTo(compositeDisposable)
            contentShareStateInternal.setValue(ContentShareState.Started(textureView))
            contentShareEventsInternal.postEvent(ContentShareEvents.Started(textureView))
        } else {
            // Reached when no id is stored, for example after the camera closed and cleared it.
            Timber.tag(logTag).i("HDMI Device id Not available to start HDMI share")
            contentShareEventsInternal.postEvent(ContentShareEvents.Error(ContentShareErrorType.InternalError))
        }
    }
}
