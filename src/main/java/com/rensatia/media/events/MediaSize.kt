package com.rensatia.media.events

import android.util.Size

/**
 * Two instances are equal only when stream type, index and Size all match.
 */
data class MediaSize(
    val mediaStreamType: MediaStreamType,
    val mediaIndex : Int,
    val size : Size
)
