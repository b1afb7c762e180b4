/*
 * Builds the default caller ID settings screen and a reusable list row with Jetpack Compose.
 * DefaultCallerId stacks a header, an explanatory caption, a hide caller ID switch and its caption
 * inside ScreenRootColumn. Both the system back press and the header's back icon go through one
 * NavController.navigateUp call. The switch state is held in rememberSaveable and belongs to this
 * screen alone. RowListItem draws a SettingListItem as a full-width, fixed-height row, with text
 * on the left, a selection image on the right when the item is selected, and a divider beneath.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.ScreenRootColumn
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.SwitchOptionItem
import com.ralnoren.ucaas.common.presentationlogic.utility.Header
import com.ralnoren.ucaas.common.presentationlogic.utility.RowLeftAndRightAlignedItem
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.metaData2

@Composable
fun DefaultCallerId(navController: NavController) {
    // Shared by the system back press and the header's navigation icon
    val navigateBack = { navController.navigateUp() }
    // While this composable is in composition, BackHandler takes the system back press, so back
    // runs navigateUp instead of the default back handling.
    BackHandler {
        navigateBack()
    }
    ScreenRootColumn {
        val title = stringResource(id = R.string.default_caller_id)
        Header(
            headerLabel = title,
            leadingContent = {
                IconButton(onClick = { navigateBack() }) {
                    // A null content description leaves this icon unnamed for accessibility
                    // services.
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            })
        Spacer(modifier = Modifier.height(ralnorenDimension.defaultCallerIdTopMargin))
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize()
                .background(Color.White)
                .padding(
                    start = ralnorenDimension.screenSideMargin,
                    top = 0.dp, end = ralnorenDimension.screenSideMargin,
                    bottom = 0.dp
                )
        ) {

        }


        // This caption sits below the surface. It is indented on the start side only, and its top
        // gap comes from the call notification title dimension.
        BjnTextView(
            stringResource(R.string.caller_id_educate_info),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(
                    start = ralnorenDimension.screenSideMargin,
                    top = ralnorenDimension.callNotificationTitleBottomMargin,
                    end = 0.dp,
                    bottom = 0.dp
                ),
            style = ralnorenTypography.metaData2
        )
        Spacer(modifier = Modifier.height(ralnorenDimension.smsLabelTopSpacer))

        // rememberSaveable keeps the flag through configuration changes and saved-state restore.
        // It starts false, so the switch first shows unchecked.
        val hideCallerIdState = rememberSaveable { mutableStateOf(false) }
        // The handler flips the current state and does not read any argument, so each callback
        // toggles the flag once.
        SwitchOptionItem(
            itemLabel = stringResource(R.string.hide_caller_id_switch_label),
            showDivider = false,
            onRowClick = {},
            checked = hideCallerIdState.value,
            onSwitchStateChanged = {
                hideCallerIdState.value = !hideCallerIdState.value
            }
        )
        // It uses the same start-only padding, top gap and style as the caption above, so the two
        // captions line up with each other.
        BjnTextView(
            stringResource(R.string.hide_caller_id_caption),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(
                    start = ralnorenDimension.screenSideMargin,
                    top = ralnorenDimension.callNotificationTitleBottomMargin,
                    end = 0.dp,
                    bottom = 0.dp
                ),
            style = ralnorenTypography.metaData2
        )
    }
}


/**
 * The row shows whatever the passed SettingListItem holds, so callers change the marked row by
 * passing items with a different isSelected.
 */
@Composable
fun RowListItem(listItem: SettingListItem){

        RowLeftAndRightAlignedItem(leadingComposable = {
            BjnTextView(text = listItem.textItem)
        }, trailingComposable = {
            if(listItem.isSelected){
                Image(painter = painterResource(id = R.drawable.presence_status_selection),
                    contentDescription = "",
                    modifier =  Modifier.clickable(onClick = {}))
            }


        }, modifier =  Modifier
            .fillMaxWidth()
            .requiredHeight(ralnorenDimension.clearAfterRowHeight)
            .padding(
                start = ralnorenDimension.screenSideMargin,
                top = 0.dp, end = ralnorenDimension.screenSideMargin,
                bottom = 0.dp
            ))
        // A divider is drawn after every row, including the last one in a list.
        BjnDivider()
}
