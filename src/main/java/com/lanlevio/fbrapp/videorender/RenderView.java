/*
 * Factory and callback contract for video rendering: createRenderTextureView builds a
 * ViETextureView that reports its Surface through the given FiberSurfaceCallback when the Surface
 * becomes usable and when it goes away.
 */
package com.lanlevio.fbrapp.videorender;

import android.content.Context;
import android.view.Surface;
import android.view.TextureView;

public class RenderView
{
    private static final String TAG = "RenderView";

    public static interface FiberSurfaceCallback {
        public void setSurface(Surface androidSurface);
        public void removeSurface(Surface androidSurface);
    }

    public static TextureView createRenderTextureView(
            Context context,
            FiberSurfaceCallback fsurface) {
        return new ViETextureView(context, fsurface);
    }
}
