/*
 * Shows the tele-visit notification screen during a meeting and collects the participant's answer
 * to a provider's live image capture request. On a fresh creation it starts the view model's
 * notification text observation and, for non-moderators, the image capture request observation.
 * Each request event opens an approve or deny dialog, and its result comes back through the child
 * fragment manager and reaches the view model as a boolean. A "TELE_VISIT_REMAINDER" result on the
 * activity's fragment manager finishes the activity.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.rensatia.ui.util.EventObserver
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.TeleVisitNotificationBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION_POSITIVE
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionViewModel
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.navigation.MeetingNavigator
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitNavigator

import java.util.Locale

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class TeleVisitNotificationFragment :
    BaseFragment<TeleVisitNotificationBinding>() {

    companion object {
        private const val TAG = "TeleVisitNotificationFragment"
        private const val IMAGE_CAPTURE_APPROVE_DENY = "IMAGE_CAPTURE_APPROVE_DENY"
    }

    private val viewModel: TeleVisitNotificationViewModel by viewModel()
    /**
     * Activity-scoped view models are shared with the host activity and its other fragments,
     * unlike the fragment-scoped one above.
     */
    private val meetingActionViewModel: MeetingActionViewModel by activityViewModel()
    private val meetingNavigator: MeetingNavigator by inject()
    private val teleVisitNavigator: TeleVisitNavigator by inject()
    private val inMeetingContainerViewModel by activityViewModel<InMeetingContainerViewModel>()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // The container is passed only for layout parameters; with attach set to false, the
        // fragment machinery adds the returned view itself.
        setViewBindingInternal(
            TeleVisitNotificationBinding.inflate(
                inflater,
                container,
                false
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // View model observers start only on a fresh creation; after a restore from saved state,
        // this block is not run again.
        if (savedInstanceState == null) {
            viewModel.observeNotificationText()
            if (viewModel.isModerator == false) {

                viewModel.observeProviderImageCapture()
            }
        }
        // This runs on every view creation, restored or not, because observers tied to
        // viewLifecycleOwner are dropped when the view is destroyed.
        if (viewModel.isModerator == false) {
            viewModel.liveImageRequestState.observe(
                viewLifecycleOwner,
                EventObserver { displayConsentDialogue() }
            )
        }

        // Any result under this key finishes the activity, and the bundle is ignored.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "TELE_VISIT_REMAINDER",
            viewLifecycleOwner
        ) { _, _ ->
            activity?.finish()
        }

        // The key must match the dialog's requestKey. Only a DIALOG_INTERACTION equal to
        // DIALOG_INTERACTION_POSITIVE gives true, so "Not now" or a missing value gives false.
        childFragmentManager.setFragmentResultListener(IMAGE_CAPTURE_APPROVE_DENY, this) { _, bundle ->
            (bundle.getString(DIALOG_INTERACTION) == DIALOG_INTERACTION_POSITIVE).apply {
                viewModel.onProviderRequestActionResponse(this)
            }
        }
    }

    // Asks the participant to approve or deny the provider's live image capture request.
    private fun displayConsentDialogue() {
        // When consentString is null, the default request text is used. Locale.ROOT keeps the
        // upper-casing the same whatever the device locale.
        val dialog = BaseDialogFragment.builder(
            getString(R.string.live_capture_request),
            viewModel.consentString ?: getString(R.string.provider_request_lc),
            positiveButtonText = getString(R.string.approve).uppercase(Locale.ROOT),
            negativeButtonText = getString(R.string.not_now).uppercase(Locale.ROOT),
            requestKey = IMAGE_CAPTURE_APPROVE_DENY,
            isCancelable = false
        )
        Timber.tag(TAG).i("Showing consent dialog")
        // The dialog is shown on childFragmentManager, so its result reaches the listener
        // registered there.
        dialog.show(childFragmentManager, IMAGE_CAPTURE_APPROVE_DENY)
    }
}
