/*
 * Keeps a camera preview TextureView transformed so capture frames fill it at the current display
 * rotation. The host attaches the view and installs surfaceTextureListener on it. The class also
 * acts as fragment lifecycle callbacks, and each fragment view creation restarts a subscription to
 * device rotation. Every rotation value goes to the capture activation manager, is stored, and
 * rebuilds the matrix, as surface availability and size changes also do. deInitialize clears the
 * shared disposable, which ends that subscription.
 */
package com.pelrarex.Base.presentationlogic.util

import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanlevio.fbrapp.camera.Capture
import com.rensatia.RalnoRenClient
import com.rensatia.capturer.CameraCaptureResolution
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class PreviewCaptureUtil(
    private val ralnoRenClient: RalnoRenClient,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable
) : FragmentManager.FragmentLifecycleCallbacks() {

    companion object

    /**
     * Null until attachTextureView is called, and any transform computed before then is dropped.
     */
    private var textureView: TextureView? = null
    /**
     * Holds a Surface.ROTATION_* constant from 0 to 3, not degrees, and stays 0 until the first
     * rotation event.
     */
    private var displayRotation: Int = 0

    val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(
            texture: SurfaceTexture,
            width: Int,
            height: Int
        ) {
            Timber.tag("PreviewCaptureUtil")
                .i("Texture Available %s", texture)
            updatedTransformForPreview(width, height)
        }

        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
            Timber.tag("PreviewCaptureUtil")
                .i("Texture Destroyed %s", texture)
            // Returning true lets the view release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureSizeChanged(
            texture: SurfaceTexture,
            width: Int,
            height: Int
        ) {
            // Apply correct transform for preview
            updatedTransformForPreview(width, height)
        }

        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {

        }
    }

    private fun updatedTransformForPreview(
        width: Int,
        height: Int
    ) {
        // Preview dimensions follow the client's capture resolution, and any value other than
        // 1080p or 720p uses the SD capture.
        val capturer = when (ralnoRenClient.ralnoRenContext.captureResolution) {
            CameraCaptureResolution.P_1080 -> Capture.default1080pCapture()
            CameraCaptureResolution.P_720 -> Capture.default720Capture()
            else -> Capture.defaultSDCapture()
        }

        val dPW = capturer.previewWidth()
        val dPH = capturer.previewHeight()
        // Display rotation constant converted to degrees
        val rotation = when (displayRotation) {
            // The constants are 0 to 3, so multiplying by 90 gives 0, 90, 180 or 270, and unknown
            // values count as 0.
            Surface.ROTATION_0 -> Surface.ROTATION_0 * 90
            Surface.ROTATION_90 -> Surface.ROTATION_90 * 90
            Surface.ROTATION_180 -> Surface.ROTATION_180 * 90
            Surface.ROTATION_270 -> Surface.ROTATION_270 * 90
            else -> Surface.ROTATION_0 * 90
        }

        val matrix = Matrix()

        Timber.tag("PreviewCaptureUtil").i("Capture  w= $dPW, h=$dPH")
        Timber.tag("PreviewCaptureUtil").i("Texture View  w= $width, h=$height")

        // This factor makes the preview cover the view on both axes; for example, a 1080x1920 view
        // and a 1280x720 preview give max(1920/720, 1080/1280) = 2.67.
        val scale =
            (height.toFloat() / dPH.toFloat()).coerceAtLeast(width.toFloat() / dPW.toFloat())
        // In landscape the source keeps the preview's width and height, while in portrait they are
        // swapped to match the upright view.
        val src = if (rotation == 90 || rotation == 270) {
            RectF(0f, 0f, dPW.toFloat(), dPH.toFloat())
        } else {
            RectF(0f, 0f, dPH.toFloat(), dPW.toFloat())
        }
        val dst = RectF(0f, 0f, width.toFloat(), height.toFloat())

        val cx = dst.centerX()
        val cy = dst.centerY()
        if (rotation == 90 || rotation == 270) {
            // Centring the source over the view gives the fill mapping and the later scale one
            // shared centre.
            src.offset(cx - src.centerX(), cy - src.centerY());
            matrix.setRectToRect(dst, src, Matrix.ScaleToFit.FILL);
            matrix.postScale(scale, scale, cx, cy);
            // Display rotation 1 gives -90 degrees and rotation 3 gives 90, turning the frame back
            // against the screen's rotation.
            matrix.postRotate((90 * (displayRotation - 2)).toFloat(), cx, cy);
        } else if (rotation == 0 || rotation == 180) {
            // For example, a 1080x1800 view gives 0.6 against 720/1280 = 0.5625, so the first
            // branch stretches y by about 1.07 and crops rather than letterboxes.
            val scaleFXSize = (width.toFloat() / height.toFloat())
            val scaleFYSize = (dPH.toFloat() / dPW.toFloat())
            if (scaleFXSize > scaleFYSize) {
                matrix.postScale(1.0f, ((1.0f / scaleFYSize) * scaleFXSize), cx, cy)
            } else {
                matrix.postScale(((1.0f / scaleFXSize) * scaleFYSize), 1.0f, cx, cy)
            }
            if (rotation == 180) {
                matrix.postRotate(180.0F, cx, cy)
            }
        }
        // Without an attached view the matrix is discarded.
        textureView?.setTransform(matrix)
    }


    fun attachTextureView(view: TextureView) {
        textureView = view
    }

    fun deInitialize() {
        Timber.tag("PreviewCaptureUtil").i("DeInitialize called")
        compositeDisposable.clear()
    }

    /**
     * Reads the client's blur flag fresh on each call.
     */
    fun getDisplayVideoEffects(): Boolean {
        return ralnoRenClient.ralnoRenContext.enableBlur
    }

    override fun onFragmentViewCreated(
        fm: FragmentManager,
        f: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        // Fragments that are not attached to an activity do not start a subscription.
        if (f.activity != null) {
            // Clearing first keeps only one rotation subscription alive when several fragment
            // views are created.
            compositeDisposable.clear()
            compositeDisposable += ralnoRenClient.deviceOrientationManager.rotation
                .subscribe(
                    bjnScheduler.applyUIScheduler(),
                    { rotation ->
                        Timber.tag("PreviewCaptureUtil")
                            .i("Rotation value changed $rotation")
                        // The capture side learns the new orientation before the preview transform
                        // is rebuilt.
                        ralnoRenClient.captureActivationManager.setOrientation(rotation)
                        displayRotation = rotation
                        textureView?.apply {
                            // These are the TextureView's own current width and height.
                            updatedTransformForPreview(width, height)
                        }
                    },
                    RotationErrorHandler
                )
        }
    }
}
