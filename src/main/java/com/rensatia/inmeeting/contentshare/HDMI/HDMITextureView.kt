/*
 * A TextureView that serves as its own SurfaceTextureListener and turns surface lifecycle
 * callbacks into events on textureViewEvents. When the surface appears or resizes, it pins the
 * texture buffer to the capture preview size. It also stretches the picture horizontally by a
 * factor computed from the view's height and width, leaving the Y axis unscaled.
 */
package com.rensatia.inmeeting.contentshare.HDMI

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.view.TextureView

import com.lanlevio.fbrapp.camera.Capture
import com.ralnoren.rxextensions.ObservableEvent

import io.reactivex.rxjava3.core.Observable

import timber.log.Timber

class HDMITextureView(context: Context, private val captureSpecs: Capture) : TextureView(context), TextureView.SurfaceTextureListener {

    private val logTag = "HDMITextureView"

    private val events = ObservableEvent<HDMITextureViewEvents>()
    val textureViewEvents: Observable<HDMITextureViewEvents> = events.readOnly()

    init {
        surfaceTextureListener = this
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // Buffer size follows the preview, not the view, and is set before SurfaceAvailable is
        // posted.
        this.surfaceTexture?.setDefaultBufferSize(captureSpecs.previewWidth(), captureSpecs.previewHeight())
        events.postEvent(HDMITextureViewEvents.SurfaceAvailable(surfaceTexture))
        applyScaleTransform(width, height)
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        Timber.tag(logTag).i("Surface size changed width is ::$width height is ::$height")
        this.surfaceTexture?.setDefaultBufferSize(captureSpecs.previewWidth(), captureSpecs.previewHeight())
        applyScaleTransform(width, height)
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        Timber.tag(logTag).i("Surface texture destroyed")
        events.postEvent(HDMITextureViewEvents.SurfaceDestroyed)
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }

    private fun applyScaleTransform(width: Int, height: Int) {
        val transformMatrix = Matrix()
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        val viewRect = RectF(0f, 0f, viewWidth, viewHeight)
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()

        // Example: a 1000x600 view gives 600*1.77/1000 = 1.062, widening the image by about 6%
        // around x=500. A view wide enough to push the factor below 1 narrows it instead.
        val newFactor = (viewHeight * 1.77f) / viewWidth

        Timber.tag(logTag).i("Factor value is " + newFactor)
        transformMatrix.postScale(newFactor, 1f, centerX, centerY)

        setTransform(transformMatrix)
    }
}
