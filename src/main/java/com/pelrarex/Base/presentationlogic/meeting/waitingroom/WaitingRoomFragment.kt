/*
 * Shows the waiting room inside a BasePreviewContainer and moves the user on when the meeting
 * state changes. newInstance packs the title, the full-screen flag and height fractions that
 * depend on the device into the arguments. initialiseBinding inflates the layout, attachChildView
 * adds it to the container's root, and onViewCreated wires the back press, the hang-up button and
 * the state observer. Leaving goes through WaitingRoomNavigator dialogs, and their "endMeeting"
 * result is caught by a listener on the activity's fragment manager, which ends the meeting.
 */
package com.pelrarex.Base.presentationlogic.meeting.waitingroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.ui.util.extensions.isLandscape
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.rensatia.meeting.MeetingDisconnectReason
import com.rensatia.meeting.MeetingState
import com.pelrarex.Base.databinding.WaitingRoomBinding
import com.pelrarex.Base.presentationlogic.base.BasePreviewContainer
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinNavigator
import com.pelrarex.Base.presentationlogic.windowmanager.DevicesType
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Fractions of screen height that newInstance puts into the arguments: phones and mid-size tablets
 * get 0.7/0.4, regular tablets 0.8/0.4, and extra large devices 0.85/0.3.
 */
const val WAITING_ROOM_PORTRAIT_HEIGHT_PERCENTAGE: Float = 0.7f
const val WAITING_ROOM_LANDSCAPE_HEIGHT_PERCENTAGE: Float = 0.4f
const val WAITING_ROOM_HEIGHT_PERCENTAGE_15_INCH_TABLET: Float = 0.85f
const val WAITING_ROOM_HEIGHT_PERCENTAGE_TABLET: Float = 0.8f
const val WAITING_ROOM_LANDSCAPE_HEIGHT_PERCENTAGE_15_TABLET: Float = 0.3f
const val WAITING_ROOM_LANDSCAPE_HEIGHT_PERCENTAGE_TABLET: Float = 0.4f

class WaitingRoomFragment : BasePreviewContainer() {
    private val waitingRoomNavigator: WaitingRoomNavigator by inject()
    private val joinNavigator: JoinNavigator by inject()
    private val waitingRoomViewModel: WaitingRoomViewModel by viewModel()

