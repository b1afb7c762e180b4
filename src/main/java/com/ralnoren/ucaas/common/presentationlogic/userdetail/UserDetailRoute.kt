/*
 * Composables for a user detail screen that shows either a contact layout or a profile layout.
 * UserDetailRoute picks a header from userDetailTypeInfo and passes it into UserProfileScreen.
 * That screen places the header above a scrolling content body and asks
 * ContactDetailOptionsViewModel to subscribe to presence changes for the shown id. The contact
 * header reads favourite state from ContactDetailViewModel, sends star clicks to
 * FavouriteClickHandler and shows a confirmation dialog driven by a saveable flag. The profile
 * header only wires back and action callbacks.
 */
package com.ralnoren.ucaas.common.presentationlogic.userdetail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.contacthome.detail.ContactDetailViewModel
import com.ralnoren.ucaas.common.presentationlogic.dialog.BjnMessageDialog
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.ScreenRootColumn
import com.ralnoren.ucaas.common.presentationlogic.utility.Header
import com.ralnoren.ucaas.common.presentationlogic.utility.ScrollableColumn
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import org.koin.androidx.compose.getViewModel

/**
 * Shows the contact or profile detail screen, depending on [userDetailTypeInfo].
 */
@Composable
fun UserDetailRoute(
    details: UserDetails?,
    userDetailTypeInfo: UserDetailTypeInfo,
    showBack :Boolean=true,
    onBackClick: () -> Unit,
    onActionClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
        .fillMaxSize()
){
    // While this composable is in composition, the system back press goes to the same onBackClick
    // as the header's back button.
    BackHandler {
        onBackClick()
    }
    // Only these two values draw anything; any other userDetailTypeInfo leaves the route empty
    // apart from the back handler.
    if (userDetailTypeInfo==UserDetailTypeInfo.ContactDetail){
        // The ContactDetailViewModel is resolved only on the contact branch, since the profile
        // header does not take it.
        var contactDetailViewModel = getViewModel<ContactDetailViewModel>()
        UserProfileScreen(modifier,details,userDetailTypeInfo,detailHeader={
            UserContactProfileDetailHeader(details,contactDetailViewModel,onBackClick,showBack)
        })

    }else if (userDetailTypeInfo==UserDetailTypeInfo.ProfileDetail){
        // A null onActionClick becomes a no-op lambda, so the profile header always receives a
        // callback.
        UserProfileScreen(modifier,details,userDetailTypeInfo,detailHeader = {
            UserProfileDetailHeader(onBackClick,onActionClick?:{},showBack)
        })
    }

}

@Composable
fun UserProfileScreen(modifier: Modifier,
                      details: UserDetails?,
                      userDetailTypeInfo: UserDetailTypeInfo,
                      detailHeader: @Composable (() -> Unit)
){
    ScreenRootColumn {
        Column(modifier) {
            // Resolved for both screen types and handed to UserProfileContent, so header and
            // content share presence data from one instance.
            val viewModel: ContactDetailOptionsViewModel = getViewModel()
            // This call runs on every recomposition of the column, not once, and receives null
            // when details is null.
            viewModel.subscribeToContactPresenceChanges(details?.id)
            detailHeader()
            ScrollableColumn(
                uiContent = {
                    UserProfileContent(userDetailTypeInfo,viewModel,details)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .background(ralnorenColors.backgroundColor)
            )

        }
    }
}
@Composable
fun UserContactProfileDetailHeader(
    details: UserDetails?,
    contactDetailViewModel: ContactDetailViewModel,
    onBackClick: () -> Unit,
    showBack :Boolean=true
){
    // favState selects both the star icon and the dialog message, so both follow the
    // favouriteContact flow.
    val favState  by contactDetailViewModel.favouriteContact.collectAsState()
    var showMoreOptions by remember { mutableStateOf(false) }
    // rememberSaveable keeps the dialog open across configuration changes, while the plain
    // remember above resets the menu to collapsed.
    val showFavouriteDialog = rememberSaveable { mutableStateOf(false) }
    // Skipped when details is null, leaving favState at whatever the flow already holds; otherwise
    // it runs on each recomposition.
    details?.let {
        contactDetailViewModel.isFavourite(it.id)
    }
    Header(
        "",
        leadingContent = {
            if(showBack) {
                BjnImageButton(onClick = { onBackClick() },
                    painter = painterResource(id = R.drawable.ucaas_back_navigation_arrow),
                    contentDescription = stringResource(id = R.string.back)
                )
            }
        },
        trailingContent = {
            Row(
                verticalAlignment = Alignment.CenterVertically)
            {
                // The dialog flag is passed in so the handler can open the confirmation dialog
                // after changing the favourite.
                FavouriteContact(isSelected = favState, onClick = {
                    FavouriteClickHandler(details = details,
                        showFavouriteDialog = showFavouriteDialog,
                        contactDetailViewModel = contactDetailViewModel)
                })

                // Menu expansion is hoisted here; DetailMoreOption reports each new value through
                // onExpandClick.
                DetailMoreOption(expanded = showMoreOptions,
                    onExpandClick = {showMoreOptions = it},
                    contactDetailViewModel = contactDetailViewModel,
                    details = details
                    )
            }
        }
    )
    // The message is chosen at display time: favState true shows added_to_favourite, false shows
    // removed_to_favourite.
    if (showFavouriteDialog.value) {
        BjnMessageDialog(showFavouriteDialog, message = stringResource(
            if (favState) R.string.added_to_favourite else R.string.removed_to_favourite
        )
        )
    }
}
@Composable
private fun UserProfileDetailHeader(onBackClick: () -> Unit,
                            onActionClick: () -> Unit,showBack: Boolean =true){
    // The back visibility goes to the start section and the action callback to the end section.
    Header(
        "",
        leadingContent = {
            UserProfileHeaderStart(onBackClick,showBack)
        },
        trailingContent = {
            UserProfileHeaderEnd(onActionClick)
        }
    )
}

@Composable
fun FavouriteContact(
    isSelected: Boolean,
    onClick: () -> Unit= {},
) {
    // Only the end padding is set, using favouriteSideMargin. The content description stays
    // add_to_favorites whether or not the star is selected.
    BjnImageButton(
        onClick = {
            onClick()
        },
        modifier = Modifier.padding(start=0.dp, end=ralnorenDimension.favouriteSideMargin, top=0.dp, bottom=0.dp),
        painter = if (isSelected) painterResource(id = R.drawable.ic_star_icon_selected)
        else painterResource(id = R.drawable.ic_star_icon_unselected),
        contentDescription = stringResource(
            id = R.string.add_to_favorites,
        )
    )
}
