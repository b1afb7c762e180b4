/*
 * Opens the live interpretation language selection as a dialog fragment in whichever
 * FragmentManager the caller passes. Each call builds a new dialog instance.
 */
package com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.settings.LiveInterpretationSettingsFragment

class LiveInterpretationOptionNavigator {

    fun onLiveInterpretationOptionClick(fragmentManager: FragmentManager) {
        // The tag lets the shown dialog be found again through findFragmentByTag.
        LiveInterpretationSettingsFragment
            .newInstance()
            .show(fragmentManager, "LANGUAGE_SELECTION_TAG")
    }

    /** Opens the language selection over [fragment]'s screen. */
    fun navigateToLiSettings(fragment: Fragment) {
        // Uses the fragment's parent manager, so the dialog sits beside the fragment rather than
        // inside it.
        onLiveInterpretationOptionClick(fragment.parentFragmentManager)
    }

    companion object
}
