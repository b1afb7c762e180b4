/*
 * CameraCapture opens a camera2 device and streams a preview to the current surface list. Device
 * open, close and surface changes are posted to a handler thread created in init, while capture
 * session callbacks and repeating requests run on a separate background thread. Control flows from
 * startCameraPreview through openCamera, then onOpened and createCameraPreviewSession, then
 * onConfigured and setRepeatingRequest. Shared state such as cameraDevice, surfaces,
 * requestBuilder and captureSession is read across these callbacks. Results are published as
 * CameraEvents on an observable stream.
 */
package com.rensatia.capturer

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface

import androidx.core.content.ContextCompat

import com.ralnoren.rxextensions.ObservableEvent

import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.CountDownLatch

import timber.log.Timber

/**
 * Opens a camera with the camera2 API and streams its preview to the given surfaces.
 */
class CameraCapture(private val context: Context) {

    /**
     * Rebuilt on every createCameraPreviewSession call; its targets are the valid surfaces, and
     * onConfigured adds autofocus mode and builds the repeating request from it.
     */
    private var requestBuilder: CaptureRequest.Builder?=null
    private var cameraDevice: CameraDevice?=null
    private var captureSession: CameraCaptureSession?=null
    private val tag = "CameraCapture"

    /**
     * Internal publisher; callers only receive the read-only view through getCameraEvents.
     */
    private val events = ObservableEvent<CameraEvents>()
    private val readOnlyEvents = events.readOnly()

    /**
     * Created in init; openCamera receives cameraHandler, so the device state callbacks below also
     * run on this thread.
     */
    private var cameraThread: HandlerThread?=null
    private var cameraHandler: Handler?=null

    /**
     * Last list given to startCameraPreview or addSurfaces; cleared by closeCamera.
     */
    private var surfaces: List<Surface>?=null
    /**
     * Passed to createCaptureSession and setRepeatingRequest, so session state callbacks run on
     * this thread.
     */
    private var backgroundHandler: Handler?=null
    private var backgroundThread: HandlerThread?=null
    /**
     * One-count latch replaced on each open attempt and counted down on the configure, failure and
     * disconnect paths.
     */
    private var openLatch: CountDownLatch?=null


    private val cameraStateCallback = object : CameraDevice.StateCallback() {
        override fun onDisconnected(camera: CameraDevice) {
            Timber.tag(tag).e("stateCallback : onDisconnected")
            events.postEvent(CameraEvents.Error(CameraError.AccessError(AccessErrorReason.CameraDisconnected)))
            camera.close()
            openLatch?.countDown()
        }
        // Maps the camera2 error code to an AccessErrorReason. For example, ERROR_CAMERA_DISABLED
        // becomes CameraDisabled, while ERROR_CAMERA_DEVICE, ERROR_CAMERA_SERVICE and any unlisted
        // code all become CameraError.
        override fun onError(camera: CameraDevice, error: Int) {
            var errorReason = AccessErrorReason.CameraError
            events.postEvent(
                CameraEvents.Error(
                    CameraError.AccessError(
                        when (error) {
                            CameraDevice.StateCallback.ERROR_CAMERA_IN_USE -> AccessErrorReason.CameraInUse
                            CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE -> AccessErrorReason.MaxCamerasInUse
                            CameraDevice.StateCallback.ERROR_CAMERA_DEVICE -> AccessErrorReason.CameraError
                            CameraDevice.StateCallback.ERROR_CAMERA_DISABLED -> AccessErrorReason.CameraDisabled
                            CameraDevice.StateCallback.ERROR_CAMERA_SERVICE -> AccessErrorReason.CameraError
                            else -> errorReason
                        }
                    )
                )
            )
            camera.close()
            Timber.tag(tag).e("Error occurred in opening camera for ${camera.id} : $error")
            openLatch?.countDown()
        }
        override fun onOpened(camera: CameraDevice) {
            Timber.tag(tag).i("stateCallback : onOpened")
            cameraDevice = camera
            events.postEvent(CameraEvents.Opened)
            // The device must be stored first because createCameraPreviewSession reads
            // cameraDevice; without it, no request or session would be created.
            createCameraPreviewSession()
        }
    }

    // Once opened we get the state of `CaptureSession`
    // Based on this we can make the decision on the success or failure on "CaptureSession"
    private val captureStateCallback: CameraCaptureSession.StateCallback = object : CameraCaptureSession.StateCallback() {
        override fun onConfigureFailed(session: CameraCaptureSession) {
            Timber.tag(tag).e("Capture session failed : $session")
            openLatch?.countDown()
        }

        override fun onConfigured(session: CameraCaptureSession) {
            // If closeCamera cleared the device before configuration finished, the session is
            // neither used nor stored.
            if (null == cameraDevice) {
                return
            }
            try {
                // Set the request build to have the auto focus mode on
                requestBuilder?.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                // The repeating request keeps sending preview frames to every target until the
                // session is closed; no per-capture callback is registered.
                session.setRepeatingRequest(requestBuilder?.build()!!, null, backgroundHandler)
                captureSession = session
                Timber.tag(tag).i("Capture Session created $captureSession")
            } catch (e: CameraAccessException) {
                Timber.tag(tag).e("onConfigured:: ->Error accessing the camera : ${e.stackTraceToString()}")
            } catch (e: IllegalStateException) {
                Timber.tag(tag).e("onConfigured:: ->Error accessing the camera : ${e.stackTraceToString()}")
            } finally {
                // Counted down whether the repeating request started or threw.
                openLatch?.countDown()
            }
        }
    }

