/*
 * Its dialog is just a ProgressBar inside an AlertDialog. Setting isCancelable keeps back presses
 * and outside taps from closing it, so only code can dismiss it.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting.dialout

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Non-cancelable spinner shown while a call-me request is being sent. */
class DialProgressDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext()).setView(ProgressBar(requireContext())).create()
    }
}
