/*
 * Binds video TextureViews to the media provider through a VideoViewManager. An available
 * SurfaceTexture is wrapped in a Surface once, cached in the manager's surfaceTextures map and set
 * as the render surface for the stream type and index. On destruction the surface is removed from
 * the provider, released and dropped from the map. Size changes and frame updates are ignored.
 */
package app.surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.pelrarex.Base.videorender.VideoViewManager;

import media.MediaStreamType;

import java.util.Objects;

//SurfaceTextureListener object for video texture views
public final class VideoTextureListener implements TextureView.SurfaceTextureListener {
    public final VideoViewManager manager;
    public final MediaStreamType streamType;
    public final int index;

    public VideoTextureListener(VideoViewManager manager, MediaStreamType streamType, int index) {
        this.manager = manager;
        this.streamType = streamType;
        this.index = index;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        String tag = manager.tag;
        String message = "Texture Created " + texture;
        if(!manager.surfaceTextures.containsKey(texture)){
            manager.surfaceTextures.put(texture,new Surface(texture));
        }
        // The entry was just put when absent, so requireNonNull throws here only if the map holds
        // a null value for the texture.
        manager.mediaProvider.setRenderSurface((Surface) Objects.requireNonNull(manager.surfaceTextures.get(texture)), streamType,index);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        String tag = manager.tag;
        String message = "Texture Destroyed " + texture;
        // A texture with no cached Surface makes requireNonNull throw NullPointerException here,
        // before any release or removal.
        manager. mediaProvider.removeRenderSurface((Surface) Objects.requireNonNull(manager.surfaceTextures.get(texture)), streamType);
        if(manager.surfaceTextures.containsKey(texture)){
            ((Surface) Objects.requireNonNull(manager.surfaceTextures.get(texture))).release();
            manager.surfaceTextures.remove(texture);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        String tag = manager.tag;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
