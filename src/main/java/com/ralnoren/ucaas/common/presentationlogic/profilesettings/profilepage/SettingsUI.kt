/*
 * Renders the settings section of the profile page as an uppercase header followed by rows, each
 * of which navigates the given NavController to a ProfileSettingsScreen route when tapped. The
 * notification, message and call rows appear only when their matching boolean is true. The
 * meetings row is always shown, but it is marked disabled and ignores taps when featureFlag is
 * true. The click lambdas are built once per composition and passed to ProfileItemComposable as
 * onClick.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.profilepage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.navigation.ProfileSettingsScreen
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.metaData2

@Composable
fun SettingsUI(
    navController: NavController,
    callSettingEnable: Boolean,
    messageSettingEnable: Boolean,
    featureFlag: Boolean,
    isNotificationEnable:Boolean
) {
    // Each lambda captures navController and runs navigate only when its row is tapped, not during
    // composition.
    val notificationItemClickEvent = {
        navController.navigate(ProfileSettingsScreen.NotificationSettingsPage.route)
    }
    val meetingItemClickEvent = {
        navController.navigate(ProfileSettingsScreen.MeetingSettingsPage.route)

    }

    val messageItemClickEvent = {
        navController.navigate(ProfileSettingsScreen.MessageSettings.route)

    }
    val callItemClickEvent = {
        navController.navigate(ProfileSettingsScreen.CallSettings.route)

    }

    // The Column stacks the header first, then the rows in a fixed order: notifications, messages,
    // calls, meetings.
    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Top
    ) {
        BjnTextView(
            text = stringResource(R.string.settings).uppercase(),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(
                    start = ralnorenDimension.screenSideMargin,
                    top = ralnorenDimension.settingHeaderLabelTopMargin,
                    bottom = ralnorenDimension.settingHeaderLabelBottomMargin
                )
            ,
            style = ralnorenTypography.metaData2,

            )

        // A hidden row is left out of the layout entirely rather than shown as disabled, so with
        // all three flags false only the header and the meetings row remain.
        if(isNotificationEnable){
        ProfileItemComposable(
            end = R.drawable.navigation_icon,
            startIcon = R.drawable.notifications_bell_icon,
            itemLabel = stringResource(R.string.notifications),
            onClick = notificationItemClickEvent
        )
            }

        if(messageSettingEnable){
            ProfileItemComposable(
                end = R.drawable.navigation_icon,
                startIcon = R.drawable.ucaas_messaging_inactive,
                itemLabel = stringResource(R.string.messages),
                onClick = messageItemClickEvent
            )
        }
        if(callSettingEnable){
            ProfileItemComposable(
                end = R.drawable.navigation_icon,
                startIcon = R.drawable.call_icon_inactive,
                itemLabel = stringResource(R.string.calls),
                onClick = callItemClickEvent
            )
        }

        // featureFlag is used twice: it sets isDisabled for the row's look, and the onClick lambda
        // checks it again, so a tap does nothing even if ProfileItemComposable still forwards
        // clicks while disabled.
        ProfileItemComposable(
            end = R.drawable.navigation_icon,
            startIcon = R.drawable.ucaas_video_call_inactive,
            isDisabled = featureFlag,
            itemLabel = stringResource(R.string.meetings),
            onClick = {
                if(featureFlag){
                    // This labelled return leaves only the onClick lambda, so
                    // meetingItemClickEvent is skipped for this tap.
                    return@ProfileItemComposable
                }
                meetingItemClickEvent()
                          },
        )
    }
}
