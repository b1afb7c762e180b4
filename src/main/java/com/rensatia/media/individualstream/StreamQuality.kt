package com.rensatia.media.individualstream

/**
 * Resolution and frame rate of a requested individual video stream.
 */
enum class StreamQuality {
    R90p_3fps,
    R90p_7fps,
    R90p_15fps,
    R180p_7fps,
    R180p_15fps,
    R180p_30fps,
    R360p_7fps,
    R360p_15fps,
    R360p_30fps,
    R720p_7fps,
    R720p_15fps,
    R720p_30fps,
}
