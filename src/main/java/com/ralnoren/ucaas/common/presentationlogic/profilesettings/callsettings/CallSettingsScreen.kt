/*
 * Draws the Calls settings page inside ScreenRootColumn: a header with a back button, then one
 * full-width voicemail row. Tapping that row navigates to ProfileSettingsScreen.VoiceMail.route.
 * System back and the header's back button both call navigateUp on the same NavController, so both
 * leave the page the same way. The row's label and trailing pieces come from
 * CallsSettingsVoicemailLabelLambda and CallsSettingsOptionRowLambda.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.navigation.ProfileSettingsScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.ScreenRootColumn
import com.ralnoren.ucaas.common.presentationlogic.utility.Header
import com.ralnoren.ucaas.common.presentationlogic.utility.RowLeftAndRightAlignedItem
import com.ralnoren.ucaas.common.theme.profileBackgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension

/**
 * The call settings page the profile's Calls row opens: its voicemail row (label and option-row
 * pieces) leads to the voicemail page.
 */
@Composable
fun CallSettingsScreen(navController: NavController) {
    // Intercepts system back only while this screen is composed.
    BackHandler { navController.navigateUp() }
    ScreenRootColumn {
        Header(
            headerLabel = stringResource(R.string.calls),
            leadingContent = {
                BjnImageButton(
                    { navController.navigateUp() },
                    Modifier.padding(start = ralnorenDimension.screenSideMargin),
                    painterResource(R.drawable.ucaas_back_navigation_arrow),
                    contentDescription = stringResource(R.string.back)
                )
            }
        )
        // background and clickable come before padding, so the colour and the tap area cover the
        // whole row including the side margins. The final padding only insets the row's contents.
        RowLeftAndRightAlignedItem(
            leadingComposable = { CallsSettingsVoicemailLabelLambda() },
            trailingComposable = { CallsSettingsOptionRowLambda() },
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(ralnorenDimension.editProfileHeaderHeight)
                .background(ralnorenColors.profileBackgroundColor)
                .clickable { navController.navigate(ProfileSettingsScreen.VoiceMail.route) }
                .padding(start = ralnorenDimension.screenSideMargin, end = ralnorenDimension.screenSideMargin)
        )
    }
}
