/*
 * Opens, fills and closes the interpreter screen through fragment transactions, and shows a
 * non-cancelable error dialog. displayInterpreterScreen forces portrait mode and adds
 * InterpreterFragment to interpreterContainer, while removeFragment resets the orientation choice,
 * so the two bracket the screen's lifetime. inflateChildFragments targets containers inside
 * InterpreterFragment's layout, so it must run once that fragment's view exists.
 */
package com.pelrarex.Base.presentationlogic.meeting.interpreter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.meeting.interpreter.language.LanguageFragment
import com.pelrarex.Base.presentationlogic.meeting.interpreter.vendor.VendorFragment
import com.pelrarex.Base.presentationlogic.util.extensions.forcePortraitMode
import com.pelrarex.Base.presentationlogic.util.extensions.resetUserChoiceOrientationMode

/**
 * Tag under which the error dialog is shown in the activity's fragment manager.
 */
const val ERROR_DIALOG = "ERROR_DIALOG"

class InterpreterNavigator {
    fun displayInterpreterScreen(
        childFragmentManager: FragmentManager,
        activity: FragmentActivity,
    ) {
        activity.forcePortraitMode()
        // add interpreter fragment
        childFragmentManager.commit {
            add(
                R.id.interpreterContainer,
                InterpreterFragment(),
            )
            addDefaultAnimation()
        }
    }

    fun inflateChildFragments(interpreterFragment: InterpreterFragment) {
        // Uses replace rather than add, so a recreated view swaps out the child fragments already
        // in each container instead of stacking new ones on top.
        interpreterFragment.childFragmentManager.commit {
            replace(R.id.vendor_container, VendorFragment())
            replace(R.id.language_container, LanguageFragment())
        }
    }

    fun removeFragment(fragment: Fragment) {
        fragment.requireActivity().resetUserChoiceOrientationMode()
        // Removes the fragment through its own parent manager; for a screen added by
        // displayInterpreterScreen, that is the caller's child manager.
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commit()
    }

    fun showErrorDialog(fragment: Fragment) {
        // The dialog is built with an OK button only and cannot be dismissed by back or an outside
        // tap.
        BaseDialogFragment
            .builder(
                message = fragment.getString(R.string.something_went_wrong),
                positiveButtonText = fragment.resources.getString(android.R.string.ok),
                cancelable = false,
            )
            .apply { fragment.activity?.supportFragmentManager?.let { show(it, ERROR_DIALOG) } }
    }
}
