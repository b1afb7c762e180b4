package com.pelrarex.Base.presentationlogic.event.media.lowdatamode

import androidx.fragment.app.DialogFragment
import com.rensatia.join.JoinMode

/** A click on the option closes the hosting dialog, when there is one. */
class OptionsClickHandler(private val fragment: EventLowDataModeOptionFragment) : () -> Unit {
    override fun invoke() {
        (fragment.parentFragment as? DialogFragment)?.dismiss()
    }
}

/** The option is shown selected while the presenter is in low data (audio and content) mode. */
class EventModeStateHandler(private val fragment: EventLowDataModeOptionFragment) : (JoinMode) -> Unit {
    override fun invoke(mode: JoinMode) {
        if (fragment.view == null) return
        fragment.viewBinding.btvLowDataModeOptions.isSelected = mode is JoinMode.AudioContent
    }
}
