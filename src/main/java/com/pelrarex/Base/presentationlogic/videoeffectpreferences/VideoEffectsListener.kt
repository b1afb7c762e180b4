package com.pelrarex.Base.presentationlogic.videoeffectpreferences

/**
 * Implemented by the fragment that hosts [VideoEffectsFragment]; called when the user closes the
 * video effect preferences.
 */
interface VideoEffectsListener {
    fun handleCloseVideoEffects()
}
