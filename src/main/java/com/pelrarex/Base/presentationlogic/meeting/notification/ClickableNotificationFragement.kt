/*
 * Shows a banner with a message and a button that may open the meeting polls screen and then asks
 * the parent fragment to remove the banner. newInstance stores the message and a type in the
 * arguments, and onViewCreated reads them back. Dismissal is sent as a fragment result under
 * DISMISS_CLICKABLE_NOTIFICATION on the parent's child fragment manager, so the parent must listen
 * for that key.
 */
package com.pelrarex.Base.presentationlogic.meeting.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ClickableNotificationBannerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.navigation.MeetingNavigator
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class ClickableNotificationFragement : BaseFragment<ClickableNotificationBannerBinding>() {

    companion object {
        const val MESSAGE_DESCRIPTION = "MessageDescription"
        const val NOTIFICATION_TYPE = "NotificationType"
        const val POLLS = "POLLS"
        const val EVENT_CLOSED_CAPTION = "EventClosedCaption"
        const val DISMISS_CLICKABLE_NOTIFICATION = "DismissClickableNotification"

        fun newInstance(messageDescription: String?, notificationType: String?) =
            ClickableNotificationFragement().apply {
                arguments = bundleOf(
                    MESSAGE_DESCRIPTION to messageDescription,
                    NOTIFICATION_TYPE to notificationType
                )
            }
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = ClickableNotificationBannerBinding.inflate(inflater, container, false)
    }

    private val meetingNavigator: MeetingNavigator by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvBannerText.text = arguments?.getString(MESSAGE_DESCRIPTION)
        // The button always shows the polls label, whatever the notification type.
        viewBinding.tvBannerBtn.text =
            resources.getString(R.string.meeting_polls_notification_button)

        // The click subscription is added to the inherited disposable container.
        viewBinding.tvBannerBtn.onClick {
            // Only the exact type string POLLS opens polls, and only while an activity is
            // attached; a null or other type goes straight to dismissal.
            if (arguments?.get(NOTIFICATION_TYPE) == POLLS) {
                activity?.let { meetingNavigator.onMeetingPollsOpen(it, true) }
            }
            // Ask the parent to remove this banner
            parentFragment?.childFragmentManager?.setFragmentResult(
                DISMISS_CLICKABLE_NOTIFICATION,
                bundleOf()
            )
        }.addTo(disposable)
    }
}
