package com.rensatia.media.events

/**
 * Data class, so a type and index pair compares by value and can serve as a map key.
 */
data class MediaStreamInfo(val mediaStreamType: MediaStreamType, val mediaIndex : Int)
