/*
 * Shows a title-less, fixed-width alert saying that someone has joined the tele-health visit,
 * taking all of its text from the TeleHealthViewModel it shares with its parent fragment. The view
 * model is resolved lazily through requireParentFragment, so the dialog must be shown through a
 * fragment's child fragment manager, as TeleHealthFragment does. The title uses participantName
 * when that is non-blank and providerText otherwise. The subtext line appears only when
 * dialogSubText holds a nonzero string resource id.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.DoctorJoinBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DoctorJoinDialog : DialogFragment() {

    private var binding : DoctorJoinBinding? = null
    // Shared with the parent fragment, resolved in its Koin scope
    private val teleHealthViewModel: TeleHealthViewModel by lazy { requireParentFragment().getViewModel<TeleHealthViewModel>() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // onCreateDialog runs before any content view is set, and window features can only be
        // requested before that point.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DoctorJoinBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The width comes from a dimension resource and the height wraps the content, which
        // replaces the default width of the dialog window.
        val width = resources.getDimensionPixelSize(R.dimen.dialog_width)
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)

        binding?.run {
            // If participantName is "Sam", it is passed as the format argument of
            // another_participant_join; a blank or whitespace-only name falls back to the
            // providerText resource.
            if (teleHealthViewModel.participantName.isNotBlank()) {
                alertTitle.text = activity?.getString(R.string.another_participant_join)
                    ?.format(teleHealthViewModel.participantName)
            } else {
                alertTitle.text =
                    activity?.getString(teleHealthViewModel.providerText)
            }

            // Zero means "no subtext", because Android never assigns 0 as a resource id; gone()
            // removes the message from the layout, so the dialog shrinks around the title.
            if (teleHealthViewModel.dialogSubText != 0){
                alertMessage.visible()
                alertMessage.text = activity?.getString(teleHealthViewModel.dialogSubText)
            } else {
                alertMessage.gone()
            }
        }
    }

}
