package com.pelrarex.Base.presentationlogic.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Button listeners of BaseDialogFragment. A click reports the caller's bundle, with
 * DIALOG_INTERACTION set to the button pressed, as the fragment result under requestKey; without
 * a requestKey nothing is reported. The dialog closes on every click.
 */
private fun DialogFragment.reportInteraction(requestKey: String?, dialogBundle: Bundle?, interaction: String) {
    if (requestKey != null && isAdded) {
        val result = Bundle(dialogBundle ?: Bundle())
        result.putString(DIALOG_INTERACTION, interaction)
        // EventContainerFragment's leave dialog reads the answer as the boolean "result".
        result.putBoolean("result", interaction == DIALOG_INTERACTION_POSITIVE)
        parentFragmentManager.setFragmentResult(requestKey, result)
    }
}

class PositiveClickAction(
    private val requestKey: String?,
    private val dialogFragment: DialogFragment,
    private val dialogBundle: Bundle?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialogFragment.reportInteraction(requestKey, dialogBundle, DIALOG_INTERACTION_POSITIVE)
    }
}

class NegativeClickAction(
    private val requestKey: String?,
    private val dialogFragment: DialogFragment,
    private val dialogBundle: Bundle?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialogFragment.reportInteraction(requestKey, dialogBundle, DIALOG_INTERACTION_NEGATIVE)
    }
}

class NeutralClickAction(
    private val requestKey: String?,
    private val dialogFragment: DialogFragment,
    private val dialogBundle: Bundle?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialogFragment.reportInteraction(requestKey, dialogBundle, DIALOG_INTERACTION_NEUTRAL)
    }
}
