/*
 * Models a video effect as a sealed type carrying a config typed to that effect: None holds an
 * EmptyConfig and Blur holds a nullable BlurConfig.
 */
package com.rensatia.media

import com.squareup.moshi.Json

/**
 * Because T is declared out, a Blur can be stored where VideoEffect<VideoEffectConfig> is
 * expected.
 */
sealed class VideoEffect<out T : VideoEffectConfig>(val config: T?) {
    data class None(val emptyConfig: VideoEffectConfig.EmptyConfig = VideoEffectConfig.EmptyConfig()) :
        VideoEffect<VideoEffectConfig.EmptyConfig>(emptyConfig)

    data class Blur(@Json(name = "blurConfig") val blurConfig: VideoEffectConfig.BlurConfig?) :
        VideoEffect<VideoEffectConfig.BlurConfig>(blurConfig)
}