    /**
     * Permission is checked at runtime just below, so the lint warning on openCamera is
     * suppressed.
     */
    @SuppressLint("MissingPermission")
    fun startCameraPreview(surfaces: List<Surface>, cameraID: String) {
        // The check runs on the caller's thread; on denial only PermissionNotAvailable is emitted
        // and nothing is posted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            events.postEvent(CameraEvents.Error(CameraError.PermissionNotAvailable))
            return
        }
        cameraHandler?.post {
            try {
                // The background thread starts before openCamera, so backgroundHandler exists when
                // onOpened leads to createCaptureSession.
                startBackgroundThreads(surfaces)
                openLatch = CountDownLatch(1)
                (context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager)?.openCamera(
                    cameraID,
                    cameraStateCallback,
                    cameraHandler
                )

            } catch(exception: CameraAccessException){
                Timber.tag(tag).e("startCameraPreview:: Error accessing the camera : ${exception.stackTraceToString()}")
                events.postEvent(CameraEvents.Error(CameraError.AccessError(AccessErrorReason.CameraError)))
                openLatch?.countDown()
            }
        }
    }

    /**
     * Posting serialises the close with pending opens and surface changes; calling closeCamera
     * directly runs it on the caller's thread instead.
     */
    fun stopCameraPreview() {
        cameraHandler?.post(::closeCamera)
    }

    fun closeCamera() {
        Timber.tag(tag).i("Closing Camera")
        // The session is closed before its device, and the fields are nulled so later callbacks
        // see no open camera.
        captureSession?.close()
        captureSession = null
        cameraDevice?.close()
        cameraDevice = null
        surfaces = null
        events.postEvent(CameraEvents.Closed)
        Timber.tag(tag).i("Camera closed")
    }

    /**
     * cameraHandler stays null until this block runs, so posts are only possible after
     * construction.
     */
    init {
        cameraThread = HandlerThread("CameraOpenClose").apply { start() }
        cameraHandler = Handler(cameraThread!!.looper)
    }

    /**
     * A non-empty list replaces the stored surfaces and rebuilds the session on the camera thread;
     * an empty list is only logged.
     */
    fun addSurfaces(surface: List<Surface>) {
       if(surface.isNotEmpty())
           cameraHandler?.post {
               this.surfaces = surface
               createCameraPreviewSession()
           }
        else
            Timber.tag(tag).i("No surface available to render")
    }

    /**
     * Before onOpened, cameraDevice is null, so requestBuilder becomes null and no session is
     * made. For example, given three surfaces with one released, two targets are added and a
     * session of size 2 is created.
     */
    fun createCameraPreviewSession() {
        Timber.tag(tag).i("createCameraPreviewSession")
        try {
            // First create the request and then add the surface targets to it
            requestBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            // Only valid surfaces become request targets, and the session is created with the same
            // valid list.
            surfaces?.let {
                val validSurfaces = it.filter {
                    // Check if the surface is valid
                    it.isValid
                }
                validSurfaces.forEach(::addDataLine)

                // Create capture session which will be open capture stream from the surface list
                cameraDevice?.createCaptureSession(validSurfaces, captureStateCallback, backgroundHandler)
                Timber.tag(tag).i("Creating capture session of surface size ${validSurfaces.size}")
            }
        } catch (exception: CameraAccessException) {
            Timber.tag(tag).e("CreateCameraPreviewSession:: Error accessing the camera : ${exception.stackTraceToString()}")
            openLatch?.countDown()
        }
    }

    /**
     * Each call quits the previous background thread, starts a new one and replaces the handler.
     */
    fun startBackgroundThreads(surfaces: List<Surface>) {
        this.surfaces = surfaces
        // Each call quits the previous background thread, starts a new one and replaces the handler.
        backgroundThread?.quitSafely()
        backgroundThread = HandlerThread("CameraBackground").apply { start() }
        backgroundHandler = Handler(backgroundThread!!.looper)
        Timber.tag(tag).i("Background threads started")
    }

    private fun addDataLine(surface: Surface) {
        requestBuilder?.addTarget(surface)
    }

    /**
     * Returns the same shared stream on every call.
     */
    fun getCameraEvents(): Observable<CameraEvents> {
        return readOnlyEvents
    }

}
