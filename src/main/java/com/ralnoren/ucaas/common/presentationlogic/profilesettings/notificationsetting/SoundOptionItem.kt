/*
 * Draws one settings row for a sound option, showing the title of its current tone on the right
 * and opening the system sound picker when the row is tapped. The picker contract is built from
 * the view model's current tone for that option, so the picker opens with that tone preselected.
 * The launcher is given the ringtone type for calling and the notification type for the other
 * options. A non-null picked SoundSetting goes back to the view model's onUserSelection together
 * with the option.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting

import android.content.Context
import android.media.RingtoneManager

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.SettingsUtil
import com.ralnoren.ucaas.common.presentationlogic.utility.RowLeftAndRightAlignedItem
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.metaData2
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.core.businesslogic.soundsetting.SoundSetting
import com.ralnoren.ucaas.common.theme.backgroundColor

/**
 * One row per option; a picked tone is handed to the view model for that option.
 */
@Composable
fun SoundOption(soundSettingsViewModel: SoundSettingsViewModel, soundOption: SoundOption) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = { })
            .wrapContentHeight(),
        color = ralnorenColors.backgroundColor
    ) {
        val context = LocalContext.current
        // rememberLauncherForActivityResult keeps one launcher across recompositions but tracks
        // the latest contract and callback, so a contract rebuilt after a tone change is the one
        // used on the next launch.
        val launcher =
            rememberLauncherForActivityResult(
                contract = getSystemSoundPicker(soundOption, context, soundSettingsViewModel),
                onResult = { soundSetting: SoundSetting? ->
                    soundSetting?.let { soundSettingsViewModel.onUserSelection(it, soundOption) }
                }
            )
        // This when is an expression over a sealed class and so must be exhaustive, which means
        // adding an option forces a new branch here and in getSystemSoundPicker.
        val currentTone = when (soundOption) {
            SoundOption.Calling -> soundSettingsViewModel.currentCallingRingtone.value
            SoundOption.MESSAGING -> soundSettingsViewModel.currentMessageNotificationTone.value
            SoundOption.MEETING -> soundSettingsViewModel.currentMeetingNotificationTone.value
        }

        // If there is no current tone or it has no title, the trailing text is empty rather than
        // failing.
        RowLeftAndRightAlignedItem(leadingComposable = SoundOptionLabelLambda,
            trailingComposable = {
                BjnTextView(text = currentTone?.title.orEmpty(), style = ralnorenTypography.metaData2)
            },
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = {
                    launcher.launch(
                        if (soundOption == SoundOption.Calling) RingtoneManager.TYPE_RINGTONE else RingtoneManager.TYPE_NOTIFICATION
                    )
                })
                .padding(
                    start = ralnorenDimension.screenSideMargin,
                    end = ralnorenDimension.screenSideMargin
                )
                .requiredHeight(ralnorenDimension.settingOptionsRowSize)
        )
    }
}

// Builds the system sound picker contract preselected with the tone currently set for the option.
private fun getSystemSoundPicker(
    soundOption: SoundOption,
    context: Context,
    soundSettingsViewModel: SoundSettingsViewModel
): SystemSoundPickerActivityResultContract {
    // The branches differ only in which current-tone value supplies the preselected uri; when that
    // tone is null, a null uri string is passed to parseUriString.
    return when (soundOption) {
        SoundOption.Calling -> SystemSoundPickerActivityResultContract(
            SettingsUtil.parseUriString(soundSettingsViewModel.currentCallingRingtone.value?.uri),
            context
        )
        SoundOption.MESSAGING -> SystemSoundPickerActivityResultContract(
            SettingsUtil.parseUriString(soundSettingsViewModel.currentMessageNotificationTone.value?.uri),
            context
        )
        SoundOption.MEETING -> SystemSoundPickerActivityResultContract(
            SettingsUtil.parseUriString(soundSettingsViewModel.currentMeetingNotificationTone.value?.uri),
            context
        )
    }
}
