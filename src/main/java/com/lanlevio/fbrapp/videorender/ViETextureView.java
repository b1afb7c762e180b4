/*
 * TextureView that wraps its SurfaceTexture in an Android Surface and hands it to a
 * FiberSurfaceCallback. It calls setSurface once the texture is available, and calls removeSurface
 * before releasing the Surface on destruction. Size changes and frame updates are ignored.
 */
package com.lanlevio.fbrapp.videorender;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

public class ViETextureView extends TextureView implements TextureView.SurfaceTextureListener
{
    private RenderView.FiberSurfaceCallback mCallback;
    private Surface mSurface;

    public ViETextureView(Context context, RenderView.FiberSurfaceCallback callback) {
        super(context);
        mCallback = callback;
        // horizontal scale set a hair above 1 on purpose
        setScaleX(1.00001f);
        setSurfaceTextureListener(this);
    }


    //----------------------------------------------------
    // Surface texture callbacks
    //----------------------------------------------------
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // One Surface is created per texture lifetime, and the field keeps it so the destroyed
        // callback can pass the same object to removeSurface.
        mSurface = new Surface(surface);
        mCallback.setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The callback is told first so it can stop drawing into the Surface before release
        // invalidates it. Returning true lets the view release the SurfaceTexture itself.
        mCallback.removeSurface(mSurface);
        mSurface.release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
}
