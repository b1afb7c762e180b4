package com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option

import androidx.fragment.app.FragmentManager
import com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.settings.LiveInterpretationSettingsFragment

class LiveInterpretationOptionNavigator {

    /**
     * Shows the settings sheet in the given manager under a fixed tag.
     */
    fun onLiveInterpretationOptionClick(fragmentManager: FragmentManager) {
        LiveInterpretationSettingsFragment
            .newInstance()
            .show(fragmentManager, "LANGUAGE_SELECTION_TAG")
    }

    companion object
}
