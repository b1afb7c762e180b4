/*
 * Turns view-model state into dialog and notification actions for live interpretation during an
 * event, and inflates no layout of its own. When the option state is Started it shows a
 * non-cancelable dialog tagged "SHOW_LI_OPTIONS_TAG"; any other option state dismisses that
 * dialog. When the event status becomes Ended it dismisses the dialog and passes a general
 * notification carrying a stopped message back to the view model. All observers are registered in
 * initialiseBinding with this fragment as lifecycle owner.
 */
package com.pelrarex.Base.presentationlogic.event.liveinterpretation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.BJNotificationCategory
import com.rensatia.notification.model.MessageInfo
import com.rensatia.events.inevent.EventStatus
import com.rensatia.ui.util.EventObserver
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option.LiveInterpretationOptionUIState
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventLiveInterpretationFragment : BaseFragment<ViewBinding?>() {
    private val viewModel: EventLiveInterpretationViewModel by viewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // Binding stays null because the fragment exists only for its observers.
        viewBindingInternal = null // no layout

        // Observe the live interpretation option UI state from the ViewModel
        viewModel.liveInterpretationOptionUIState.observe(this,
            EventObserver<LiveInterpretationOptionUIState> { optionState ->
                if (optionState == LiveInterpretationOptionUIState.Started) showLIStartedDialog() else hideLIDialog()
            })

        // If the fragment has no activity yet, no result listener is registered; otherwise a
        // result arriving under the dialog tag is cleared and nothing else is done with it.
        activity?.supportFragmentManager?.let { fragmentManager ->
            fragmentManager.setFragmentResultListener(
                "SHOW_LI_OPTIONS_TAG",
                this
            ) { requestKey, _ ->
                fragmentManager.clearFragmentResult(requestKey)
            }
        }

        // Only the Ended status acts here; every other status is ignored.
        viewModel.eventState.observe(this) { interpretationActive ->
            if (interpretationActive is EventStatus.Ended) {
                hideLIDialog()
                showInterpretationStoppedNotification()
            }
        }
    }

    private fun hideLIDialog() {
        // Uses the same tag that showLIStartedDialog shows under; if nothing is found or it is not
        // a BaseDialogFragment, nothing is dismissed.
        val dialog = activity?.supportFragmentManager?.findFragmentByTag("SHOW_LI_OPTIONS_TAG")
        if (dialog is BaseDialogFragment) {
            dialog.dismiss()
        }
    }

    private fun showInterpretationStoppedNotification() {
        // Without a context the message is null and is still wrapped in MessageInfo.
        val message = context?.resources?.getString(R.string.interpretation_stopped)
        val bundle = Bundle()
        bundle.putParcelable("BJN_NOTIFICATION_META_DATA", MessageInfo(message))
        val notification = BJNotification(bundle, BJNotificationCategory.GENERAL)
        viewModel.notifyOnInterpretationStopped(notification)
    }

    private fun showLIStartedDialog() {
        // A detached fragment shows no dialog.
        val activity = activity ?: return
        BaseDialogFragment.builder(
            getString(R.string.interpretation_started),
            getString(R.string.select_language_channel),
            getString(R.string.skip),
            getString(R.string.select_language),
            tag = "SHOW_LI_OPTIONS_TAG",
            cancelable = false
        ).show(activity.supportFragmentManager, "SHOW_LI_OPTIONS_TAG")
    }

    companion object {

    }
}
