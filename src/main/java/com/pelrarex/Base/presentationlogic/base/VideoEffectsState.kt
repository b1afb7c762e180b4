package com.pelrarex.Base.presentationlogic.base

/**
 * Video effect the self preview currently shows, as reported to the preview container.
 */
sealed class VideoEffectsState {
    object NoFilterApplied : VideoEffectsState()
    object BlurFilterApplied : VideoEffectsState()
    object VegaFilterApplied : VideoEffectsState()
}
