/*
 * Renders a settings screen where the user picks one low-data-mode preference from a radio list.
 * The option keys and the current selection come from LowDataOptionsViewModel, which holds the
 * selection as Compose state. Each row reads that state to mark itself selected and, on a tap,
 * hands its key back to the view model to store. The system back gesture and the header arrow both
 * pop the nav stack.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.meetingsettings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.painterResource
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.navigation.NavController

import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnRadioButton
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.ScreenRootColumn
import com.ralnoren.ucaas.common.presentationlogic.utility.Header
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.metaData2

import org.koin.androidx.compose.koinViewModel

@Composable
fun LowDataModeOptionsScreen(navController: NavController) {
    // Shared by the system back handler and the header arrow, so both leave the screen the same
    // way, via navigateUp on the given controller.
    val onBackPressed = { navController.navigateUp() }
    // Intercepts the system back press while this screen is composed, so that it runs navigateUp
    // instead of the default back dispatch.
    BackHandler { onBackPressed() }
    // The view model is resolved through Koin, and its init has already filled radioOptions and
    // the stored selection before the list below is read.
    val viewModel: LowDataOptionsViewModel = koinViewModel()
    ScreenRootColumn {
        Header(
            headerLabel = stringResource(id = R.string.low_data_mode_header),
            false,
            leadingContent = {
                BjnImageButton(
                    { onBackPressed() },
                    Modifier.padding(start = ralnorenDimension.screenSideMargin),
                    painterResource(R.drawable.ucaas_back_navigation_arrow),
                    contentDescription = stringResource(R.string.back)
                )
            }
        )
        // Section caption shown in upper case, placed between the header and the option list.
        BjnTextView(
            stringResource(id = R.string.start_meeting_with_low_data_mode).uppercase(), modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(
                    start = ralnorenDimension.screenSideMargin,
                    top = ralnorenDimension.lowDataModeTopMargin,
                    bottom = ralnorenDimension.lowDataModeBottomMargin
                ),
            style = ralnorenTypography.metaData2
        )
        // selectableGroup marks the column as one radio group, so accessibility services treat the
        // rows inside as mutually exclusive choices.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .selectableGroup()
                .background(color = ralnorenColors.background),
            verticalArrangement = Arrangement.Top
        ) {
            // Rows follow list order: "never", "always", then "cellular" only when the view model
            // added it for a device with telephony and a SIM.
            viewModel.radioOptions.forEach { option ->

                val isLowDataModeSelected = viewModel.selectedItem.value == option
                // True for every row but the last, so dividers fall only between rows; with never,
                // always and cellular, a divider sits under never and under always.
                val isDividerRequired =  viewModel.radioOptions.last() != option
                // Maps the stored key to its localized label; a key outside the three known ones
                // gets an empty label.
                val currentOption: String = when (option) {
                    "never" -> LocalContext.current.getString(R.string.low_data_preference_never)
                    "cellular" -> LocalContext.current.getString(R.string.low_data_preference_only_cellular_network)
                    "always" -> LocalContext.current.getString(R.string.low_data_preference_always)
                    else -> ""
                }

                // The whole row is selectable with the radio-button role, so tapping the label
                // acts like tapping the button and is announced as a single radio item.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(ralnorenDimension.lowDataModeBottomTitle)
                        .selectable(
                            selected = isLowDataModeSelected,
                            role = Role.RadioButton,
                            onClick = { viewModel.onUpdateSelectedItem(option = option) }
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Calls the same update as the row, so either tap path stores the preference.
                    BjnRadioButton(
                        selected = isLowDataModeSelected,
                        onClick = { viewModel.onUpdateSelectedItem(option = option) },
                        modifier = Modifier.padding(end = ralnorenDimension.screenSideMargin),
                        optionIdentifier = option
                    )
                    //bottomTitle
                    BjnTextView(text = currentOption)
                }
                if (isDividerRequired) BjnDivider(startIndent = ralnorenDimension.dividerStartIndent)
            }

        }
    }
}
