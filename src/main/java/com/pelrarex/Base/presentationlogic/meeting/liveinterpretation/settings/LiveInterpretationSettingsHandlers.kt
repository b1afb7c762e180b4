package com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.settings

import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import com.rensatia.inmeeting.liveinterpretation.SelectedLanguage
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment

private const val TAG_LANGUAGE_SELECTION_PROGRESS = "TAG_LANGUAGE_SELECTION_PROGRESS"

/** Marks the channel listened to and shows the low-volume original option only for interpretations. */
class SelectedLanguageHandler(private val lifecycleOwner: LiveInterpretationSettingsFragment) : (SelectedLanguage) -> Unit {
    override fun invoke(selected: SelectedLanguage) {
        val languageId = selected.interpretationLanguage.id
        (lifecycleOwner.viewBinding.languageListRcv.adapter as? InterpretationLanguagesAdapter)?.updateSelection(languageId)
        lifecycleOwner.manageMultipleAudioVisibility(languageId)
    }
}

/** Progress while the channel changes, a short success note, or the failure dialog. */
class LanguageSelectionStatusHandler(private val lifecycleOwner: LiveInterpretationSettingsFragment) :
    (LanguageSelectionStatusUIStatus) -> Unit {
    override fun invoke(status: LanguageSelectionStatusUIStatus) {
        with(lifecycleOwner) {
            when (status) {
                LanguageSelectionStatusUIStatus.Started -> showStatus(R.layout.changing_language_progress)
                LanguageSelectionStatusUIStatus.Success -> {
                    showStatus(R.layout.changing_language_success)
                    trackAnalytics(viewModel.userChosenLanguage, true)
                }
                LanguageSelectionStatusUIStatus.SuccessMessageTimeout -> {
                    dismissStatusDialog()
                    dismiss()
                }
                LanguageSelectionStatusUIStatus.Failed -> {
                    dismissStatusDialog()
                    showFailedErrorDialog()
                    trackAnalytics(viewModel.userChosenLanguage, false)
                }
            }
        }
    }

    private fun LiveInterpretationSettingsFragment.showStatus(layout: Int) {
        dismissStatusDialog()
        BaseDialogFragment.builder(layoutId = layout, isCancelable = false)
            .show(childFragmentManager, TAG_LANGUAGE_SELECTION_PROGRESS)
    }
}

class DialogDismissHandler(private val lifecycleOwner: LiveInterpretationSettingsFragment) : (Boolean) -> Unit {
    override fun invoke(dismiss: Boolean) {
        if (dismiss) lifecycleOwner.dismiss()
    }
}

class CloseClickListener(private val modalFragment: LiveInterpretationSettingsFragment) : () -> Unit {
    override fun invoke() = modalFragment.dismiss()
}

/** The choice is applied when a language is tapped, so done only closes the sheet. */
class DoneClickListener(private val modalFragment: LiveInterpretationSettingsFragment) : () -> Unit {
    override fun invoke() = modalFragment.dismiss()
}

/** Turning the low-volume original on or off re-sends the interpretation listened to. */
class OriginalAudioCheckedListener(private val modalFragment: LiveInterpretationSettingsFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (modalFragment.isOriginalAudioSelected == isChecked) return
        modalFragment.isOriginalAudioSelected = isChecked
        modalFragment.viewModel.selectedLanguage.value?.let {
            modalFragment.onLanguageSelected(it.interpretationLanguage, isChecked)
        }
    }
}

/** Goes back to the original audio (the first entry of the list). */
class ListenOriginalAudioClickListener(private val modalFragment: LiveInterpretationSettingsFragment) : () -> Unit {
    override fun invoke() {
        modalFragment.onLanguageSelected(modalFragment.viewModel.languages.first(), false)
    }
}

/** Keeps a drag on the switch from moving the bottom sheet; the touch itself goes on to the switch. */
class OriginalAudioTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        view.parent?.requestDisallowInterceptTouchEvent(event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL)
        return false
    }
}
