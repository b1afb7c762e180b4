/*
 * Keeps the latest device rotation and preview surface size, and each time either one changes,
 * posts a PreviewTransformRunnable built from this instance onto the TextureView's message queue.
 * Rotation comes from a subscription made at construction and held in the shared
 * CompositeDisposable. Size comes from surfaceListener, which gets callbacks only once it is
 * installed on a TextureView. Until setView supplies a view, the safe call skips every post, so
 * changes made before then are not applied until a later event.
 */
package com.pelrarex.Base.util

import android.graphics.SurfaceTexture
import android.view.TextureView
import app.DeviceOrientationManager
import app.util.PreviewTransformRunnable
import app.util.text.TextHelper
import com.lanlevio.fbrapp.camera.Capture
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Applies relevant transformations to the Preview TextureView depending on
 * the orientation of the device
 *
 */
class PreviewUtils(@JvmField val capture: Capture, deviceOrientationManager: DeviceOrientationManager, private val compositeDisposable: CompositeDisposable) {
    @JvmField var textureView: TextureView? = null

    @JvmField var orientation = 0
    @JvmField var surfaceWidth = 0
    @JvmField var surfaceHeight = 0

    private var logTag = "PreviewUtil"

    val surfaceListener : TextureView.SurfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width : Int,
                                               height : Int) {
            // Both size callbacks store the new dimensions before posting, so the runnable is
            // created after the fields hold the current size.
            surfaceWidth = width
            surfaceHeight = height
            textureView?.post(PreviewTransformRunnable(this@PreviewUtils))
        }

        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture) : Boolean {
            // Returning true tells the TextureView to release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width : Int,
                                                 height : Int) {
            surfaceWidth = width
            surfaceHeight = height
            textureView?.post(PreviewTransformRunnable(this@PreviewUtils))
        }

        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
            /* nothing */
        }
    }

    init {
        compositeDisposable.add(
                deviceOrientationManager.rotationValue.subscribe { orientation ->
                    TextHelper.logInfoConcat("Preview Orientation--", orientation, logTag)

                    this.orientation = orientation
                    textureView?.post(PreviewTransformRunnable(this))
                })
    }

    fun setView(textureView: TextureView) {
        this.textureView = textureView
    }

}
