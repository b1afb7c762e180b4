/*
 * Builds a two-pane contact screen: a contact list on the left, a thin vertical divider, and a
 * right pane showing either the selected contact's detail or a placeholder. A list selection goes
 * out through onItemSelect, and the right pane changes only when the caller passes a new
 * userDetails back in. Both panes size themselves by width fractions from ralnorenDimension.
 */
package com.ralnoren.ucaas.common.presentationlogic.contacthome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.contacthome.list.ContactListRoute
import com.ralnoren.ucaas.common.presentationlogic.userdetail.UserDetailRoute
import com.ralnoren.ucaas.common.presentationlogic.userdetail.UserDetailTypeInfo
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.title2

@Composable
fun ContactListWithDetailView(
    arguments: Pair<String?, String?>,
    onItemSelect: (UserDetails?) -> Unit,
    userDetails: UserDetails?
) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start
    ) {
        // Row measures its children in order, so this fraction is taken of the full width, while
        // the detail pane's fraction applies to what is left after the list and divider.
        ContactListRoute(
            modifier = Modifier.fillMaxWidth(fraction = ralnorenDimension.contactListTableViewWidth),
            arguments = arguments,
            onItemSelected = onItemSelect
        )
        // Width is set equal to the thickness, so the divider takes exactly its line width and
        // spans the full height.
        BjnDivider(
            modifier = Modifier
                .fillMaxHeight()
                .width(ralnorenDimension.dividerHeight),
            thickness = ralnorenDimension.dividerHeight
        )
        // A null userDetails means nothing is selected, so the placeholder fills the right pane.
        userDetails?.let {
            // The back button is hidden and its handler does nothing because the list stays
            // visible beside the detail.
            UserDetailRoute(
                details = it,
                userDetailTypeInfo = UserDetailTypeInfo.ContactDetail,
                showBack = false,
                onBackClick = {},
                modifier = Modifier.fillMaxWidth(fraction = ralnorenDimension.contactDetailTableViewWidth)
            )
        } ?: NoContactDetail()
    }
}

@Composable
fun NoContactDetail() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unspecified tint keeps the drawable's own colors, and the null description marks the
        // icon as decorative, leaving the text below to carry the message.
        Icon(
            painterResource(R.drawable.ic_no_fav_contacts),
            tint = Color.Unspecified,
            contentDescription = null
        )
        BjnTextView(
            text = stringResource(R.string.no_contact_selected),
            modifier = Modifier.padding(ralnorenDimension.noFavouriteContactAddedPadding),
            style = ralnorenTypography.title2
        )
    }
}
