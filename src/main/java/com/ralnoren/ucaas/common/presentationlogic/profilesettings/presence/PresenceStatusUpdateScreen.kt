/*
 * Shows the four presence choices as rows under a header with a back arrow. Each composition
 * rebuilds the entries from the availabilityStatus state. Reading its value here makes the screen
 * recompose when that state changes, which moves the check mark. A tap only hands the picked
 * status to the view model to publish, and nothing on this screen changes the selection locally.
 * Back, by the header arrow or by the system back, navigates up.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.presence

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.rensatia.presence.AvailabilityStatus
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.ScreenRootColumn
import com.ralnoren.ucaas.common.presentationlogic.utility.Header
import com.ralnoren.ucaas.common.presentationlogic.utility.RowLeftAndRightAlignedItem
import com.ralnoren.ucaas.common.presentationlogic.utility.getStatusIcon
import com.ralnoren.ucaas.common.presentationlogic.utility.getStatusString
import com.ralnoren.ucaas.common.theme.ralnorenDimension

/**
 * The presence status page the profile's status row opens: each availability with the icon and label
 * the profile row shows for it; the current one is marked, and a tap publishes the picked one.
 */
@Composable
fun PresenceStatusUpdateScreen(
    navController: NavController,
    availabilityStatus: State<AvailabilityStatus>,
    presenceStatusUpdateViewModel: PresenceStatusUpdateViewModel
) {
    // System back goes through the same navigateUp as the header arrow.
    BackHandler { navController.navigateUp() }
    // The order of this list is the order of the rows: Available, Away, Do Not Disturb, then
    // Offline.
    val presences = listOf(
        AvailabilityStatus.Available, AvailabilityStatus.Away, AvailabilityStatus.DoNotDisturb, AvailabilityStatus.Offline
    ).map { status ->
        val icon = status.getStatusIcon()
        // The label is looked up from the icon's string. Only Available gets the Available item
        // type; Away, Do Not Disturb and Offline all become UnAvailable. isSelected is true for at
        // most one entry, the one equal to the state's current value.
        Presence(
            stringResource(icon.getStatusString()), icon, isSelected = status == availabilityStatus.value,
            itemType = if (status == AvailabilityStatus.Available) PresenceItemType.Available else PresenceItemType.UnAvailable,
            availability = status
        )
    }
    ScreenRootColumn {
        Header(
            headerLabel = stringResource(R.string.contact_status),
            leadingContent = {
                BjnImageButton(
                    { navController.navigateUp() },
                    Modifier.padding(start = ralnorenDimension.screenSideMargin),
                    painterResource(R.drawable.ucaas_back_navigation_arrow),
                    contentDescription = stringResource(R.string.back)
                )
            }
        )
        // clickable comes before the side padding, so the whole row width, margins included, takes
        // the tap. requiredHeight fixes the row height whatever the parent allows.
        presences.forEach { presence ->
            RowLeftAndRightAlignedItem(
                leadingComposable = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painterResource(presence.drawableId!!),
                            contentDescription = "",
                            Modifier
                                .padding(end = ralnorenDimension.presenceAvailabilityStatusIconPadding)
                                .size(ralnorenDimension.presenceAvailabilityStatusIcon)
                        )
                        BjnTextView(text = presence.status!!)
                    }
                },
                trailingComposable = {
                    if (presence.isSelected) {
                        // The mark appears only on the selected row; the other rows leave the
                        // trailing slot empty.
                        Image(painterResource(R.drawable.presence_status_selection), contentDescription = "")
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .requiredHeight(ralnorenDimension.clearAfterRowHeight)
                    .clickable { presenceStatusUpdateViewModel.updateAvailabilityStatus(presence.availability) }
                    .padding(start = ralnorenDimension.screenSideMargin, end = ralnorenDimension.screenSideMargin)
            )
            // Every row gets a divider below it, the last one included.
            BjnDivider()
        }
    }
}
