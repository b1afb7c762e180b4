/*
 * Dialog fragment base that dismisses itself when its activity is in picture-in-picture mode and
 * still returns the default dialog.
 */
package com.pelrarex.Base.presentationlogic.base.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

open class RootDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.run {
            if (isInPictureInPictureMode) {
                dismiss()
            }
        }
        return super.onCreateDialog(savedInstanceState)
    }
}
