/*
 * Builds the profile settings page in Compose. ProfileScreen puts a full-size Surface inside
 * ScreenRootColumn. ProfileScreenContent stacks the settings header above the scroll area,
 * ProfileScrollViewContent reads every value it needs from UcaasProfileViewModel, and
 * ProfileScrollableContent lays out the sections. Data flows one way, from the view model down
 * through plain parameters, while user actions go back up through the signOutClick and onBackClick
 * lambdas and through navigation on the shared NavController.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.profilepage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.State
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.rensatia.presence.AvailabilityStatus
import com.rensatia.presence.model.SocialStatusMessage
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.utility.Header
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.ScreenRootColumn
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.viewmodel.UcaasProfileViewModel
import com.ralnoren.ucaas.common.presentationlogic.utility.ScrollableColumn
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.profileBackgroundColor

/**
 * Entry point for the page; it holds no state of its own and only forwards its arguments to
 * ProfileScreenContent.
 */
@Composable
fun ProfileScreen(
    navController: NavController,
    onBackClick: () -> Unit,
    signOutClick: () -> Unit,
    ucaasProfileViewModel: UcaasProfileViewModel
) {
    ScreenRootColumn {
        Surface(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // Arguments are positional and ProfileScreenContent takes sign-out before back; both
            // lambdas are () -> Unit, so swapping them here still compiles but wires the back
            // arrow to sign-out.
            ProfileScreenContent(navController, ucaasProfileViewModel, signOutClick, onBackClick)
        }
    }
}

@Composable
private fun ProfileScrollViewContent(
    navController: NavController,
    signOutClick: () -> Unit,
    ucaasProfileViewModel: UcaasProfileViewModel
) {
    // The three State holders are passed on without reading value here, so their reads, and the
    // recomposition they trigger, happen further down; the Boolean flags are read from the view
    // model each time this function composes.
    val profileDetail = ucaasProfileViewModel.profileDetail
    val availabilityStatus = ucaasProfileViewModel.availabilityStatus
    val socialStatus = ucaasProfileViewModel.socialStatus
    val voiceCallingEnabled = ucaasProfileViewModel.isVoiceCallingEnabled
    val messagingEnabled = ucaasProfileViewModel.isMessagingEnabled
    val presenceEnabled = ucaasProfileViewModel.isPresenceEnabled
    val meetingInProgress = ucaasProfileViewModel.isMeetingInProgress
    val ucaasEnabled = ucaasProfileViewModel.ucaasEnabled
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                ralnorenColors.profileBackgroundColor
            ),
    ) {
        // Only the sections are inside ScrollableColumn; the header drawn by ProfileScreenContent
        // sits outside it in the parent Column.
        ScrollableColumn(
            modifier = Modifier.fillMaxSize(),
            uiContent = {
            ProfileScrollableContent(
                navController,
                profileDetail,
                presenceEnabled,
                socialStatus,
                availabilityStatus,
                voiceCallingEnabled,
                messagingEnabled,
                meetingInProgress,
                ucaasEnabled,
                signOutClick
            )
        })
    }
}

/** The header with the back button above the scrollable profile page. */
@Composable
private fun ProfileScreenContent(
    navController: NavController,
    ucaasProfileViewModel: UcaasProfileViewModel,
    signOutClick: () -> Unit,
    onBackClick: () -> Unit
) {
    Column(verticalArrangement = Arrangement.Top) {
        Header(
            headerLabel = stringResource(id = R.string.settings),
            leadingContent = {
                BjnImageButton(
                    { onBackClick() },
                    Modifier.padding(start = ralnorenDimension.screenSideMargin),
                    painterResource(R.drawable.ucaas_back_navigation_arrow),
                    contentDescription = stringResource(R.string.back)
                )
            }
        )
        ProfileScrollViewContent(navController, signOutClick, ucaasProfileViewModel)
    }
}

/**
 * The profile page sections in order: the user's details, presence and status when presence is
 * on, the settings rows, the resource centre and sign out.
 */
@Composable
private fun ProfileScrollableContent(
    navController: NavController,
    profileDetail: State<UserDetails>,
    presenceEnabled: Boolean,
    socialStatus: State<SocialStatusMessage>,
    availabilityStatus: State<AvailabilityStatus>,
    voiceCallingEnabled: Boolean,
    messagingEnabled: Boolean,
    meetingInProgress: Boolean,
    ucaasEnabled: Boolean,
    signOutClick: () -> Unit
) {
    Column(verticalArrangement = Arrangement.Top) {
        // Reading value here makes this composable recompose when the profile details change.
        ProfileInformation(navController, profileDetail.value)
        // With presence off, both the availability row and the status message row are left out,
        // and SettingsUI comes straight after ProfileInformation.
        if (presenceEnabled) {
            PresenceStatusUI(navController, availabilityStatus)
            SetYourStatus(navController, socialStatus)
        }
        // Parameters are mapped by name: meetingInProgress feeds featureFlag and ucaasEnabled
        // feeds isNotificationEnable, so changing either view model value changes those settings
        // rows.
        SettingsUI(
            navController = navController,
            callSettingEnable = voiceCallingEnabled,
            messageSettingEnable = messagingEnabled,
            featureFlag = meetingInProgress,
            isNotificationEnable = ucaasEnabled
        )
        ResourcePortal(navController)
        // Sign out is always the last section, whatever the flags.
        SignOutUI(signOutClick)
    }
}