    /**
     * This is lateinit, so attachChildView and onViewCreated throw
     * UninitializedPropertyAccessException unless initialiseBinding has run first.
     */
    private lateinit var waitingRoomBinding: WaitingRoomBinding


    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        super.initialiseBinding(inflater, container, savedInstanceState)
        // attachToParent is false because attachChildView adds the root itself; attaching here as
        // well would give the view a parent twice.
        waitingRoomBinding = WaitingRoomBinding.inflate(inflater, container, false)
    }

    override fun attachChildView(rootView: ViewGroup, isChildOnFullScreen: Boolean) {
        rootView.addView(waitingRoomBinding.root)
        // In full-screen portrait the top guideline moves to 45% of the height, while landscape
        // keeps the layout's own position.
        if (isChildOnFullScreen && !requireContext().isLandscape()) {
            waitingRoomBinding.topControlGuide.setGuidelinePercent(0.45f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press asks to end the meeting, the same as the hang-up button.
        onBackPressed {
            waitingRoomNavigator.showEndMeetingDialog(activity)
        }

        analyticsManager.trackEvent(AnalyticsEvent("wrLandedOnWaitingRoom"))
        // Being denied or removed by the moderator while waiting is told with a dialog whose OK
        // leaves the meeting (result "endMeeting").
        waitingRoomViewModel.meetingState.observe(viewLifecycleOwner) { state ->
            if (state == MeetingState.InMeeting) activity?.let { joinNavigator.onWaitingRoomAdmitted(it) }
            // Only denial and kick-out raise a dialog; any other reason is logged and the fragment
            // stays as it is.
            if (state is MeetingState.OutOfMeeting) {
                when (state.reason) {
                    MeetingDisconnectReason.DeniedByModerator -> waitingRoomNavigator.showMeetingDeniedDialog(activity)
                    MeetingDisconnectReason.ModeratorKickOut -> waitingRoomNavigator.showMeetingEndDialog(activity)
                    else -> Timber.tag("WaitingRoomFragment").i("Left the waiting room: ${state.reason}")
                }
            }
        }
        // onClick returns a Disposable, which is collected in disposable along with the fragment's
        // other subscriptions.
        waitingRoomBinding.btnHangup.onClick {
            waitingRoomNavigator.showEndMeetingDialog(activity)
        }.addTo(disposable)
        // The listener is registered on the activity's fragment manager because the navigator
        // shows its dialogs there. This fragment is the lifecycle owner, so the listener only
        // fires while the fragment is started. Any result under "endMeeting" leaves the meeting,
        // since the bundle is never read.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "endMeeting", this
        ) { _, _ -> waitingRoomNavigator.leaveMeeting(activity) }

        // This is null when there are no arguments, and null falls to the else branch below, so
        // the hang-up group is shown.
        val childOnFullScreen = arguments?.getBoolean("childOnFullScreen", false)
        // Outside full screen, the hang-up controls are hidden on tablets in landscape
        val canUpdateHangup = if (childOnFullScreen == false) {
            // Example: outside full screen, a tablet in landscape gives false and the group is
            // hidden, while a phone in landscape gives true.
            !(activity?.isTablet() == true && activity?.isLandscape() == true)
        } else {
            true
        }
        if (canUpdateHangup) {
            waitingRoomBinding.grpHangUp.visible()
            // Only reached in full screen, because the tablet-landscape case outside full screen
            // was filtered out above.
            if (activity?.isTablet() == true && activity?.isLandscape() == true) {
                waitingRoomBinding.topControlGuide.setGuidelinePercent(0.45f)
            }
        } else {
            waitingRoomBinding.grpHangUp.gone()
        }
    }


    companion object {

        fun newInstance(
            activity: FragmentActivity,
            title: String? = null,
            isContentOnlyMode: Boolean,
            windowInfoManager: WindowInfoManager
        ): WaitingRoomFragment {

            val args = Bundle()
            val data = Bundle().apply { putString("MEETING_TITLE", title) }
            args.putBundle("data", data)
            args.putBoolean("dragDisabled", true)
            args.putBoolean("childOnFullScreen", isContentOnlyMode)

            // Only the height keys depend on the device type; tablets and extra large devices
            // write TabletLandHeightPercentage instead of heightPercentageLandscape.
            val deviceType = windowInfoManager.calculateWindowSize(activity)
            when (deviceType) {
                DevicesType.PHONE_PORTRAIT,
                DevicesType.PHONE_LANDSCAPE,
                DevicesType.MID_SIZE_TABLET -> {
                    args.putFloat("heightPercentageLandscape", WAITING_ROOM_LANDSCAPE_HEIGHT_PERCENTAGE)
                    args.putFloat("heightPercentagePortrait", WAITING_ROOM_PORTRAIT_HEIGHT_PERCENTAGE)
                }
                DevicesType.TABLET_PORTRAIT,
                DevicesType.TABLET_LANDSCAPE -> {
                    args.putFloat("heightPercentagePortrait", WAITING_ROOM_HEIGHT_PERCENTAGE_TABLET)

                    args.putFloat(
                        "TabletLandHeightPercentage",
                        WAITING_ROOM_LANDSCAPE_HEIGHT_PERCENTAGE_TABLET
                    )
                }
                DevicesType.EXTRA_LARGE_DEVICES -> {
                    args.putFloat("heightPercentagePortrait", WAITING_ROOM_HEIGHT_PERCENTAGE_15_INCH_TABLET)

                    args.putFloat(
                        "TabletLandHeightPercentage",
                        WAITING_ROOM_LANDSCAPE_HEIGHT_PERCENTAGE_15_TABLET
                    )
                }
                else -> Timber.tag("WaitingRoomFragment").i(
                    "No case in windowInfoManager.calculateWindowSize for DeviceType: $deviceType"
                )
            }

            // For a device type that no branch matches, the arguments carry no height keys at all
            // and only the log line has run.
            val waitingRoomFragment = WaitingRoomFragment().apply { arguments = args }
            return waitingRoomFragment
        }
    }
}
