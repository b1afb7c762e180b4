/*
 * Renders the notification settings screen: a full-size surface holding a header with a back
 * button and a scrollable list of sound and notification rows. Both view models come from Koin and
 * are passed down, so every row works with the same instances. The two Boolean parameters from the
 * caller decide which blocks appear: the calling ringtone row needs isSubSettingVisible, while the
 * message and meeting blocks need isAppLevelNotificationEnabled. An analytics event is sent once
 * when the screen first enters composition.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.ScreenRootColumn
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.profileBackgroundColor

import org.koin.androidx.compose.koinViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import com.ralnoren.ucaas.common.presentationlogic.utility.Header
import com.ralnoren.ucaas.common.presentationlogic.utility.ScrollableColumn
import com.ralnoren.ucaas.common.theme.ralnorenDimension

@Composable
fun NotificationSettingsScreen(
    navController: NavController,
    isAppLevelNotificationEnabled: Boolean,
    isSubSettingVisible: Boolean
) {
    // koinViewModel returns the instance held by the current ViewModelStoreOwner, so these view
    // models survive recomposition instead of being recreated each time.
    val soundSettingsViewModel: SoundSettingsViewModel =
        koinViewModel()
    val appLevelNotificationSettingsViewModel: AppLevelNotificationSettingsViewModel =
        koinViewModel()

    // Keyed on Unit, the effect runs once when the screen enters composition and not on later
    // recompositions, so the click event is logged once per visit.
    LaunchedEffect(Unit) {
        soundSettingsViewModel.onAnalyticEventForNotificationSettingClick()
    }

    // navigateUp returns whether a destination was popped, which is why ScreenContent types this
    // lambda as returning Boolean.
    val onBackClick = {
        navController.navigateUp()
    }

    // With enabled set to false this handler intercepts no back presses; system back goes to the
    // default dispatcher, and only the header button calls onBackClick.
    BackHandler(false) {
        onBackClick()
    }

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(ralnorenColors.profileBackgroundColor)
    ) {
        ScreenRootColumn {
            ScreenContent(
                onBackClick, isAppLevelNotificationEnabled,
                soundSettingsViewModel, isSubSettingVisible, appLevelNotificationSettingsViewModel
            )
        }
    }
}

/**
 * The header with the back button, then the calling ringtone row when sub settings are shown and
 * the message and meeting notification blocks while app-level notifications are on.
 */
@Composable
private fun ScreenContent(
    onBackClick: () -> Boolean,
    isAppLevelNotificationEnabled: Boolean,
    soundSettingsViewModel: SoundSettingsViewModel,
    isSubSettingVisible: Boolean,
    appLevelNotificationSettingsViewModel: AppLevelNotificationSettingsViewModel
) {
    Column(verticalArrangement = Arrangement.Top) {
        Header(
            headerLabel = stringResource(id = R.string.notifications),
            leadingContent = {
                BjnImageButton(
                    { onBackClick() },
                    Modifier.padding(start = ralnorenDimension.screenSideMargin),
                    painterResource(R.drawable.ucaas_back_navigation_arrow),
                    contentDescription = stringResource(R.string.back)
                )
            }
        )
        // The calling row and the notification blocks are independent: with both flags false the
        // list below the header is empty, and with both true the calling row comes first.
        ScrollableColumn(modifier = Modifier.fillMaxSize(), uiContent = {
            if (isSubSettingVisible) {
                SoundOption(soundSettingsViewModel, SoundOption.Calling)
            }
            if (isAppLevelNotificationEnabled) {
                MessageNotificationSettingOptions(soundSettingsViewModel, appLevelNotificationSettingsViewModel)
                MeetingNotificationSettingOptions(appLevelNotificationSettingsViewModel, soundSettingsViewModel)
            }
        })
    }
}
