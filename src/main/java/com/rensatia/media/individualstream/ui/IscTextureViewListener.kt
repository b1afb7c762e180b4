/*
 * Forwards TextureView surface events to a ScaleManager so the rendered video is rescaled when the
 * view's size first becomes known or changes. Only the available and size-changed callbacks pass a
 * size on, and only the first of these flags the view as available.
 */
package com.rensatia.media.individualstream.ui

import android.graphics.SurfaceTexture
import android.view.TextureView

import com.rensatia.media.individualstream.utils.ScaleManager

import timber.log.Timber

/**
 * Listener for handling lifecycle events of [TextureView], which allows
 * dynamic scaling of video rendered in the ISC video view.
 */
class IscTextureViewListener(
    private val scaleManager: ScaleManager,
    private val textureView: TextureView
) : TextureView.SurfaceTextureListener {
    private val tag = "IscTextureViewListener"
    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        Timber.tag(tag).i("Texture available, size: ${width}x$height")
        // Zero or negative sizes are dropped, so ScaleManager only receives positive dimensions
        // from this listener.
        if (width > 0 && height > 0) {
            scaleManager.updateTextureViewSize(
                width = width,
                height = height,
                textureView = textureView,
                isTextureViewAvailable = true
            )
        }
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        Timber.tag(tag).i("Texture size changed to ${width}x$height")
        if (width > 0 && height > 0) {
            // isTextureViewAvailable is omitted here, so ScaleManager's default for it applies.
            scaleManager.updateTextureViewSize(
                width = width,
                height = height,
                textureView = textureView
            )
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets TextureView release the SurfaceTexture itself; this listener holds
        // no reference to it.
        return true
    }

    /**
     * Per-frame updates are ignored, since scaling depends only on size events.
     */
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
