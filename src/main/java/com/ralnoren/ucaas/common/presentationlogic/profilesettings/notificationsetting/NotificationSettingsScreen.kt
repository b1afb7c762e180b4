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

@Composable
fun NotificationSettingsScreen(
    navController: NavController,
    isAppLevelNotificationEnabled: Boolean,
    isSubSettingVisible: Boolean
) {
    // Resolved through Koin from the current ViewModelStoreOwner, so the instance outlives
    // recomposition.
    val soundSettingsViewModel: SoundSettingsViewModel =
        koinViewModel()
    val appLevelNotificationSettingsViewModel: AppLevelNotificationSettingsViewModel =
        koinViewModel()

    // Keyed on Unit, so the analytics event fires once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        soundSettingsViewModel.onAnalyticEventForNotificationSettingClick()
    }

    val onBackClick = {
        navController.navigateUp()
    }

    // Disabled, so system back is not intercepted here; onBackClick serves the on-screen back
    // action.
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
