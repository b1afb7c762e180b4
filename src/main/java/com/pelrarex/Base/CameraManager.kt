/*
 * Drives the device camera for a video call. It binds the camera to a frame listener and forwards
 * each device rotation to the media provider, with the current camera's sensor orientation and a
 * state derived from its lens facing. It exposes read-only observables of the current camera and
 * the cached camera list. setHdEnabled rebuilds the capture configuration and preview before
 * switching to the default camera, and the start and stop calls toggle the camera while recording
 * the request in isCapturing.
 */
package com.pelrarex.Base

import android.graphics.ImageFormat
import android.util.Log
import android.util.Range
import android.util.Size
import app.CameraState
import app.DeviceOrientationManager
import app.FiberVideoApi
import app.FrameListener
import app.branding.UserPreferences
import com.lanlevio.fbrapp.camera.Camera
import com.lanlevio.fbrapp.camera.CameraCache
import com.lanlevio.fbrapp.camera.CameraReference
import com.lanlevio.fbrapp.camera.Capture
import com.lanlevio.fbrapp.camera.Resolution
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariableWithParentSubject
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Arrays
import java.util.Comparator

class CameraManager(
    @JvmField val mediaProvider: FiberVideoApi,
    val camera: Camera,
    val cameraCache: CameraCache,
    var capture: Capture,
    var dataStore: UserPreferences,
    val deviceOrientationManager: DeviceOrientationManager,
    val compositeDisposable: CompositeDisposable) {

    /**
     * Reflects the last start or stop request; it is set before the camera call and kept even when
     * that call returns false.
     */
    var isCapturing = false

    var logTag = "CameraManager"
    val currentCamera: ObservableValue<CameraReference>
    val cameraReferences: ObservableValue<List<CameraReference>>

    init {
        camera.initialize(FrameListener(this))

        // The subscription lives in the shared CompositeDisposable, so it stops only when the
        // owner disposes or clears that container.
        compositeDisposable.add(deviceOrientationManager.rotationValue.subscribe { rotation ->
            // Orientation index to rotation in degrees
            val degrees = when (rotation) {
                1 -> 90
                2 -> 180
                3 -> 270
                else -> 0
            }
            // Nothing is sent while no camera is current. Lens facing maps to the CameraState passed
            // with the rotation.
            camera.currentCamera.value?.let {
                mediaProvider.setCameraRotation(degrees, it.sensorOrientation(), when (it.facing()) {
                    CameraReference.LensFacing.UNKNOWN -> CameraState.Loading.INSTANCE
                    CameraReference.LensFacing.PLACEHOLDER -> CameraState.Empty.INSTANCE
                    CameraReference.LensFacing.BACK, CameraReference.LensFacing.FRONT, CameraReference.LensFacing.EXTERNAL -> CameraState.Ready.INSTANCE
                })
            }
        })

        // Read-only wrappers, so consumers can observe the current camera and the reference list
        // but cannot set them through this class.
        currentCamera = ObservableVariableWithParentSubject(camera.currentCamera).readonly()
        cameraReferences = ObservableVariableWithParentSubject(cameraCache.cameraReferences, false).readonly()
        cameraCache.cameraReferenceAdded
        cameraCache.cameraReferenceRemoved
    }

    fun setHdEnabled(isHdEnabled: Boolean) {
        if (isHdEnabled) {
            val videoCapability = dataStore.videoCapability
            val optimalResolutionForAllCameras = dataStore.cameraCapability

            val defaultCamera = cameraCache.getDefaultCamera()
            var finalSize: Size? = null
            val cameraFormatSupported = ImageFormat.YUV_420_888

            val supportedSizes = defaultCamera.getCaptureArrayFromCamera(cameraFormatSupported)

            // Sorted ascending by width, then height, so the loop below settles on the smallest
            // qualifying size.
            Arrays.sort(supportedSizes, Comparator.comparing<Size, Int> { it.width }
                    .thenComparing<Int> { it.height })
            // First 4:3 size that lies within the configured capability bounds
            for (size in supportedSizes) {
                if (size.width.toFloat() / size.height == (4f / 3)) {
                    // A size must be at least the videoCapability maxima and at most the
                    // cameraCapability maxima; with bounds 640x480 and 1280x960, 640x480 is taken
                    // before 960x720.
                    if (size.width >= videoCapability.maxWidth && size.height >= videoCapability.maxHeight &&
                            size.width <= optimalResolutionForAllCameras.maxWidth && size.height <= optimalResolutionForAllCameras.maxHeight) {
                        finalSize = size
                        break
                    }
                }
            }
            // When no size qualifies, the current capture and preview are left untouched.
            if (finalSize != null) {
                Log.i(logTag, "Enable HD ${finalSize?.height} and ${finalSize?.width}")
                val cameraResolution = Resolution(finalSize!!.width, finalSize!!.height, Capture.AspectRatio.Ratio4by3)
                // The chosen resolution fills both resolution arguments, with a frame rate range
                // of 15 to 30.
                capture = Capture(cameraResolution, cameraResolution, cameraFormatSupported, Range(15, 30))

                // The preview is rebuilt with the new capture and a fresh frame listener before
                // switching to the default camera; the SD branch follows the same order.
                camera.reInitializePreview(capture, FrameListener(this))
                this.camera.switchTo(cameraCache.getDefaultCamera())

            }
        } else {
            // Disabling HD applies the default SD capture with no capability checks.
            capture = Capture.defaultSDCapture()
            camera.reInitializePreview(capture, FrameListener(this))
            camera.switchTo(cameraCache.getDefaultCamera())

            Log.i(logTag, "Disable HD")
        }
    }


    fun startCapturer(): Boolean {
        Log.i(logTag, "startCapturer")
        isCapturing = true
        // Returns the camera's result; isCapturing is already true even if this fails.
        return camera.turnCameraState(true)
    }

    fun stopCapturer(): Boolean {
        Log.i(logTag, "stopCapturer")
        isCapturing = false
        return camera.turnCameraState(false)
    }
}
