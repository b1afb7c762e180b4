package com.rensatia.media.individualstream

/**
 * How a participant's video fills its view: whole frame letterboxed, or scaled to fill and cropped.
 */
enum class VideoStreamStyle {
    FIT_TO_VIEW,
    SCALE_AND_CROP
}
