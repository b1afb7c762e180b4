/*
 * Two singleton states for the video effect engine: initialized or not.
 */
package com.rensatia.media

sealed class VideoEffectEngineState {
    object Initialized : VideoEffectEngineState()
    object UnInitialized : VideoEffectEngineState()
}
