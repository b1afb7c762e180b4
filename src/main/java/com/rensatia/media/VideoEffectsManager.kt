/*
 * Tracks whether the provider's video effect engine is running and which effect is current,
 * exposing both as read-only observables. enableVideoEffect and disableVideoEffect return false
 * until initializeVideoEffects has succeeded. The current effect changes only after the provider
 * reports success, so a failed provider call leaves the previous effect published. Nothing here
 * moves the engine back to UnInitialized once it is Initialized.
 */
package com.rensatia.media

import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import timber.log.Timber

class VideoEffectsManager(private val mediaProvider: MediaProvider) {
    private val logTag = "VideoEffectManager"

    private val engineStateVariable =
        ObservableVariable<VideoEffectEngineState>(VideoEffectEngineState.UnInitialized)

    private val videoEffectVariable =
        ObservableVariable<VideoEffect<VideoEffectConfig>>(
            VideoEffect.None(VideoEffectConfig.EmptyConfig()),
            true,
        )

    val videoEffectEngineState: ObservableValue<VideoEffectEngineState> = engineStateVariable.readonly()
    val currentVideoEffect: ObservableValue<VideoEffect<VideoEffectConfig>> = videoEffectVariable.readonly()

    fun initializeVideoEffects() {
        // If the provider fails, the state stays UnInitialized, so a later call tries again.
        if (videoEffectEngineState.value is VideoEffectEngineState.UnInitialized) {
            if (mediaProvider.initializeVideoEffects()) {
                engineStateVariable.value = VideoEffectEngineState.Initialized
                Timber.tag(logTag).i("Initialize Video Effect Engine")
            } else {
                Timber.tag(logTag).e("Could not initialize Video Effect Engine")
            }
        } else {
            Timber.tag(logTag).i("Video Effects Engine is already initialized.")
        }
    }

    fun <T : VideoEffectConfig> enableVideoEffect(videoEffect: VideoEffect<T>): Boolean {
        if (videoEffectEngineState.value == VideoEffectEngineState.UnInitialized) {
            Timber.tag(logTag).e("Video Effects Engine not initialized")
            return false
        }

        // The config is applied before the effect is enabled. If applying succeeds but enabling
        // fails, the method returns false and currentVideoEffect is not updated.
        return if (mediaProvider.applyVideoEffectConfig(videoEffect)) {
            if (mediaProvider.enableVideoEffect(videoEffect)) {
                videoEffectVariable.value = videoEffect
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    fun disableVideoEffect(): Boolean {
        if (videoEffectEngineState.value == VideoEffectEngineState.UnInitialized) {
            Timber.tag(logTag).e("Video Effects Engine not initialized")
            return false
        }

        // The provider is given the effect that is current now. Only on success is the current
        // effect reset to None.
        return if (mediaProvider.disableVideoEffect(currentVideoEffect.value)) {
            videoEffectVariable.value = VideoEffect.None(VideoEffectConfig.EmptyConfig())
            true
        } else {
            false
        }
    }

    /**
     * Unlike enable and disable, this does not check the engine state. Any config the provider
     * accepts becomes the current effect.
     */
    fun <T : VideoEffectConfig> setVideoEffectConfig(videoEffect: VideoEffect<T>): Boolean =
        if (mediaProvider.applyVideoEffectConfig(videoEffect)) {
            videoEffectVariable.value = videoEffect
            true
        } else {
            false
        }
}
