/*
 * Shows the live interpretation settings as either a full-height bottom sheet or a fixed-size
 * modal, listing the available languages above a low-volume original audio switch. The view model
 * owns the state. The language list is loaded into InterpretationLanguagesAdapter once, and row
 * taps go to viewModel.onLanguageSelected together with the switch state. Selected language,
 * selection status and dismiss events come back through observers wired in onDialogCreated. The
 * public helpers are there for the handler and listener objects, each of which is given this
 * fragment or its lifecycle.
 */
package com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.settings

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.inmeeting.liveinterpretation.SelectedLanguage
import com.rensatia.join.model.InterpretationLanguage
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.LiveInterpretationSettingsBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel

class LiveInterpretationSettingsFragment :
    BaseModalFragment<LiveInterpretationSettingsBinding>() {

    // using managed view model
    val viewModel by viewModel<LiveInterpretationSettingsViewModel>()

    /**
     * Before forwarding a tapped language, the view model's current selection is checked: if its
     * id is "00000000", the switch is forced on, so the request carries true. Otherwise the
     * switch's current state is sent. The lambda touches viewBinding only when a row is tapped, by
     * which time onDialogCreated has attached the adapter.
     */
    private val languageAdapter =
        InterpretationLanguagesAdapter { languageSelected ->
            // Reset original audio switch
            val selectedLanguage = viewModel.selectedLanguage.value

            if (selectedLanguage != null &&
                selectedLanguage.interpretationLanguage.id == "00000000"
            ) {
                isOriginalAudioSelected = true
                viewBinding.lowVolOriginalAudioSwitch.isChecked = isOriginalAudioSelected
            }

            onLanguageSelected(languageSelected, viewBinding.lowVolOriginalAudioSwitch.isChecked)
        }

    /**
     * Mirrors the low-volume switch, which starts unchecked.
     */
    var isOriginalAudioSelected = false

    /**
     * Finds the progress dialog by its tag in the child fragment manager; if none is shown, or it
     * is not a BaseDialogFragment, nothing happens.
     */
    fun dismissStatusDialog() {
        val statusDialog = childFragmentManager.findFragmentByTag("TAG_LANGUAGE_SELECTION_PROGRESS")
        if (statusDialog is BaseDialogFragment) {
            statusDialog.dismiss()
        }
    }

    // The low volume option only applies when an interpretation channel is chosen
    fun manageMultipleAudioVisibility(languageId: String) {
        if (languageId == "00000000") {
            viewBinding.grpLowAudioOption.gone()
        } else {
            viewBinding.grpLowAudioOption.visible()
        }
    }

    fun onLanguageSelected(language: InterpretationLanguage, isOriginalAudioInLowVolume: Boolean) {
        viewModel.onLanguageSelected(language, isOriginalAudioInLowVolume)
    }

    /**
     * Does nothing while the fragment has no activity; the dialog is cancelable and uses the
     * platform's OK label.
     */
    fun showFailedErrorDialog() {
        activity?.let { activity ->
            BaseDialogFragment.builder(
                getString(R.string.cant_change_channel),
                getString(R.string.cant_change_channel_description),
                positiveButtonText = activity.getString(android.R.string.ok),
                isCancelable = true
            ).show(childFragmentManager, "TAG_ERROR")
        }
    }

    /**
     * Sends one event with the language name, "yes" or "no" taken from isMultipleIncomingChannel,
     * and the success flag, then clears viewModel.userChosenLanguage. A null selection sends
     * nothing and leaves that field as it is.
     */
    fun trackAnalytics(selectedLanguage: SelectedLanguage?, isSuccess: Boolean) {
        selectedLanguage?.let {
            analyticsManager.trackEvent(
                AnalyticsEvent(
                    "liveInterpretationLanguageChosen",
                    mapOf(
                        "language" to it.interpretationLanguage.language,
                        "originalAudioInLowVolume" to if (it.isMultipleIncomingChannel) "yes" else "no",
                        "status" to if (isSuccess) "success" else "fail"
                    )
                )
            )
            viewModel.userChosenLanguage = null
        }
    }

    override  fun initialiseBinding(context: Context) {
        // Inflated without a parent through the activity's inflater; the context passed in is not
        // used.
        viewBindingInternal = LiveInterpretationSettingsBinding.inflate(requireActivity().layoutInflater)
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        // The list is read from viewModel.languages as it is at this moment and loaded only here.
        viewBinding.languageListRcv.adapter = languageAdapter

        languageAdapter.setLanguageList(viewModel.languages)

        // Observing selected language changes
        viewModel.selectedLanguage.observe(
            this,
            Observer(
                SelectedLanguageHandler(
                    lifecycleOwner = this
                )
            )
        )

        // Observing language selection status changes
        viewModel.languageSelectionStatus.observe(
            this,
            EventObserver(
                LanguageSelectionStatusHandler(
                    lifecycleOwner = this
                )
            )
        )

        viewModel.dialogDismissEvent.observe(
            this,
            EventObserver(
                DialogDismissHandler(lifecycleOwner = this)
            )
        )

        // Using Full Height BottomSheetDialog
        if (dialog is BottomSheetDialog) {
            // Expands the sheet to full height by stretching its container to match the parent,
            // setting the state to expanded and setting the peek height to the whole display
            // height, so even the collapsed state stays full height.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.peekHeight = resources.displayMetrics.heightPixels
        } else {
            // Setting modal dimensions
            dialog.window?.let { window ->
                window.setBackgroundDrawableResource(R.drawable.background_curved)
                // The width and height come from dimension resources, drawn over a curved
                // background drawable.
                window.setLayout(
                    resources.getDimensionPixelSize(R.dimen.li_container_width),
                    resources.getDimensionPixelSize(R.dimen.li_container_height)
                )
            }
        }

        // Click subscriptions are added to the base class's disposable so they can be disposed of
        // together; each listener receives this fragment to act on.
        disposable += viewBinding.ivClose.onClick(
            CloseClickListener(
                modalFragment = this
            )
        )

        disposable += viewBinding.btnLanguageSelectionDone.onClick(
            DoneClickListener(
                modalFragment = this
            )
        )

        // Switch changes are handled by OriginalAudioCheckedListener, while touches on it also go
        // to OriginalAudioTouchListener.
        viewBinding.lowVolOriginalAudioSwitch.setOnCheckedChangeListener(
            OriginalAudioCheckedListener(
                modalFragment = this
            )
        )

        viewBinding.lowVolOriginalAudioSwitch.setOnTouchListener(
            OriginalAudioTouchListener()
        )

        disposable += viewBinding.tvListenToOriginalAudio.onClick(
            ListenOriginalAudioClickListener(
                modalFragment = this
            )
        )
    }

    companion object {
        /**
         * Takes no arguments; all state comes from the view model.
         */
        fun newInstance() = LiveInterpretationSettingsFragment()
    }
}
