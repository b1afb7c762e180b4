/*
 * Shows a message dialog, horizontally centred near the top of the screen, with an optional
 * progress bar driven by a countdown and an optional action button. Callers configure it through
 * Builder, whose build() packs the options into the fragment arguments, and the lifecycle
 * callbacks read them back by the same keys. On first view creation the dialog asks
 * TimerProgressViewModel to count down from the given value. It then observes the ticks to set the
 * progress bar and dismisses itself when completion is signalled. Pressing the action button
 * publishes a fragment result carrying the button text, and reacting to it is left to the
 * listener.
 */
package com.pelrarex.Base.presentationlogic.meeting.transfermeeting

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.TimerProgressBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Request key for the setFragmentResult sent on an action-button click; a listener must register
 * under this key to receive it.
 */
const val TIMER_PROGRESS_ACTION_KEY = "timerProgressActionKey"

/**
 * Bundle key holding the clicked button's text inside that result.
 */
const val TIMER_PROGRESS_ACTION = "timerProgressAction"

/**
 * DialogFragment to display the progress bar with timer value
 */
class TimerProgressDialog : DialogFragment() {

    /**
     * Obtained through Koin against this fragment, so its timer state outlives a destroyed view;
     * the start check in onViewCreated relies on that.
     */
    private val viewModel: TimerProgressViewModel by viewModel()
    /**
     * Non-null only between onCreateView and onDestroyView, so view callbacks outside that window
     * must not touch it.
     */
    private var binding: TimerProgressBinding? = null

    class Builder(
        val message: String? = null,
        val timerValue: Int = 0,
        val cancelable: Boolean = false,
        val progressbarVisibility: Boolean = false,
        val actionButtonText: String? = null
    ) {
        /**
         * The key strings here must match the ones read in onCreateDialog and onViewCreated, or
         * those reads fall back to null, false or 0.
         */
        fun build(): TimerProgressDialog {
            val timerProgressDialog = TimerProgressDialog()
            timerProgressDialog.arguments = bundleOf(
                "message" to message,
                "timerValue" to timerValue,
                "isCancelable" to cancelable,
                "progressVisible" to progressbarVisibility,
                "actionButtonText" to actionButtonText
            )
            return timerProgressDialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(false)
        // Back-press cancelling follows the argument, but outside-touch cancelling stays off
        // either way.
        isCancelable = requireArguments().getBoolean("isCancelable")
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Replaces the CENTER gravity set in onCreateDialog with a top anchor offset down by a
        // dimension; dialog!! throws if the fragment is added without a dialog.
        dialog!!.window!!.let {
            it.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP)
            val params = it.attributes
            params.y = resources.getDimensionPixelSize(R.dimen.settings_container_height) // top margin
            it.attributes = params
        }
        binding = TimerProgressBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        //Update progress bar visibility
        if (requireArguments().getBoolean("progressVisible")) {
            binding?.progressBar?.visible()
        } else {
            binding?.progressBar?.gone()
        }

        //Message to display
        val message = requireArguments().getString("message")

        //Action button to display
        val actionButtonText = requireArguments().getString("actionButtonText")
        // Without a text the button's visibility and listener are left untouched.
        if(actionButtonText != null){
            binding!!.btnLeave.visible()
            binding!!.btnLeave.text = actionButtonText
            // Sends the button text as the result value; the dialog is not dismissed here.
            binding?.btnLeave?.setOnClickListener { setFragmentResult(
                TIMER_PROGRESS_ACTION_KEY,
                bundleOf(TIMER_PROGRESS_ACTION to actionButtonText)
            ) }
        }

        //Update message
        binding!!.tvMessageDetail.text = message

        //Start the countdown only if it has not been started yet
        if (viewModel.timerValueLiveData.value?.timeValue == null || viewModel.timerValueLiveData.value?.timeValue == -1) {
            // The ViewModel starts at -1, so the first creation starts the timer, while a
            // recreated view, for example after rotation, finds a running value such as 3 and
            // leaves the countdown alone.
            viewModel.updateTimerStartValue(requireArguments().getInt("timerValue"))
        }

        // Bound to viewLifecycleOwner so observers detach with the view; LiveData also replays the
        // latest value to each new observer.
        viewModel.timerValueLiveData.observe(viewLifecycleOwner, ::handleTimer)
        viewModel.jobFinishedLiveData.observe(viewLifecycleOwner, ::handleActions)
    }

    private fun handleTimer(timer: TimerProgress.Timer) {
        // The remaining value, for example 5 down to 0, is used directly as progress.
        binding?.progressBar?.progress = timer.timeValue
    }

    private fun handleActions(jobFinished: TimerProgress.JobFinished) {
        // Completion carries no data; receiving it at all is the signal to close.
        dismiss()
    }
}
