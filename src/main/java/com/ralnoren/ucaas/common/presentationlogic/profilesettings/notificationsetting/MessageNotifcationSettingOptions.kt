/*
 * Renders the message notification section of the settings screen: a header, a master switch, a
 * summary line that follows the switch, and, while the switch is on, sound and vibration controls.
 * The switch value is seeded from the notification view model and kept in saveable local state.
 * Each toggle first asks the view model whether system notifications are enabled, and only then
 * flips the local state and forwards the new value with SoundOption.MESSAGING. Otherwise a
 * saveable flag raises a dialog, and dismissing the dialog clears that flag.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.dialog.ShowDialog
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.SwitchOptionItem
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.metaData2

import java.util.Locale

import timber.log.Timber

@Composable
fun MessageNotificationSettingOptions(
    soundSettingsViewModel: SoundSettingsViewModel,
    notificationSettingsViewModel: AppLevelNotificationSettingsViewModel
) {
    // The initializer runs only when there is no saved value, so messageSettings is read once and
    // a restored value wins after recreation; from then on this local state, not the view model,
    // drives the switch.
    val messageEnabled = rememberSaveable{mutableStateOf(notificationSettingsViewModel.messageSettings)}
    // Set to true by either handler when system notifications are blocked, and set back to false
    // only by the dialog's dismiss callback.
    val systemNotificationSettingDisabled = rememberSaveable{mutableStateOf(false)}
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        BjnTextView(
            text = stringResource(R.string.messsage_notifications).uppercase(Locale.ROOT),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(
                    start = ralnorenDimension.meetingNotificationLabelStartPadding,
                    top = ralnorenDimension.meetingNotificationLabelTopPadding,
                    bottom = ralnorenDimension.meetingNotificationLabelBottomPadding
                ),
            ralnorenTypography.metaData2
        )
        // Both callbacks apply the same system-settings gate: onSwitchStateChanged receives the
        // new value, while onRowClick derives it by negating the current local state.
        SwitchOptionItem(
            itemLabel = stringResource(R.string.messages_setting_options),
            showDivider = false,
            checked = messageEnabled.value,
            onSwitchStateChanged = {

                if(notificationSettingsViewModel.isSystemSettingsEnabled()){
                    Timber.tag("MessageNotificationOptions").d("Notification Permission are allowed")
                    // The local state changes before the view model is told, so the switch, the
                    // summary and the options below recompose with the new value.
                    messageEnabled.value = it
                    notificationSettingsViewModel.onUpdateAppLevelNotificationSettingsToggle(
                        it,
                        SoundOption.MESSAGING
                    )
                        Timber.tag("MessageNotificationOptions").d("toggle:{${notificationSettingsViewModel.messageSettings}}")
                } else {
                    // messageEnabled is left unchanged here, so the switch keeps its previous
                    // position while the dialog is shown.
                    systemNotificationSettingDisabled.value = true
                    Timber.tag("MessageNotificationOptions").d("Notification Permission are not allowed")

                }
            },
            onRowClick = {
                if(notificationSettingsViewModel.isSystemSettingsEnabled()){
                    Timber.tag("MessageNotificationOptions").d("Notification Permission are allowed")
                    // For example, a row click while the value is false makes it true, and true is
                    // then passed to the view model.
                    messageEnabled.value = !messageEnabled.value
                    notificationSettingsViewModel.onUpdateAppLevelNotificationSettingsToggle(
                        messageEnabled.value,
                        SoundOption.MESSAGING
                    )
                    Timber.tag("MessageNotificationOptions").d("toggle:{${notificationSettingsViewModel.messageSettings}}")
                } else {
                    systemNotificationSettingDisabled.value = true
                    Timber.tag("MessageNotificationOptions").d("Notification Permission are not allowed")

                }
            }
        )
        // The MutableState objects themselves are passed, so both composables read the current
        // value when they recompose, and the dialog can reset its flag.
        ShowLabel(messageEnabled)
        ShowSystemNotificationSettingsDisabledDialog(systemNotificationSettingDisabled)
        // The sound and vibration controls exist only while messages are enabled, and they animate
        // in and out as the switch changes.
        AnimatedVisibility(visible = messageEnabled.value) {
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                SoundOption(
                    soundSettingsViewModel,
                    SoundOption.MESSAGING
                )
                BjnDivider(startIndent = ralnorenDimension.screenSideMargin)
                // Vibration bypasses the system-settings check and local state: its checked value
                // and its row-click inverse both come from messageVibrationSettingState, and every
                // change goes through onVibrationToggleUpdate with SoundOption.MESSAGING.
                SwitchOptionItem(
                    itemLabel = stringResource(R.string.vibration),
                    showDivider = false,
                    checked = soundSettingsViewModel.messageVibrationSettingState.value,
                    onSwitchStateChanged = { soundSettingsViewModel.onVibrationToggleUpdate(it, SoundOption.MESSAGING) },
                    onRowClick = {
                        soundSettingsViewModel.onVibrationToggleUpdate(
                            !soundSettingsViewModel.messageVibrationSettingState.value, SoundOption.MESSAGING
                        )
                    }
                )
            }
        }
    }
}

/**
 * Shows exactly one of two summaries, the "on" text when messages.value is true and the "off" text
 * when it is false.
 */
@Composable
fun ShowLabel(messages: MutableState<Boolean>){
    // Both are always composed so that the switch between the summaries animates
    AnimatedVisibility(visible = messages.value) {
            BjnTextView(
                text = stringResource(R.string.messages_setting_summary),
                modifier = Modifier
                    .padding(
                        start = ralnorenDimension.meetingNotificationLabelStartPadding,
                        end = ralnorenDimension.informationListStartPadding
                    )
                    .fillMaxWidth()
                    .wrapContentHeight()
                ,
                ralnorenTypography.metaData2,
            )
    }
    // This is the negated condition, so the two summaries are never visible together once their
    // animations settle.
    AnimatedVisibility(visible =!messages.value) {
        BjnTextView(
            text = stringResource(R.string.messages_off_setting_summary),
            modifier = Modifier
                .padding(
                    start = ralnorenDimension.meetingNotificationLabelStartPadding,
                    end = ralnorenDimension.informationListStartPadding
                )
                .fillMaxWidth()
                .wrapContentHeight()
            ,
            ralnorenTypography.metaData2,
        )
    }
}
/**
 * The dialog is composed only while the flag is true; its dismiss callback sets the flag to false,
 * which removes the dialog on the next recomposition.
 */
@Composable
fun ShowSystemNotificationSettingsDisabledDialog(systemNotificationSettingDisabled:MutableState<Boolean>) {
    if(systemNotificationSettingDisabled.value) {
        ShowDialog(
            title = stringResource(R.string.system_notification_disable),
            message = stringResource(R.string.system_notification_disable_msg),
            confirmButtonText = stringResource(R.string.ok),
            onDismissRequest = { systemNotificationSettingDisabled.value = false })
    }
}
