/*
 * Lifecycle of a content share: Starting, Started with an optional TextureView, or Stopped.
 */
package com.rensatia.inmeeting.contentshare

import android.view.TextureView

sealed class ContentShareState {
    object Starting : ContentShareState()
    data class Started(val textureView: TextureView? = null) : ContentShareState()
    object Stopped : ContentShareState()
}
