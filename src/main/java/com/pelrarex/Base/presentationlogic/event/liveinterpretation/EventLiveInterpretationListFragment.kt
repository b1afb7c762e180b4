/*
 * Shows a modal list of interpretation languages for an event and passes each choice, with a
 * low-volume original-audio flag, to EventLiveInterpretationViewModel. onDialogCreated connects
 * the adapter and observes the view model's selected language, selection status, option UI state
 * and event state. It also sizes the dialog as a full-height bottom sheet or as a fixed-size
 * window. The adapter callback, the low volume switch listener and the original-audio label share
 * originalAudioSelected, so a switch change made by code does not send a second selection. When a
 * selection ends, the progress dialog is dismissed, a failure shows an error dialog and the
 * outcome is tracked.
 */
package com.pelrarex.Base.presentationlogic.event.liveinterpretation

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.events.inevent.EventStatus
import com.rensatia.inmeeting.liveinterpretation.SelectedLanguage
import com.rensatia.join.model.InterpretationLanguage
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option.LiveInterpretationOptionUIState
import com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.settings.InterpretationLanguagesAdapter
import com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.settings.LanguageSelectionStatusUIStatus
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.pelrarex.Base.databinding.LiveInterpretationSettingsBinding

/**
 * Dialog fragment for displaying Live Interpretation Settings.
 */
