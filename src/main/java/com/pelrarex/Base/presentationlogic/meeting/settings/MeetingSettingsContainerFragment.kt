/*
 * Builds the in-meeting top bar: the roster button with its participant count, the chat button
 * with its unread dot, connection bars, the meeting title, the poll indicator, a report-problem
 * shortcut and a notification banner. onViewCreated does all the wiring. It sets click handlers
 * and subscribes to Rx streams and LiveData from its own view model, two activity-scoped view
 * models and the notification manager, with Rx results delivered on the UI scheduler. The shown
 * participant count is saved with the instance state and restored before live counts arrive. The
 * title layout depends on the device: on phones it is start-aligned and ends at a spacer, and on
 * tablets it is centred unless, once laid out, it runs into that spacer.
 */
package com.pelrarex.Base.presentationlogic.meeting.settings

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.rensatia.RalnoRenClient
import com.rensatia.join.JoinMode
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.BJNotificationCategory
import com.ralnoren.ucaas.common.presentationlogic.notification.Notify
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.di.IN_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.databinding.MeetingSettingsContainerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.chat.ChatNavigator
import com.pelrarex.Base.presentationlogic.meeting.container.ControlViewVisibility
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.navigation.MeetingNavigator
import com.pelrarex.Base.presentationlogic.meeting.polls.MeetingPollsViewModel
import com.pelrarex.Base.presentationlogic.notification.AppNotificationObservableManager
import com.pelrarex.Base.presentationlogic.notification.NotificationMessageParser
import com.pelrarex.Base.presentationlogic.settings.reportproblem.ReportProblemFragment
import com.pelrarex.Base.presentationlogic.settings.reportproblem.ReportProblemSettingOptionFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MeetingSettingsContainerFragment :
    BaseFragment<MeetingSettingsContainerBinding>() {

    private val settingsViewModel: MeetingSettingsContainerViewModel by viewModel()
    /**
     * Resolved from the in-meeting Koin scope only on first use, in openChat, so that scope must
     * exist by the time chat is opened.
     */
    private val chatNavigator: ChatNavigator by lazy {
        getKoin().getScope(IN_MEETING_APP_SCOPE_ID).get()
    }
    /**
     * clear() rather than dispose() is used in onDestroyView, which leaves the container usable if
     * the fragment builds a new view.
     */
    private val disposables = CompositeDisposable()
    /**
     * Activity-scoped, so this instance is shared with the activity and any other fragment asking
     * for it, and it outlives this fragment's view.
     */
    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()
    private val meetingPollsViewModel: MeetingPollsViewModel by activityViewModel()
    private val meetingNavigator: MeetingNavigator by inject()
    private val ralnoRenClient: RalnoRenClient by inject()
    private val notificationManager: AppNotificationObservableManager by inject()
    private val notificationMessageParser: NotificationMessageParser by inject()

    /** Text a selected notification carries for the banner; empty when it has none. */
    private val Notify.message: String
        get() = intent?.getStringExtra(Intent.EXTRA_TEXT).orEmpty()

    /** Banner text of a general notification, as the notification parser words it. */
    private val BJNotification.message: String
        get() = notificationMessageParser.parseNotificationMessage(this)
            ?.let { it.messageDescription ?: it.messageTitle }.orEmpty()

    /**
     * Every general notification gets the same drawable, whatever its category; requireContext
     * means it may only be read while the fragment is attached.
     */
    private val BJNotification.icon: Drawable?
        get() = ContextCompat.getDrawable(requireContext(), R.drawable.ic_notification)

    /** Sticky and clickable notifications stand out from the grey general banner. */
    private val BJNotification.backgroundColor: Int
        get() = ContextCompat.getColor(
            requireContext(),
            if (category == BJNotificationCategory.STICKY || category == BJNotificationCategory.CLICKABLE) R.color.notification_color
            else R.color.notification_grey_bg_color
        )

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // The parent is passed only for layout parameters; the fragment system attaches the view
        // itself, so attachToParent must stay false.
        viewBindingInternal = MeetingSettingsContainerBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // Stops any running fade of the top bar so that no animation keeps running on a view that
        // is being torn down.
        viewBinding.meetingSettingsRootView.animate().cancel()
        disposables.clear()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the count text exactly as shown, so after recreation the bar shows the last count
        // before the LiveData delivers a new one.
        outState.putString(PARTICIPANT_COUNT, viewBinding.tvParticipantCount.text.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null on first creation, when the badge keeps its layout text.
        if (savedInstanceState != null) {
            viewBinding.tvParticipantCount.text =
                savedInstanceState.getString(PARTICIPANT_COUNT)
        }

        viewBinding.let {
            it.ivRoster.onClick {
                // The container view model is told the drawer opened before the roster screen is
                // pushed.
                inMeetingContainerViewModel.openedSettingsDrawer()
                meetingNavigator.onRosterOpen(requireActivity())
            }.addTo(disposable)
            //Show Meeting Chat
            it.ivChat.onClick {
                openChat()
            }.addTo(disposable)
            //Report Issue
            it.ivReportIssue.onClick {
                showLogUploadDialog()
            }.addTo(disposable)
            // The poll indicator click subscription is not tracked
            it.ivPollIndicator.onClick {
                meetingNavigator.navigateToPolling()
            }
            // Controls are faded, not removed: Visible animates alpha to 1, anything else to 0, so
            // the views keep their place in the layout. Errors are swallowed by the empty handler,
            // and the fading then stops.
            disposable += inMeetingContainerViewModel.controlViewVisibility.subscribe(
                bjnScheduler.applyUIScheduler(),
                { controlsVisible ->
                    viewBinding.meetingSettingsRootView.animate()
                        .alpha(if (controlsVisible is ControlViewVisibility.Visible) 1f else 0f)
                },
                {

                })
        }
        // Null counts are skipped, so a restored count stays on screen until a real value arrives.
        settingsViewModel.participantsCount.observe(viewLifecycleOwner) { count ->
            count?.let {
                updateParticipantCount(it.toString())
            }
        }


        // The stream itself may be null; then no bars are drawn and the view keeps its layout
        // visibility. The bars are made visible on the first status received.
        settingsViewModel.mediaConnectivityStatus
            ?.subscribe(
                bjnScheduler.applyUIScheduler(),
                { status ->
                    with(viewBinding.ivConnectionBars) {
                        isVisible = true
                        setNumberOfConnectionBars(status)

                    }
                },
                {}
            )?.addTo(disposable)

        // Chat capability is read once per view. With chat, the unread count is mapped to a flag,
        // for example 3 becomes true and shows the dot while 0 hides it. Without chat, both chat
        // views are hidden for good.
        if (settingsViewModel.isChatCapable) {
            settingsViewModel.unreadChatMessageNotification.rxObservable.map {
                it > 0
            }?.compose(bjnScheduler.applyUIScheduler())
                ?.subscribe(
                    { hasUnreadMessages ->
                        if (hasUnreadMessages) viewBinding.ivChatNotificationIndicator.visible()
                        else viewBinding.ivChatNotificationIndicator.gone()
                    },
                    {

                    }
                )?.addTo(disposable)
        } else {
            viewBinding.ivChat.gone()
            viewBinding.ivChatNotificationIndicator.gone()
        }
        //Meeting Title Text
        viewBinding.tvMeetingTitle.text = ralnoRenClient.meetingSession?.meetingTitle
        // Skipped when no activity is attached. The ConstraintSet is cloned from the root so that
        // the edits below start from the layout's current constraints; the title above is simply
        // empty when there is no meeting session.
        activity?.run {
            val constraintSet = ConstraintSet()
            val meetingSettingsRootView = viewBinding.meetingSettingsRootView
            constraintSet.clone(meetingSettingsRootView)
            when {
                // Phones: width 0 makes the title fill the space up to the spacer's start, so a
                // long title stops at the spacer instead of running under it.
                !isTablet() -> {
                    viewBinding.tvMeetingTitle.gravity = Gravity.START
                    with(meetingSettingsRootView) {
                        constraintSet.constrainWidth(R.id.tvMeetingTitle, 0)
                        constraintSet.connect(
                            R.id.tvMeetingTitle,
                            ConstraintSet.END,
                            R.id.visibleSpacer,
                            ConstraintSet.START
                        )
                        constraintSet.applyTo(this)
                    }
                }

                else -> {
                    with(viewBinding.root) {
                        // Tablets need measured positions. If the root is not laid out yet, or a
                        // layout is pending, the check is deferred to a listener that removes
                        // itself first, so it runs only once.
                        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                            this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    view: View,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int
                                ) {
                                    view.removeOnLayoutChangeListener(this)
                                    // A width of 0 means no measured title and nothing is changed.
                                    // Otherwise, for example, a title right edge of 620 against a
                                    // spacer left edge of 600 overlaps, so the title is
                                    // end-aligned and clipped at the spacer; a right edge of 500
                                    // keeps it centred.
                                    if (viewBinding.tvMeetingTitle.width > 0) {
                                        if (viewBinding.tvMeetingTitle.right > viewBinding.visibleSpacer.left) {
                                            viewBinding.tvMeetingTitle.gravity =
                                                Gravity.END
                                            with(meetingSettingsRootView) {
                                                constraintSet.constrainWidth(
                                                    R.id.tvMeetingTitle,
                                                    0
                                                )
                                                constraintSet.connect(
                                                    R.id.tvMeetingTitle,
                                                    ConstraintSet.END,
                                                    R.id.visibleSpacer,
                                                    ConstraintSet.START
                                                )
                                                constraintSet.applyTo(this)
                                            }
                                        } else {
                                            viewBinding.tvMeetingTitle.gravity =
                                                Gravity.CENTER
                                        }
                                    }
                                }
                            })
                        } else {
                            // The same overlap check runs at once when layout is already done; it
                            // must stay in step with the deferred branch above.
                            if (viewBinding.tvMeetingTitle.width > 0) {
                                if (viewBinding.tvMeetingTitle.right > viewBinding.visibleSpacer.left) {
                                    viewBinding.tvMeetingTitle.gravity =
                                        Gravity.END
                                    with(meetingSettingsRootView) {
                                        constraintSet.constrainWidth(
                                            R.id.tvMeetingTitle,
                                            0
                                        )
                                        constraintSet.connect(
                                            R.id.tvMeetingTitle,
                                            ConstraintSet.END,
                                            R.id.visibleSpacer,
                                            ConstraintSet.START
                                        )
                                        constraintSet.applyTo(this)
                                    }
                                } else {
                                    viewBinding.tvMeetingTitle.gravity =
                                        Gravity.CENTER
                                }
                            }
                        }
                    }
                }
            }
        }
        //Restricted Meeting Drawable
        if (settingsViewModel.isRestrictedMeeting) {
            // The arguments go left, top, right, bottom, so the shield sits before the title text.
            viewBinding.tvMeetingTitle.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_restricted_shield,
                0,
                0,
                0
            )
            // compoundDrawablePadding is in pixels, so this gap is not scaled for screen density.
            viewBinding.tvMeetingTitle.compoundDrawablePadding = 10
        }
        // Only ContentOnly hides the roster, count and chat controls; every other join mode shows
        // them.
        inMeetingContainerViewModel.meetingModeState.observe(viewLifecycleOwner) { mode ->
            updateVisibilityByMode(if (mode is JoinMode.ContentOnly) View.GONE else View.VISIBLE)
        }

        //Notification Display
        notificationManager
            .selectedNotification
            .compose(ralnoRenClient.bjnScheduler.applyUIScheduler())
            .subscribe(
                { text ->
                    if (text.message.isNotEmpty()) {
                        // A selected notification with empty EXTRA_TEXT hides the whole banner;
                        // otherwise the banner is shown with that text.
                        viewBinding.notificationsContainer.isVisible = true
                        viewBinding.notificationsText.text = text.message
                    } else viewBinding.notificationsContainer.isVisible = false
                },
                {}
            ).addTo(disposable)

        // General notifications restyle the banner, setting its icon, colour and text, but never
        // change its visibility, so they appear only while the banner is already shown.
        notificationManager
            .generalNotifications
            .compose(ralnoRenClient.bjnScheduler.applyUIScheduler())
            .subscribe(
                {
                    viewBinding.generalNotificationIcon.setImageDrawable(it.icon)
                    viewBinding.notificationsContainer.setBackgroundColor(it.backgroundColor)
                    viewBinding.notificationsText.text = it.message
                },
                {

                }
            )
            .addTo(disposable)
        // The poll icon simply follows the polls view model's UI state.
        meetingPollsViewModel.pollingIndicatorUiStateLiveData.observe(viewLifecycleOwner) { uiState ->
            viewBinding.ivPollIndicator.isVisible = uiState.isVisible
        }
        // The shortcut is only ever made visible here; when the flag is false it keeps its layout
        // visibility.
        if (settingsViewModel.showLogUploadShortcut) {
            viewBinding.ivReportIssue.visible()
        }
    }

    /** Opens the report-a-problem sheet, which uploads the logs with the user's comment. */
    private fun showLogUploadDialog() {
        // Shown through childFragmentManager under the tag that ReportProblemSettingOptionFragment
        // defines, so both places find the sheet by the same tag.
        ReportProblemFragment().show(childFragmentManager, ReportProblemSettingOptionFragment.REPORT_PROBLEM_TAG)
    }

    private fun openChat() {
        // The navigator gets the parent's fragment manager, so chat is placed beside this bar
        // rather than inside it; the analytics event is sent after the navigation call.
        chatNavigator.onChatOpen(parentFragmentManager)
        analyticsManager.trackEvent("chatOpened")
    }

    /**
     * Both arguments are colour resource ids, not colour values; they are resolved here, and the
     * background colour is applied as a tint on the badge.
     */
    private fun updateParticipantBadgeColor(backgroundColor: Int, textColor: Int) {
        viewBinding.tvParticipantCount.backgroundTintList =
            ColorStateList.valueOf(resources.getColor(backgroundColor))
        viewBinding.tvParticipantCount.setTextColor(resources.getColor(textColor))
    }

    private fun updateParticipantCount(count: String) {
        viewBinding.tvParticipantCount.text = count
        // The count is joined to the string with no separator, so any space must come from the
        // string resource itself.
        viewBinding.ivRoster.contentDescription = count + resources.getString(R.string.people_text)
    }

    // The unread chat indicator is only shown when chat is available and has unread messages
    private fun updateVisibilityByMode(visibility: Int) {
        // Example: with VISIBLE, chat enabled and 2 unread messages, the dot is shown; with 0
        // unread it is GONE. A GONE request hides it outright. ivChat is left alone when chat is
        // disabled, so it stays hidden from onViewCreated.
        with(viewBinding) {
            ivRoster.visibility = visibility
            tvParticipantCount.visibility = visibility
            if (settingsViewModel.isChatCapable) {
                ivChat.visibility = visibility
            }
            ivChatNotificationIndicator.visibility = if (visibility == View.GONE) {
                visibility
            } else {
                when (settingsViewModel.isChatCapable &&
                    settingsViewModel.unreadChatMessageNotification.value > 0) {
                    true -> visibility
                    false -> View.GONE
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key for the participant count text saved in onSaveInstanceState.
         */
        private const val PARTICIPANT_COUNT: String = "participant_count"
    }

}
