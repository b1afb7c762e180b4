/*
 * Per-effect settings: an empty config, or a nullable blur level defaulting to DEFAULT_BLUR_VALUE.
 */
package com.rensatia.media

import com.squareup.moshi.Json

sealed class VideoEffectConfig {
    class EmptyConfig : VideoEffectConfig()
    data class BlurConfig(@Json(name = "level") val level: Int? = DEFAULT_BLUR_VALUE) :
        VideoEffectConfig()
}
