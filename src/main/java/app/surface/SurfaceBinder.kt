/*
 * Connects TextureViews to the media provider's rendering, creating one Surface per SurfaceTexture
 * and reusing it from surfaceMap when the same texture is bound again. bindSurface hands the
 * Surface over at once only when the view is already available. In either case it installs a
 * CameraTextureListener tied to this binder, the stream type and the index.
 */
package app.surface

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import app.FiberVideoApi
import media.MediaStreamType
import com.lanlevio.fbrapp.camera.CameraTextureView

class SurfaceBinder
    constructor(@JvmField val mediaProvider: FiberVideoApi) {
    @JvmField val tag: String = SurfaceBinder::class.java.name
    @JvmField val surfaceMap = HashMap<SurfaceTexture, Surface>()

    fun bindSurface(
        view: TextureView,
        streamType: MediaStreamType,
        streamIndex: Int,
        listener: TextureView.SurfaceTextureListener?)
    {
        if (view.isAvailable) {
            if (! surfaceMap.containsKey(view.surfaceTexture)) {
                surfaceMap[view.surfaceTexture!!] = Surface(view.surfaceTexture)
            }
            val surface = surfaceMap[view.surfaceTexture]
            // surface is non-null here because the entry was added just above if it was missing.
            mediaProvider.setRenderSurface(surface!!, streamType, streamIndex)
        }

        if (view is CameraTextureView) {
            val cameraListener = CameraTextureListener(this, streamType, streamIndex, null)

            // CameraTextureView takes its listener through a custom registration,
            // without the caller's listener.
            view.registerCustomSurfaceTextureListener(cameraListener)
        } else {
            view.surfaceTextureListener =
                CameraTextureListener(this, streamType, streamIndex, listener)
        }
    }
}
