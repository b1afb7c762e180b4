package com.pelrarex.Base.presentationlogic.videoeffectpreferences

import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.rensatia.RalnoRenClient
import com.rensatia.RalnoRenContext
import com.rensatia.media.DEFAULT_BLUR_VALUE
import com.rensatia.media.VideoEffect
import com.rensatia.media.VideoEffectConfig
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Starts the video effect engine and applies the user's background blur choice, which is kept in
 * the data store so the next preview starts with it.
 */
class VideoEffectsViewModel(
    private val bjnClient: RalnoRenClient,
    private val bjnContext: RalnoRenContext,
    private val dataStore: DataStore,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * Starts the engine when the host enables blur, then re-applies the stored preference.
     */
    fun initializeVideoEffects() {
        if (!bjnContext.enableBlur) return
        bjnClient.videoEffectsManager.initializeVideoEffects()
        val preference = dataStore.videoEffectPreference
        if (preference is VideoEffect.Blur) {
            bjnClient.videoEffectsManager.enableVideoEffect(preference)
        }
    }

    val isBlurEnabled: Boolean
        get() = bjnClient.videoEffectsManager.currentVideoEffect.value is VideoEffect.Blur

    val blurLevel: Int
        get() = (dataStore.videoEffectPreference as? VideoEffect.Blur)?.blurConfig?.level ?: DEFAULT_BLUR_VALUE

    /**
     * Turns the background blur on at [level]; returns false when the engine refuses it.
     */
    fun enableBlur(level: Int = blurLevel): Boolean {
        val effect = VideoEffect.Blur(VideoEffectConfig.BlurConfig(level))
        val applied = bjnClient.videoEffectsManager.enableVideoEffect(effect)
        if (applied) dataStore.videoEffectPreference = effect
        return applied
    }

    fun disableBlur(): Boolean {
        val removed = bjnClient.videoEffectsManager.disableVideoEffect()
        if (removed) dataStore.videoEffectPreference = VideoEffect.None(VideoEffectConfig.EmptyConfig())
        return removed
    }
}
