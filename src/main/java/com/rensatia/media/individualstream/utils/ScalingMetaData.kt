/*
 * Holds video and parent dimensions plus an optional TextureView, with every field defaulting to
 * zero or null.
 */
package com.rensatia.media.individualstream.utils

import android.view.TextureView

data class ScalingMetaData(
    val videoWidth: Int = 0,
    val videoHeight: Int = 0,
    val parentWidth: Int = 0,
    val parentHeight: Int = 0,
    val renderingSurface: TextureView? = null
)
