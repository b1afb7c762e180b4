/*
 * Presents the camera manager's cameras as video devices by delegating to the injected
 * CameraManager. The properties are the manager's own camera list, add and remove events, current
 * camera and camera state. Each method forwards its arguments unchanged and returns the manager's
 * result, so this class holds no state of its own.
 */
package com.rensatia.media.devices

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.util.Size

import androidx.annotation.Nullable

import com.lanlevio.fbrapp.camera.Camera
import com.lanlevio.fbrapp.camera.CameraReference
import com.rensatia.media.videocapture.CameraManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional

class VideoDeviceManager(private val cameraManager: CameraManager) {
    val videoDevices: ObservableValue<List<CameraReference>> = cameraManager.cameras
    val videoDeviceAdded = cameraManager.cameraReferenceAdded
    val videoDeviceRemoved = cameraManager.cameraReferenceRemoved
    val currentVideoDevice: ObservableValueWithOptional<CameraReference> = cameraManager.currentCamera
    val currentCameraState: ObservableValue<Camera.CameraState> = cameraManager.currentCameraState

    fun setVideoDevice(CameraReference: CameraReference): Boolean {
        return cameraManager.setCamera(CameraReference)
    }

    @Nullable
    @JvmOverloads
    fun getClosestAvailableHDResolution(
        camera: CameraReference, honourFiberMaxResRecommendation: Boolean = true
    ): Size? {
        return cameraManager.getClosestAvailableHDResolution(camera, honourFiberMaxResRecommendation)
    }

    /**
     * Java callers may also omit callBack, which is then passed on as null.
     */
    @JvmOverloads
    fun <T> setRepeatingCaptureRequest(key: CaptureRequest.Key<T>, value: T, callBack: CameraCaptureSession.CaptureCallback? = null): Camera.CaptureRequestResult {
        return cameraManager.setRepeatingCaptureRequest(key, value, callBack)
    }

    @JvmOverloads
    fun handleHD(enable: Boolean, honourFiberMaxResRecommendation: Boolean = true) : Boolean {
        return cameraManager.handleHD(enable, honourFiberMaxResRecommendation)
    }
}
