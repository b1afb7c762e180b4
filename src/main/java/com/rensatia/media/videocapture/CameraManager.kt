package com.rensatia.media.videocapture

import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.util.Range
import android.util.Size
import android.view.TextureView
import com.lanlevio.fbrapp.camera.Camera
import com.lanlevio.fbrapp.camera.CameraCache
import com.lanlevio.fbrapp.camera.CameraReference
import com.lanlevio.fbrapp.camera.Capture
import com.lanlevio.fbrapp.camera.Resolution
import com.rensatia.media.CaptureType
import com.rensatia.media.CapturerLensFacing
import com.rensatia.media.MediaProvider
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithParentSubject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber
import java.io.ByteArrayOutputStream

/**
 * Owns the self camera: the list of cameras from the cache, the current camera and its state, HD
 * switching and capture on/off. Captured frames go to the media provider as self view; while a
 * still image is requested (StartCapture), the next frame is also kept as JPEG bytes. Without any
 * camera (e.g. under Robolectric) the lists stay empty and starting capture returns false.
 */
class CameraManager(
    private val camera: Camera,
    private val cameraCache: CameraCache,
    private val mediaProvider: MediaProvider,
    compositeDisposable: CompositeDisposable
) {
    private val logTag = "CameraManager"

    private val camerasVariable = ObservableVariable<List<CameraReference>>(cameraCache.cameras().toList())
    val cameras: ObservableValue<List<CameraReference>> = camerasVariable.readonly()
    val cameraReferenceAdded: Observable<CameraReference> = cameraCache.cameraReferenceAdded
    val cameraReferenceRemoved: Observable<CameraReference> = cameraCache.cameraReferenceRemoved

    private val currentCameraVariable = ObservableVariableWithOptional<CameraReference>(camera.currentCamera.value)
    val currentCamera: ObservableValueWithOptional<CameraReference> = currentCameraVariable.readonly()
    val currentCameraState: ObservableValue<Camera.CameraState> = ObservableVariableWithParentSubject(camera.cameraState).readonly()
    val currentCameraEvent: Observable<Camera.CameraEvent> = camera.cameraEvent

    private val captureImageStateVariable = ObservableVariableWithOptional<CaptureImageStatus>(CaptureImageStatus.HoldCapture)
    val captureImageState: ObservableValueWithOptional<CaptureImageStatus> = captureImageStateVariable.readonly()

    private var initialized = false
    private var capturing = false
    private var rotation = 0

    private val frameListener = ImageReader.OnImageAvailableListener { reader ->
        val image = reader.acquireLatestImage() ?: return@OnImageAvailableListener
        try {
            if (captureImageStateVariable.value == CaptureImageStatus.StartCapture) {
                captureImageStateVariable.value = CaptureImageStatus.Captured(toJpeg(image))
            }
            mediaProvider.deliverCapturedFrame(image, CaptureType.SelfView)
        } finally {
            image.close()
        }
    }

    init {
        compositeDisposable += cameraCache.cameraReferences.subscribe({ camerasVariable.value = it.toList() },
            { Timber.tag(logTag).e("Error observing cameras $it") })
        compositeDisposable += camera.currentCamera.subscribe({ currentCameraVariable.value = it },
            { Timber.tag(logTag).e("Error observing current camera $it") })
    }

    fun setCaptureImageState(state: CaptureImageStatus) {
        captureImageStateVariable.value = state
    }

    fun getSelfTextureView(): TextureView? = camera.cameraTextureView

    /**
     * Selects the camera; while capturing, capture moves to it at once. False for an unknown camera.
     */
    fun setCamera(cameraReference: CameraReference): Boolean {
        if (!cameraCache.cameraExists(cameraReference)) return false
        return if (capturing) camera.switchTo(cameraReference) else {
            camera.currentCamera.onNext(cameraReference)
            true
        }
    }

    /**
     * The largest YUV size of the camera within 1280x720, capped by the media engine's maximum
     * when honourFiberMaxResRecommendation is set. Null when the camera offers none.
     */
    fun getClosestAvailableHDResolution(camera: CameraReference, honourFiberMaxResRecommendation: Boolean): Size? {
        var maxWidth = HD_WIDTH
        var maxHeight = HD_HEIGHT
        val capability = mediaProvider.videoCapabilityInfo
        if (honourFiberMaxResRecommendation && capability != null) {
            maxWidth = minOf(maxWidth, capability.maxWidth)
            maxHeight = minOf(maxHeight, capability.maxHeight)
        }
        return camera.getCaptureArrayFromCamera(ImageFormat.YUV_420_888)
            ?.filter { it.width <= maxWidth && it.height <= maxHeight }
            ?.maxByOrNull { it.width * it.height }
    }

    fun <T> setRepeatingCaptureRequest(
        key: CaptureRequest.Key<T>, value: T, callBack: CameraCaptureSession.CaptureCallback?
    ): Camera.CaptureRequestResult = camera.setRepeatingCaptureRequest(key, value, callBack)

    /**
     * Switches capture between the closest HD size of the current camera and SD. False when no
     * camera is current or it has no HD size.
     */
    fun handleHD(enable: Boolean, honourFiberMaxResRecommendation: Boolean): Boolean {
        val current = camera.currentCamera.value ?: return false
        val capture = if (enable) {
            val size = getClosestAvailableHDResolution(current, honourFiberMaxResRecommendation) ?: return false
            val ratio = if (size.width * 3 == size.height * 4) Capture.AspectRatio.Ratio4by3 else Capture.AspectRatio.Ratio16by9
            Capture(Resolution(size.width, size.height, ratio), ImageFormat.YUV_420_888, Range(15, 30))
        } else {
            Capture.defaultSDCapture()
        }
        Timber.tag(logTag).i("handleHD $enable: ${capture.width()}x${capture.height()}")
        if (initialized) camera.reInitializePreview(capture, frameListener) else {
            // initialize() builds the reader from this capture later
            camera.mCapture = capture
            camera.mPreviewSize = Size(capture.width(), capture.height())
        }
        return if (capturing) camera.switchTo(current) else true
    }

    /**
     * Rotation of the device in degrees, applied to the camera and to the frames sent.
     */
    fun setOrientation(rotation: Int) {
        this.rotation = rotation
        camera.setOrientation(rotation)
        camera.currentCamera.value?.let {
            mediaProvider.setCaptureFrameOrientation(rotation, it.sensorOrientation() ?: 0, when (it.facing()) {
                CameraReference.LensFacing.FRONT -> CapturerLensFacing.Front
                CameraReference.LensFacing.BACK -> CapturerLensFacing.Back
                CameraReference.LensFacing.EXTERNAL -> CapturerLensFacing.External
                else -> CapturerLensFacing.Unknown
            })
        }
    }

    /**
     * Opens the current camera, or the default one when none is chosen yet.
     */
    fun startCapturer(): Boolean {
        if (camera.currentCamera.value == null) {
            val defaultCamera = cameraCache.defaultCamera
            if (defaultCamera == null) {
                Timber.tag(logTag).w("startCapturer: no camera available")
                return false
            }
            camera.currentCamera.onNext(defaultCamera)
        }
        if (!initialized) {
            camera.initialize(frameListener)
            initialized = true
        }
        setOrientation(rotation)
        capturing = true
        return camera.turnCameraState(true)
    }

    fun stopCapturer(): Boolean {
        capturing = false
        return camera.turnCameraState(false)
    }

    // YUV_420_888 frame to NV21, then JPEG
    private fun toJpeg(image: Image): ByteArray {
        val width = image.width
        val height = image.height
        val nv21 = ByteArray(width * height * 3 / 2)
        val yPlane = image.planes[0]
        var pos = 0
        for (row in 0 until height) {
            for (col in 0 until width) {
                nv21[pos++] = yPlane.buffer.get(row * yPlane.rowStride + col * yPlane.pixelStride)
            }
        }
        val uPlane = image.planes[1]
        val vPlane = image.planes[2]
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                nv21[pos++] = vPlane.buffer.get(row * vPlane.rowStride + col * vPlane.pixelStride)
                nv21[pos++] = uPlane.buffer.get(row * uPlane.rowStride + col * uPlane.pixelStride)
            }
        }
        val out = ByteArrayOutputStream()
        YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(Rect(0, 0, width, height), JPEG_QUALITY, out)
        return out.toByteArray()
    }

    companion object {
        private const val HD_WIDTH = 1280
        private const val HD_HEIGHT = 720
        private const val JPEG_QUALITY = 90
    }
}
