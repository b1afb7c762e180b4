/*
 * Keeps track of which front camera and which back camera the app should use. It restores the
 * choices saved in DataStore when the device's camera list arrives, and it saves new choices the
 * user makes. On every device model except DeviceModel.Portal, the constructor subscribes to the
 * video device list and passes each new list to processCameraDevices, which fills frontCameraState
 * and backCameraState. Callers read those through the read-only frontCamera and backCamera.
 * updateSelectedCamera and setDefaultCameraSelection hand a camera to VideoDeviceManager. The
 * stored ids in DataStore carry each choice across restarts.
 */
package com.ralnoren.core.businesslogic.cameraenumeration

import com.lanlevio.fbrapp.camera.CameraReference
import com.rensatia.media.devices.VideoDeviceManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

class CameraDeviceSelector(
    private val videoDeviceManager: VideoDeviceManager,
    compositeDisposable: CompositeDisposable, bjnScheduler: BjnScheduler,
    private val dataStore: DataStore) {

    /**
     * These hold the chosen camera for each side. Each stays null until processCameraDevices or
     * updateSelectedCamera sets it.
     */
    private val frontCameraState: ObservableVariableWithOptional<CameraReference?> = ObservableVariableWithOptional(null)
    private val backCameraState: ObservableVariableWithOptional<CameraReference?> = ObservableVariableWithOptional(null)

    val frontCamera: ObservableValueWithOptional<CameraReference?> = frontCameraState.readonly()
    val backCamera: ObservableValueWithOptional<CameraReference?> = backCameraState.readonly()

    /**
     * This exposes the manager's live device unchanged; the unchecked cast only retypes it. It
     * therefore reports what VideoDeviceManager uses, which can differ from the two per-side
     * choices above.
     */
    @Suppress("UNCHECKED_CAST")
    val currentSelected: ObservableValueWithOptional<CameraReference?> =
        videoDeviceManager.currentVideoDevice as ObservableValueWithOptional<CameraReference?>

    init {
        val deviceModel = getDeviceModel()

        if (deviceModel != DeviceModel.Portal) {
            // distinct() drops any list equal to one already emitted on this subscription, not
            // only consecutive repeats. An error is logged and ends the subscription, after which
            // no further lists are processed.
            val disposable = videoDeviceManager.videoDevices.rxObservable.distinct()
                .compose(bjnScheduler.applyScheduler())
                .subscribe({ processCameraDevices(it) }, { Timber.e(it) })
            disposable.addTo(compositeDisposable)
        }
    }

    fun setDefaultCameraSelection() {
        Timber.tag(TAG).i("Set Default Front Camera")
        val deviceModel = getDeviceModel()
        if (deviceModel != DeviceModel.Portal) {
            // Only the front choice is applied. If no front camera has been resolved yet, the call
            // does nothing, so it only has an effect after a camera list has been processed.
            val camera = frontCameraState.value
            camera?.let {
                Timber.tag(TAG).i("set Video Device called:{${it.name()}} ")
                videoDeviceManager.setVideoDevice(it)
            }
        }
    }

    fun updateSelectedCamera(cameraReference: CameraReference) {
        Timber.tag(TAG).i("Camera Switch to :${cameraReference.name()} ${cameraReference.displayName}")
        // Any camera not facing front is stored as the back choice. The live device switches only
        // when the camera in use faces the same side. For example, picking a new front camera
        // while a back camera is active updates the stored front choice but leaves video on the
        // back camera.
        if (cameraReference.isFacingFront) {
            frontCameraState.value = cameraReference
            dataStore.frontCameraId = cameraReference.id()
            if (videoDeviceManager.currentVideoDevice.value?.isFacingFront == true) {
                videoDeviceManager.setVideoDevice(cameraReference)
            }
        } else {
            backCameraState.value = cameraReference
            dataStore.backCameraId = cameraReference.id()
            if (videoDeviceManager.currentVideoDevice.value?.isFacingBack == true) {
                videoDeviceManager.setVideoDevice(cameraReference)
            }
        }
        // This is written on every call, whichever side was chosen.
        dataStore.lastSelected = cameraReference.id()
    }

    // Flips the stored HD choice and applies it to the capture size of the camera in use.
    fun setCameraSize() {
        // This class does not write the new value itself; DataStore's hdEnable subscription
        // persists it.
        val enable = !dataStore.hdEnable.value
        dataStore.hdEnable.value = enable
        videoDeviceManager.handleHD(enable)
    }

    // Restores the stored front/back camera, or picks and stores the first one found
    private fun processCameraDevices(cameras: List<CameraReference>) {
        val frontCameras = cameras.filter { camera -> camera.isFacingFront }
        val backCameras = cameras.filter { camera -> camera.isFacingBack }
        Timber.tag(TAG).i("Front Cameras Size :${frontCameras.size}BackCamera  Size:${backCameras.size}")
        // A stored id that matches no camera in the list leaves the state as it was and keeps the
        // id. A camera that is briefly missing therefore does not reset the saved choice.
        if (dataStore.frontCameraId != null) {
            for (camera in frontCameras) {
                if (camera.id() == dataStore.frontCameraId) {
                    frontCameraState.value = camera
                }
            }
        } else {
            // With no stored id, the first camera in list order becomes the choice and its id is
            // saved. An empty list changes nothing, and cameras that face neither front nor back
            // are ignored on both sides.
            frontCameras.firstOrNull()?.let { camera ->
                frontCameraState.value = camera
                dataStore.frontCameraId = camera.id()
            }
        }
        if (dataStore.backCameraId != null) {
            for (camera in backCameras) {
                if (camera.id() == dataStore.backCameraId) {
                    backCameraState.value = camera
                }
            }
        } else {
            backCameras.firstOrNull()?.let { camera ->
                backCameraState.value = camera
                dataStore.backCameraId = camera.id()
            }
        }
    }


    companion object {
        private const val TAG = "CameraDeviceSelector"
    }

}
