/*
 * Shows short-lived text banners and a dismissible sticky panel over the meeting, all driven by
 * LiveData from InAppNotificationBannerViewModel. Three streams each feed one TextView through
 * show. show sets the banner text and fades it in and out, either through NotificationUtil or by
 * switching alpha and resetting it later. The sticky stream works differently: it swaps a
 * StickyNotificationFragment into a child container. A fragment result from that child removes it
 * again. lastStickyMessage is shared by the sticky observer and view recreation, so a message
 * already on screen is not added a second time.
 */
package com.pelrarex.Base.presentationlogic.meeting.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralnoren.core.businesslogic.notification.AppNotificationMessage
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.NotificationsBannerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Used when a message's duration is zero or negative; for example, duration 0 gives a 2500 ms
 * banner.
 */
private const val DEFAULT_BANNER_DURATION_MS = 2500L
private const val STICKY_NOTIFICATION_TAG = "StickyNotificationFragment"

/**
 * Banners over the meeting: raised hands, participants joining or leaving, general messages, and
 * a sticky notification that stays until the user closes it.
 */
class InAppNotificationsFragment : BaseFragment<NotificationsBannerBinding>() {

    private val viewModel: InAppNotificationBannerViewModel by viewModel()
    private val notificationUtil = NotificationUtil()
    private var lastStickyMessage: AppNotificationMessage? = null

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = NotificationsBannerBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every banner starts fully transparent; only show raises its alpha to make it appear.
        viewBinding.raiseHand.alpha = 0f
        viewBinding.participantsJoinStatus.alpha = 0f
        viewBinding.generalForegroundNotification.alpha = 0f
        viewModel.raiseHandNotification.observe(viewLifecycleOwner) { show(viewBinding.raiseHand, it) }
        viewModel.rosterNotification.observe(viewLifecycleOwner) { show(viewBinding.participantsJoinStatus, it) }
        viewModel.generalNotification.observe(viewLifecycleOwner) {
            show(viewBinding.generalForegroundNotification, it)
        }
        // After recreation the child fragment manager restores the sticky fragment itself, and
        // LiveData delivers its current value again on observe. Remembering that value here makes
        // the identity check below skip it instead of replacing the restored fragment.
        if (savedInstanceState != null) lastStickyMessage = viewModel.stickyNotification.value
        viewModel.stickyNotification.observe(viewLifecycleOwner) { message ->
            if (message === lastStickyMessage) return@observe
            lastStickyMessage = message
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.stickyNotificationContainer,
                    StickyNotificationFragment.newInstance(message.messageTitle, message.messageDescription),
                    STICKY_NOTIFICATION_TAG
                )
                .commit()
        }
        // Tied to the view lifecycle, so it is registered again with each new view. A dismiss that
        // arrives when no fragment has the tag does nothing.
        childFragmentManager.setFragmentResultListener(
            StickyNotificationFragment.DISMISS_STICKY_NOTIFICATION, viewLifecycleOwner
        ) { _, _ ->
            childFragmentManager.findFragmentByTag(STICKY_NOTIFICATION_TAG)?.let {
                childFragmentManager.beginTransaction().remove(it).commit()
            }
        }
    }

    private fun show(view: TextView, message: AppNotificationMessage) {
        // The description is preferred; the title is used only when the description is null.
        view.text = message.messageDescription ?: message.messageTitle
        view.contentDescription = view.text
        val duration = if (message.duration > 0) message.duration else DEFAULT_BANNER_DURATION_MS
        if (viewModel.isAnimatorEnabled) {
            notificationUtil.showNotification(view, duration)
        } else {
            view.alpha = 1f
            // Without the animator the banner jumps to full opacity and is set back to 0 after the
            // same duration.
            view.postDelayed({ view.alpha = 0f }, duration)
        }
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView, while the banner views still exist.
        notificationUtil.clearAllOngoingAnimations()
        super.onDestroyView()
    }
}
