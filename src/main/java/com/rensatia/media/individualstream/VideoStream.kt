package com.rensatia.media.individualstream

import android.util.Size
import com.ralnoren.rxextensions.ObservableValueWithOptional

/**
 * videoResolution may hold null, so consumers must handle an absent size.
 */
data class VideoStream(val participantGuid: String, val videoResolution : ObservableValueWithOptional<Size?>)
