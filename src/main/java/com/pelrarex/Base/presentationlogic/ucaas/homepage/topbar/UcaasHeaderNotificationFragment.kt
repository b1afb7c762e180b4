/*
 * Hosts a Compose view that stacks two banners at the top of the screen: one for an ongoing
 * meeting and one for an ongoing voice call, each drawn from view model state. The meeting banner
 * shows while meetingViewState is true and isMeetingDisconnected is false. While shown, it tints
 * the status bar, asks the multitasking utility to watch for meeting-end results and routes back
 * presses to the end-meeting dialog. Otherwise it restores the primary-variant status bar colour
 * and clears that listener. Tapping either banner builds its arguments and hands off to the
 * injected navigator.
 */
package com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ralnoren.ucaas.calling_core.model.OnGoingCallDetails
import com.ralnoren.ucaas.calling_core.model.VoiceCallState
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnStatusBarColor
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.bannerColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.RalnorenTheme
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.navigator.MeetingMultitaskingBackNavigationUIUtil
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference
import timber.log.Timber

class UcaasHeaderNotificationFragment : Fragment() {
    /**
     * Obtained through Koin's viewModel delegate, so it is tied to this fragment and survives
     * recomposition; the other two collaborators are injected lazily on first use.
     */
    private val viewModel: UcaasHeaderNotificationViewModel by viewModel()
    private val navigator: UcaasHeaderNotificationNavigator by inject()
    private val multitaskingBackNavigationUIUtil: MeetingMultitaskingBackNavigationUIUtil by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The parameterless BjnStatusBarColor call runs first in the composition; the banner
        // branches below call it again with their own colours while they are composed.
        return ComposeView(requireContext()).apply {
            setContent {
                BjnStatusBarColor()
                RalnorenTheme {
                    UcaasAppBar()
                }
            }
        }
    }

    /**
     * Draws the meeting banner row and sets the status bar to the banner colour, so the bar
     * matches the strip while it is visible.
     */
    @Composable
    fun MeetingNotification() {
        BjnStatusBarColor(color = ralnorenColors.bannerColor, false)
        Row(modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(ralnorenDimension.meetingNotification)
            .clickable {
                // The click lambda is a property initialised when the fragment is constructed, so
                // it already exists by the time composition reads it here.
                onMeetingBannerClick()
            }
            .background(color = ralnorenColors.bannerColor)
            .padding(
                start = ralnorenDimension.meetingNotificationStart,
                end = ralnorenDimension.meetingNotificationEnd
            ),
            verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.ongoingmeetingicon),
                contentDescription = "",
                modifier = Modifier.wrapContentSize(),
                contentScale = ContentScale.Crop
            )
            // The title is drawn only when both the live meeting info and its title are non-null.
            // Its weight of 1 takes the spare width and pushes the on-going label to the end edge;
            // without a title, the label sits right after the icon.
            viewModel.getLiveMeetingInfo()?.title?.let {
                BjnTextView(
                    text = it,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = ralnorenDimension.meetingTitleStartPadding),
                    style = ralnorenTypography.body1,
                    color = colorResource(R.color.white),
                )
            }
            BjnTextView(
                text = stringResource(R.string.on_going),
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(start = ralnorenDimension.onGoingTitleStartPadding),
                style = ralnorenTypography.caption,
                color = colorResource(R.color.white),
            )
        }
    }

    @Composable
    fun UcaasAppBar() {
        // Meeting banner first, voice call banner under it; the two conditions are independent, so
        // both can appear at once.
        Column(verticalArrangement = Arrangement.Top) {
            onGoingMeetingBanner()
            onGoingVoiceCallBanner()
        }
    }

    @Composable
    fun onGoingMeetingBanner() {
        // Because this MutableState is read during composition, setting it to true in the
        // disconnect callback recomposes this banner into its hidden branch.
        val meetingDisconnected = viewModel.isMeetingDisconnected
        onGoingMeetingBannerContent(
            meetingViewVisible = viewModel.meetingViewState.observeAsState(),
            meetingDisconnected = meetingDisconnected
        )
    }

    @Composable
    fun onGoingMeetingBannerContent(
        meetingViewVisible: State<Boolean?>,
        meetingDisconnected: MutableState<Boolean>
    ) {
        // While the LiveData has no value yet, neither branch runs, so the status bar colour and
        // the result listener are left untouched.
        meetingViewVisible.value?.also { visible ->
            if (visible && !meetingDisconnected.value) {
                Timber.tag("UcaasHeaderNotificationFragment").i("Adding ongoing meeting notification")

                // Runs on every recomposition while the banner is visible, so the listener setup
                // is issued again each time. The two request keys separate the participant and
                // moderator meeting-end results.
                multitaskingBackNavigationUIUtil.listenForMeetingEndsResult(
                    fragment = WeakReference(this@UcaasHeaderNotificationFragment),
                    requestKeyForParticipant = "endMeetingMultitaskingNotification",
                    requestKeyForModerator = "endMeetingMultitaskingModeratorNotification",
                    onMeetingDisconnected = {
                        Timber.tag("UcaasHeaderNotificationFragment").i("Closing on going meeting notification")
                        viewModel.isMeetingDisconnected.value = true
                        multitaskingBackNavigationUIUtil.clearFragmentResultListener(
                            WeakReference(this@UcaasHeaderNotificationFragment)
                        )
                    }
                )

                // The BackHandler exists only while this branch is composed, so back opens the
                // end-meeting dialog only while the meeting banner is shown; once hidden, back
                // falls through to normal handling.
                BackHandler {
                    multitaskingBackNavigationUIUtil.showEndMeetingDialog(
                        WeakReference(this@UcaasHeaderNotificationFragment)
                    )
                }

                MeetingNotification()

            } else {
                // Reached when the meeting view is not visible or the meeting was marked
                // disconnected; it resets the status bar colour and drops the meeting-end
                // listener.
                BjnStatusBarColor(color = colorResource(id = R.color.colorPrimaryVariant), false)
                Timber.tag("UcaasHeaderNotificationFragment").i("clearFragmentResultListener called")

                multitaskingBackNavigationUIUtil.clearFragmentResultListener(
                    WeakReference(this@UcaasHeaderNotificationFragment)
                )
            }
        }
    }

    @Composable
    fun onGoingVoiceCallBanner() {
        // A null flow from the view model means no call is tracked, and nothing is drawn;
        // collectAsState with no initial value means the returned flow is a StateFlow.
        val callDisconnected = viewModel.voiceCallState()?.collectAsState()
        // Together with the nested checks, the banner appears only when the state is none of
        // Ringing, Disconnected, None or Unknown. For example, Ringing hides it while an active
        // call state shows it.
        if (callDisconnected != null && callDisconnected.value !is VoiceCallState.Ringing) {
            if (callDisconnected?.value !is VoiceCallState.Disconnected) {
                if (callDisconnected?.value !is VoiceCallState.None) {
                    if (callDisconnected?.value !is VoiceCallState.Unknown) {
                        // The timer parts are read as they stand; either can be null, which the
                        // content treats as no timer.
                        val minutes = viewModel.minutes?.value
                        val seconds = viewModel.seconds?.value
                        onGoingVoiceCallBannerContent(
                            details = viewModel.onGoingCallDetails(),
                            minutes = minutes,
                            seconds = seconds
                        )
                    }
                }
            }
        }

    }

    /**
     * Draws the call banner from possibly null details; a missing name shows as an empty string in
     * both the text and the click arguments.
     */
    @Composable
    fun onGoingVoiceCallBannerContent(
        details: OnGoingCallDetails?,
        minutes: String?,
        seconds: String?
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(ralnorenDimension.meetingNotification)
            .clickable {
                // The click opens the calling screen through the parent fragment manager and then
                // removes the profile and search pages from the parent fragment's child manager;
                // that manager is null if there is no parent fragment.
                onCallingBannerClick(
                    details?.name ?: "", details?.profilePicUrl,
                    details?.extension
                )
            }
            .background(color = ralnorenColors.bannerColor)
            .padding(
                start = ralnorenDimension.meetingNotificationStart,
                end = ralnorenDimension.meetingNotificationEnd
            ),
            verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.ongoingvoicecallicon),
                contentDescription = "",
                modifier = Modifier.wrapContentSize(),
                contentScale = ContentScale.Crop
            )
            BjnTextView(
                text = details?.name ?: "",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = ralnorenDimension.meetingTitleStartPadding),
                style = ralnorenTypography.body1,
                color = colorResource(R.color.white),
            )
            // Inner row keeps the mic icon and timer together at the end of the banner.
            Row(
                modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ongoingmicicon),
                    contentDescription = "",
                    modifier = Modifier.wrapContentSize(),
                    contentScale = ContentScale.Crop
                )
                // Joins the two strings only when both exist, with no padding added here. For
                // example, "03" and "07" give "03:07", while a null seconds value gives an empty
                // label.
                BjnTextView(
                    text = if (minutes == null || seconds == null) "" else "$minutes:$seconds",
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .padding(start = ralnorenDimension.onGoingTitleStartPadding),
                    style = ralnorenTypography.caption,
                    color = ralnorenColors.backgroundColor,
                )
            }
        }

    }

    /*
   Click actions for meeting banner.
   */
    private val onMeetingBannerClick = {
        val joinInfo = viewModel.getPersonalMeetJoinInfo()
        val bundle = bundleOf(
            "JOIN_INFO_BUNDLE" to bundleOf(
                "JOIN_TYPE_KEY" to joinInfo?.joinType,
                "MEETING_CALLBACK_URL" to joinInfo?.urlMeetingParams?.callbackUrl
            )
        )
        bundle.putBoolean("RELOAD_MEETING_PAGE", true)
        viewModel.onExpandMeetingView()
        activity?.let {
            // Navigation happens only while the fragment is attached to an activity. Before this
            // point, onExpandMeetingView has already run regardless. The bundle nests the join
            // type and callback URL under JOIN_INFO_BUNDLE, where either value may be null, and
            // adds RELOAD_MEETING_PAGE set to true.
            navigator.navigateToMeetingFragment(bundle, WeakReference(it))
        }
    }

    /*
    Click actions for calling banner.
   */
    private val onCallingBannerClick = { name: String,
                                         profilePicUrl: String?,
                                         extension: String? ->
        navigator.navigateToCallingFragment(
            weakReferenceFragmentManager = WeakReference(parentFragmentManager),
            title = name, profilePictureUrl = profilePicUrl, extension = extension
        )
        navigator.removeProfilePage(parentFragment?.childFragmentManager)
        navigator.removeSearchPage(parentFragment?.childFragmentManager)

    }

    companion object
}
