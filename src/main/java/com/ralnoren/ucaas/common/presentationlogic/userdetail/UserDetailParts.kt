/*
 * Small pieces of the user detail screen: a favourite click handler, the body that switches
 * between profile and contact information, and the header's back and edit slots.
 * FavouriteClickHandler is a plain function rather than a composable, so it can be called from a
 * click lambda. The composables take their callbacks and view model from the caller and keep no
 * state of their own.
 */
package com.ralnoren.ucaas.common.presentationlogic.userdetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.contacthome.detail.ContactDetailInfo
import com.ralnoren.ucaas.common.presentationlogic.contacthome.detail.ContactDetailViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.profiledetail.ProfileDetailInfo
import com.ralnoren.ucaas.common.theme.ctaTextColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension

/** Toggles the favourite state of the contact and opens the dialog that reports the result. */
fun FavouriteClickHandler(
    details: UserDetails?,
    showFavouriteDialog: MutableState<Boolean>,
    contactDetailViewModel: ContactDetailViewModel
) {
    // With null details neither step runs, so no favourite change is sent and the dialog flag
    // keeps its current value; otherwise the view model gets the click before the dialog is
    // opened.
    details?.let {
        contactDetailViewModel.onFavouriteClick(it)
        showFavouriteDialog.value = true
    }
}

/** Body of the detail screen: the contact's or the signed-in user's own information. */
@Composable
fun UserProfileContent(
    userDetailTypeInfo: UserDetailTypeInfo,
    viewModel: ContactDetailOptionsViewModel,
    details: UserDetails?
) {
    // Only ProfileDetail shows the signed-in user's own information; every other type,
    // ContactDetail included, falls to the contact view, and both get the same options view model.
    when (userDetailTypeInfo) {
        UserDetailTypeInfo.ProfileDetail -> ProfileDetailInfo(details, viewModel)
        else -> ContactDetailInfo(details, viewModel)
    }
}

/** Back button of the profile detail header, shown only when [showBack] is set. */
@Composable
fun UserProfileHeaderStart(onBackClick: () -> Unit, showBack: Boolean) {
    // When showBack is false nothing is emitted, so the header's start slot stays empty.
    if (showBack) {
        BjnImageButton(
            onClick = { onBackClick() },
            painter = painterResource(id = R.drawable.ucaas_back_navigation_arrow),
            contentDescription = stringResource(id = R.string.back)
        )
    }
}

/** Edit action of the profile detail header. */
@Composable
fun UserProfileHeaderEnd(onActionClick: () -> Unit) {
    // The padding comes after clickable in the chain, so the padded area is part of the click
    // target too.
    BjnTextView(
        text = stringResource(id = R.string.edit),
        modifier = Modifier
            .clickable(onClick = onActionClick)
            .padding(end = ralnorenDimension.favouriteSideMargin),
        color = ralnorenColors.ctaTextColor
    )
}
