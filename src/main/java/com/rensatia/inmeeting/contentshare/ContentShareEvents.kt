/*
 * One-off notifications from a content share, forwarded by ContentShareManager; Started may carry
 * a TextureView and Error carries a ContentShareErrorType.
 */
package com.rensatia.inmeeting.contentshare

import android.view.TextureView

sealed class ContentShareEvents {
    object AlreadyStarted : ContentShareEvents()
    object Starting : ContentShareEvents()
    data class Started(val textureView: TextureView? = null) : ContentShareEvents()
    object Stopped : ContentShareEvents()
    object Hijack : ContentShareEvents()
    class Error(val type: ContentShareErrorType) : ContentShareEvents()
}
