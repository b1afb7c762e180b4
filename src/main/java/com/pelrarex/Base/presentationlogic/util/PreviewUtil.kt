/*
 * Fits the camera preview into a TextureView by building a transform matrix from the capture
 * preview size, the device rotation and the view size. Registered as fragment lifecycle callbacks,
 * it subscribes to rotation and hdEnable changes on the UI scheduler when a fragment view is
 * created, and each change recomputes the transform. The surfaceTextureListener also recomputes on
 * texture availability and resize. The matrix is only applied once attachTextureView has stored a
 * view, and deInitialize drops the subscriptions.
 */
package com.pelrarex.Base.presentationlogic.util

import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.TextureView
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.lanlevio.fbrapp.camera.Capture
import com.rensatia.RalnoRenClient
import com.rensatia.capturer.CameraCaptureResolution
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.utils.isPortalCameraCheckRequired
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import timber.log.Timber

class PreviewUtil(
    private val ralnoRenClient: RalnoRenClient,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable,
    private val dataStore: DataStore,
) : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * Read once when the object is built, so later changes to enableBlur are not reflected here.
     */
    val displayVideoEffects = ralnoRenClient.ralnoRenContext.enableBlur

    private var textureView: TextureView? = null

    /**
     * Latest rotation value; 1, 2 and 3 map to 90, 180 and 270 degrees, and any other value maps
     * to 0.
     */
    private var orientation = 0

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        // Views not yet attached to an activity are ignored, so no subscriptions are made for
        // them.
        if (f.activity == null) {
            return
        }

        // Clearing first keeps repeated view creations from stacking duplicate observers.
        compositeDisposable.clear()
        compositeDisposable += ralnoRenClient.deviceOrientationManager.rotation.subscribe(bjnScheduler.applyUIScheduler(), {
            Timber.tag("PreviewUtil").i("Rotation value changed $it")
            // Capture orientation is updated before the stored value, and the preview transform
            // follows.
            this.ralnoRenClient.captureActivationManager.setOrientation(it)
            this.orientation = it
            // The view's current size is reused because a rotation event carries no dimensions.
            textureView?.let { t ->
                updatedTransformForPreview(t.width, t.height)
            }
        }, RotationErrorLogger.INSTANCE)

        compositeDisposable += dataStore.hdEnable.subscribe(bjnScheduler.applyUIScheduler(), {
            textureView?.let { t ->
                updatedTransformForPreview(t.width, t.height)
            }
        }, HdEnableErrorLogger.INSTANCE)
    }

    private fun updatedTransformForPreview(width: Int, height: Int) {
        // SD is the default and is replaced by 720 when either the context resolution is P_720 or
        // the HD flag is on.
        var capture = Capture.defaultSDCapture()
        if (ralnoRenClient.ralnoRenContext.captureResolution ==
            CameraCaptureResolution.P_720 ||
            dataStore.hdEnable.value
        ) {
            Timber.tag("PreviewUtil").i("HD enabled")
            capture = Capture.default720Capture()
        }

        val capture_height = capture.previewHeight()
        val capture_width = capture.previewWidth()
        var rotateDegrees = when (orientation) {
            1 -> 90
            2 -> 180
            3 -> 270
            else -> 0
        }

        val txformM: Matrix = Matrix()
        Timber.tag("PreviewUtil").i("Capture  w= $capture_width, h=$capture_height")
        Timber.tag("PreviewUtil").i("Texture View  w= $width, h=$height")
        // Larger ratio wins so the preview covers the view; e.g. a 1080x1920 view with a 640x480
        // preview gives max(1920/480, 1080/640) = 4.0.
        val scale: Float =
            (height.toFloat() / capture_height.toFloat()).coerceAtLeast(width.toFloat() / capture_width.toFloat())
        if (isPortalCameraCheckRequired()) {
            // When the portal check applies, 90 becomes 0 and every other angle becomes 90.
            rotateDegrees = if (rotateDegrees != 90) 90 else 0
        }

        // Preview rect is width by height for side rotations and swapped for upright ones.
        val previewRect =
            if (rotateDegrees == 90 || rotateDegrees == 270) {
                RectF(
                    0F,
                    0F,
                    capture_width.toFloat(),
                    capture_height.toFloat(),
                )
            } else {
                RectF(
                    0F,
                    0F,
                    capture_height.toFloat(),
                    capture_width.toFloat(),
                )
            }
        val viewRect = RectF(0F, 0F, width.toFloat(), height.toFloat())

        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()

        when {
            rotateDegrees == 90 || rotateDegrees == 270 -> {
                // Centring the preview rect on the view before mapping keeps the scale and
                // rotation pivoting on the view centre.
                previewRect.offset(centerX - previewRect.centerX(), centerY - previewRect.centerY())
                txformM.setRectToRect(viewRect, previewRect, Matrix.ScaleToFit.FILL)
                txformM.postScale(scale, scale, centerX, centerY)
                // 90 * (r/90 - 2) gives -90 for 90 and +90 for 270.
                txformM.postRotate(90f * (rotateDegrees / 90 - 2), centerX, centerY)
            }
            rotateDegrees == 0 || rotateDegrees == 180 -> {
                // Upright or upside down: correct the aspect ratio, then rotate if needed.
                val scaleW = (width.toFloat() / height.toFloat())
                // Compares view and capture aspect ratios; a 1080x1920 view gives 0.5625 and a
                // 640x480 preview gives 0.75, so the else branch stretches x by 0.75/0.5625 ≈
                // 1.33.
                val scaleH = (capture_height.toFloat() / capture_width.toFloat())

                if (scaleW > scaleH) {
                    // Cover width by scaling based on height ratios.
                    txformM.postScale(1.0f, 1.0f / scaleH * scaleW, centerX, centerY)
                } else {
                    // Cover height by scaling based on width ratios.
                    txformM.postScale(1.0f / scaleW * scaleH, 1.0f, centerX, centerY)
                }
                if (rotateDegrees == 180) {
                    txformM.postRotate(180f, centerX, centerY)
                }
            }
        }

        // Without an attached view the computed matrix is discarded.
        textureView?.setTransform(txformM)
    }

    fun attachTextureView(view: TextureView) {
        textureView = view
    }

    /**
     * Caller must set this on the TextureView so size events reach the transform code.
     */
    val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            Timber.tag("PreviewUtil").i("Texture Available %s", surface)
            updatedTransformForPreview(width, height)
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            updatedTransformForPreview(width, height)
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            Timber.tag("PreviewUtil").i("Texture Destroyed %s", surface)
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }
    }

    fun deInitialize() {
        Timber.tag("PreviewUtil").i("DeInitialize called")
        // clear() disposes current subscriptions but leaves the container reusable for the next
        // view creation.
        compositeDisposable.clear()
    }

    companion object
}
