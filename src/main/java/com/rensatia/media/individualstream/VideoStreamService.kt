package com.rensatia.media.individualstream

/**
 * Get FPS for the stream quality.
 * @return  Int     The number of frames per second.
 */
fun StreamQuality.fps() =
    when(this) {
        // Both when blocks list every quality with no else, so a new quality stops compiling until
        // it is mapped in each.
        StreamQuality.R90p_15fps,
        StreamQuality.R180p_15fps,
        StreamQuality.R360p_15fps,
        StreamQuality.R720p_15fps -> 15
        // 90p is the only height offered at 3 fps.
        StreamQuality.R90p_3fps-> 3
        StreamQuality.R90p_7fps,
        StreamQuality.R180p_7fps,
        StreamQuality.R360p_7fps,
        StreamQuality.R720p_7fps -> 7
        // 90p has no 30 fps quality.
        StreamQuality.R180p_30fps,
        StreamQuality.R360p_30fps,
        StreamQuality.R720p_30fps -> 30
    }

/**
 * Get the resolution for the stream quality.
 * @return  Int     The resolution for the stream quality in pixels.
 */
fun StreamQuality.resolution() : Int =
    when(this) {
        // The number comes from the name, so R360p_7fps gives 360 here and 7 from fps().
        StreamQuality.R90p_15fps,
        StreamQuality.R90p_3fps,
        StreamQuality.R90p_7fps -> 90
        StreamQuality.R180p_15fps,
        StreamQuality.R180p_7fps,
        StreamQuality.R180p_30fps -> 180
        StreamQuality.R360p_15fps,
        StreamQuality.R360p_7fps,
        StreamQuality.R360p_30fps -> 360
        StreamQuality.R720p_15fps,
        StreamQuality.R720p_7fps,
        StreamQuality.R720p_30fps -> 720
    }
