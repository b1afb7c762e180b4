/*
 * Connects camera TextureViews to the media provider. When a view's SurfaceTexture becomes
 * available, a Surface is built for it, cached in the binder's surfaceMap and set as the render
 * target for this stream type and index. When the texture is destroyed, the Surface is removed
 * from the provider, released and dropped from the map. Availability, destruction and size changes
 * are then passed on to an optional wrapped listener, so callers keep their own texture handling.
 */
package app.surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import media.MediaStreamType;

//SurfaceTextureListener object for camera texture views
public final class CameraTextureListener implements TextureView.SurfaceTextureListener {
    /**
     * Binder whose surfaceMap caches one Surface per SurfaceTexture and whose mediaProvider
     * receives them; the map lives on the binder, so every listener built with the same binder
     * shares it.
     */
    public final SurfaceBinder manager;
    public final MediaStreamType streamType;
    public final int streamIndex;
    /**
     * Optional; callbacks reach it only when it is not null.
     */
    public final TextureView.SurfaceTextureListener listener;

    public CameraTextureListener(SurfaceBinder manager, MediaStreamType streamType, int streamIndex, TextureView.SurfaceTextureListener listener) {
        this.manager = manager;
        this.streamType = streamType;
        this.streamIndex = streamIndex;
        this.listener = listener;
    }
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        String tag = manager.tag;
        String message = " Camera TextureView Created " + texture;
        // The Surface is created only the first time a texture is seen, so a repeated availability
        // callback reuses the cached one instead of wrapping the texture twice.
        if(!manager.surfaceMap.containsKey(texture)){
            manager.surfaceMap.put(texture,new Surface(texture));
        }
        Surface surface = manager.surfaceMap.get(texture);
        if(surface!=null){
            manager.mediaProvider.setRenderSurface(surface, streamType,streamIndex);
        }
        if(listener!=null){
            listener.onSurfaceTextureAvailable(texture, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        String tag = manager.tag;
        String message = " Camera TextureView Destroyed " + texture;
        Surface surface = manager.surfaceMap.get(texture);
        // The surface is detached from the media provider before it is released below, so the
        // provider is not left holding a released surface.
        if(surface!=null){
            manager. mediaProvider.removeRenderSurface(surface, streamType);
        }
       if(manager.surfaceMap.containsKey(texture)){
           Surface s = manager.surfaceMap.get(texture);
           if (s != null) {
               s.release();
           }
           manager.surfaceMap.remove(texture);
       }
        if(listener!=null){
            listener.onSurfaceTextureDestroyed(texture);
        }
        // Returning true tells TextureView that no more rendering happens on this texture after
        // this callback.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        String tag = manager.tag;
        if(listener!=null){
            listener.onSurfaceTextureSizeChanged(texture, width, height);
        }
    }

    /**
     * Frame updates are neither handled nor forwarded to the wrapped listener.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
