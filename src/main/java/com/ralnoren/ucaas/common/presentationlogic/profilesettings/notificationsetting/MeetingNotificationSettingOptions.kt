/*
 * Renders the meeting-notification section of profile settings: an uppercase heading, a
 * scheduled-meeting notification switch, a sound option row and a vibration switch, separated by
 * indented dividers. The notification switch keeps its checked value in local saveable state. Each
 * change to that switch goes to the notification view model with SoundOption.MEETING. The
 * vibration switch has no local state: it reads and writes upcomingMeetingVibrationState on the
 * sound view model. Both switches treat a tap on the switch and a tap on the row the same way.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.SwitchOptionItem
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.metaData2

/**
 * The caller supplies both view models. The only state kept inside this composable is the saved
 * notification toggle.
 */
@Composable
fun MeetingNotificationSettingOptions(
    notificationSettingsViewModel: AppLevelNotificationSettingsViewModel,
    soundSettingsViewModel: SoundSettingsViewModel
) {

    // rememberSaveable reads the view model's upcomingMeetingNotificationSettings only on first
    // composition, unless a saved value is restored instead. After that, the switch shows this
    // local value, not later changes to the view model property.
    val upComingMeetingNotificationState = rememberSaveable {
        mutableStateOf(notificationSettingsViewModel.upcomingMeetingNotificationSettings)
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {

        // Upcoming meeting related
        // Meeting notifications heading
        BjnTextView(
            text = stringResource(id = R.string.meeting_notifications).uppercase(),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(
                    start = ralnorenDimension.meetingNotificationLabelStartPadding,
                    bottom = ralnorenDimension.meetingNotificationLabelBottomPadding,
                    top = ralnorenDimension.meetingNotificationLabelTopPadding
                ),
            style = ralnorenTypography.metaData2
        )

        // onSwitchStateChanged receives the new value directly, while onRowClick computes it by
        // negating the current state. For example, when the state is false, a row tap sets it to
        // true and sends settingToggle = true. Local state is set before the view model call, so
        // the switch redraws even if the update fails.
        SwitchOptionItem(
            itemLabel = stringResource(id = R.string.scheduled_meetings),
            showDivider = false,
            checked = upComingMeetingNotificationState.value,
            onSwitchStateChanged = {
                upComingMeetingNotificationState.value = it
                notificationSettingsViewModel.onUpdateAppLevelNotificationSettingsToggle(
                    settingToggle = it,
                    soundOption = SoundOption.MEETING
                )
            },
            onRowClick = {
                upComingMeetingNotificationState.value = !upComingMeetingNotificationState.value
                notificationSettingsViewModel.onUpdateAppLevelNotificationSettingsToggle(
                    settingToggle = upComingMeetingNotificationState.value,
                    soundOption = SoundOption.MEETING
                )
            }
        )

        // Dividers are indented by the screen side margin, and both switches pass showDivider =
        // false so these dividers are not doubled.
        BjnDivider(startIndent = ralnorenDimension.screenSideMargin)
        // This sound row is scoped to MEETING and shares soundSettingsViewModel with the vibration
        // switch below.
        SoundOption(
            soundSettingsViewModel = soundSettingsViewModel,
            soundOption = SoundOption.MEETING
        )
        // The vibration switch below writes upcomingMeetingVibrationState first and then passes
        // that same field to onVibrationToggleUpdate, so the update call always receives the
        // already-flipped value.
        BjnDivider(startIndent = ralnorenDimension.screenSideMargin)

        // Vibration toggle for Upcoming meeting
        SwitchOptionItem(
            itemLabel = stringResource(id = R.string.vibration),
            showDivider = false,
            checked = soundSettingsViewModel.upcomingMeetingVibrationState.value,
            onSwitchStateChanged = {
                soundSettingsViewModel.upcomingMeetingVibrationState.value = it
                soundSettingsViewModel.onVibrationToggleUpdate(
                    soundSettingsViewModel.upcomingMeetingVibrationState.value,
                    SoundOption.MEETING
                )
            },
            onRowClick = {
                soundSettingsViewModel.upcomingMeetingVibrationState.value =
                    !soundSettingsViewModel.upcomingMeetingVibrationState.value
                soundSettingsViewModel.onVibrationToggleUpdate(
                    soundSettingsViewModel.upcomingMeetingVibrationState.value,
                    SoundOption.MEETING
                )
            }
        )
    }
}
