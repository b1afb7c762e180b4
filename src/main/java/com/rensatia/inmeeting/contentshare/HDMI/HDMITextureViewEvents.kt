/*
 * Surface lifecycle events from HDMITextureView; SurfaceAvailable carries the texture to attach.
 */
package com.rensatia.inmeeting.contentshare.HDMI

import android.graphics.SurfaceTexture

sealed class HDMITextureViewEvents {
    object SurfaceDestroyed : HDMITextureViewEvents()
    data class SurfaceAvailable(val surfaceTexture: SurfaceTexture) : HDMITextureViewEvents()
}