class EventLiveInterpretationListFragment :
    BaseModalFragment<LiveInterpretationSettingsBinding>() {

    /**
     * Koin resolves this view model scoped to the fragment; every observer below reads from it.
     */
    private val viewModel: EventLiveInterpretationViewModel by viewModel()

    // When set, the next checked change of the low volume switch is treated as programmatic
    private var originalAudioSelected = false

    /**
     * Runs when a row is picked. If the current language id equals NONE_LANG_ID, the switch is
     * forced on before the new language is sent.
     */
    private val languagesAdapter = InterpretationLanguagesAdapter { language ->
        viewModel.selectedLanguage.value?.let {
            if (it.interpretationLanguage.id == NONE_LANG_ID) {
                // The flag is set only when the switch was off, because only then does setting
                // isChecked to true fire the checked listener, which consumes the flag instead of
                // sending a duplicate selection.
                originalAudioSelected = !viewBinding.lowVolOriginalAudioSwitch.isChecked
                viewBinding.lowVolOriginalAudioSwitch.isChecked = true
            }
        }
        // The switch state is read after the forced change, so moving away from NONE_LANG_ID
        // always sends isLowVolume = true.
        onLanguageSelected(
            language,
            viewBinding.lowVolOriginalAudioSwitch.isChecked
        )
    }

    override fun initialiseBinding(context: Context) {
        // Inflates with the activity's layout inflater and no parent view.
        viewBindingInternal = LiveInterpretationSettingsBinding.inflate(requireActivity().layoutInflater)
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        viewBinding.languageListRcv.adapter = languagesAdapter
        // The initial list comes from the view model; an UpdateInterpretationLanguageList state
        // replaces it later.
        languagesAdapter.setLanguageList(viewModel.interpretationLanguages)

        // A null selection clears the highlight by passing an empty id and leaves the low-audio
        // group's visibility as it was.
        viewModel.selectedLanguage.observe(this) { selectedLanguage ->
            languagesAdapter.updateSelection(selectedLanguage?.interpretationLanguage?.id ?: "")
            selectedLanguage?.let {
                manageMultipleAudioVisibility(it.interpretationLanguage.id)
            }
        }
        viewModel.languageSelectionStatus.observe(this, EventObserver { status ->
            // Only Success and Failed end a selection; Started and SuccessMessageTimeout are not
            // handled here.
            if (status != LanguageSelectionStatusUIStatus.Success && status != LanguageSelectionStatusUIStatus.Failed) return@EventObserver
            val isSuccess = status == LanguageSelectionStatusUIStatus.Success
            dismissStatusDialog()
            if (!isSuccess) {
                showFailedErrorDialog()
            }
            // trackAnalytics clears userChosenLanguage after reporting, so a later status does not
            // report the same choice again.
            trackAnalytics(viewModel.userChosenLanguage, isSuccess)
        })
        viewModel.getLiveInterpretationOptionUIState().observe(this, EventObserver { uiState ->
            when (uiState) {
                is LiveInterpretationOptionUIState.UpdateInterpretationLanguageList -> {
                    languagesAdapter.setLanguageList(uiState.interpretationLanguages)
                }
                else -> {}
            }
        })

        // Closes the settings once the event has ended.
        viewModel.eventState.observe(this) { eventState ->
            if (eventState is EventStatus.Ended) {
                dismiss()
            }
        }

        // For a bottom sheet, the sheet's container is stretched to MATCH_PARENT, expanded, and
        // given a peek height equal to the screen height, so it opens at full height.
        if (dialog is BottomSheetDialog) {
            val bottomSheetDialog = dialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet!!.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.peekHeight = resources.displayMetrics.heightPixels
        } else {
            // Other dialogs get a curved background and a fixed width and height from dimension
            // resources.
            dialog.window?.apply {
                setBackgroundDrawableResource(R.drawable.background_curved)
                setLayout(
                    resources.getDimensionPixelSize(R.dimen.li_container_width),
                    resources.getDimensionPixelSize(R.dimen.li_container_height)
                )
            }
        }

        // If originalAudioSelected is set, the change was made by code: the flag is consumed and
        // nothing is sent. Otherwise the current language is sent again with the new low-volume
        // value.
        viewBinding.lowVolOriginalAudioSwitch.setOnCheckedChangeListener { _, isSwitchOn ->
            if (originalAudioSelected) {
                if (!isSwitchOn) {
                    viewBinding.lowVolOriginalAudioSwitch.elevation = 0f
                }
                originalAudioSelected = false
                return@setOnCheckedChangeListener
            }

            // Nothing is sent while no language is selected.
            viewModel.selectedLanguage.value?.let {
                onLanguageSelected(it.interpretationLanguage, isSwitchOn)
            }
        }
        disposable += viewBinding.ivClose.onClick { dismiss() }
        disposable += viewBinding.btnLanguageSelectionDone.onClick { dismiss() }
        // Returning false lets the touch still reach the switch, so it toggles normally.
        viewBinding.lowVolOriginalAudioSwitch.setOnTouchListener { _, _ ->
            // Matches the switch elevation to its checked state on touch
            if (viewBinding.lowVolOriginalAudioSwitch.isChecked) {
                viewBinding.lowVolOriginalAudioSwitch.elevation = 9f
            } else {
                viewBinding.lowVolOriginalAudioSwitch.elevation = 0f
            }
            false
        }
        // Clearing the flag first makes this toggle count as a user change. For example, with the
        // switch off, a tap turns it on and the listener sends the current language with
        // isLowVolume = true.
        disposable += viewBinding.tvListenToOriginalAudio.onClick {
            originalAudioSelected = false
            viewBinding.lowVolOriginalAudioSwitch.isChecked =
                !viewBinding.lowVolOriginalAudioSwitch.isChecked
        }
    }

    /**
     * Looks up the progress dialog by tag in the child fragment manager and does nothing if it is
     * absent or not a BaseDialogFragment.
     */
    private fun dismissStatusDialog() {
        val statusDialog =
            childFragmentManager.findFragmentByTag("TAG_LANGUAGE_SELECTION_PROGRESS_DIALOG")
        if (statusDialog is BaseDialogFragment) {
            statusDialog.dismiss()
        }
    }

    // The low volume original audio option is hidden when no interpretation language is chosen
    private fun manageMultipleAudioVisibility(languageId: String?) {
        if (languageId == NONE_LANG_ID) {
            viewBinding.grpLowAudioOption.gone()
        } else {
            viewBinding.grpLowAudioOption.visible()
        }
    }

    private fun onLanguageSelected(language: InterpretationLanguage, isLowVolume: Boolean) {
        viewModel.onLanguageSelected(language, isLowVolume)
    }

    private fun showFailedErrorDialog() {
        // No dialog is shown when the fragment has no activity.
        activity?.let { activity ->
            BaseDialogFragment.builder(
                title = getString(R.string.cant_change_channel),
                message = getString(R.string.cant_change_channel_description),
                positiveButtonText = activity.getString(android.R.string.ok),
                cancelable = true
            ).show(childFragmentManager, "TAG_ERROR")
        }
    }

    /**
     * Nothing is tracked for a null selection. originalAudioInLowVolume comes from the chosen
     * language's isMultipleIncomingChannel, not from the switch.
     */
    private fun trackAnalytics(selectedLanguage: SelectedLanguage?, isSuccess: Boolean) {
        if (selectedLanguage != null) {
            analyticsManager.trackEvent(
                AnalyticsEvent(
                    "liveInterpretationLanguageChosen",
                    mapOf(
                        "language" to selectedLanguage.interpretationLanguage.language,
                        "originalAudioInLowVolume" to if (selectedLanguage.isMultipleIncomingChannel) "yes" else "no",
                        "status" to if (isSuccess) "success" else "fail",
                        "Type" to "Events"
                    )
                )
            )
            // Cleared only after a report is sent.
            viewModel.userChosenLanguage = null
        }
    }

    companion object {
        /**
         * Compared with a language id to detect the choice that has no interpretation language; it
         * hides the low-audio option and forces the switch on.
         */
        private const val NONE_LANG_ID = "00000000"
    }
}
