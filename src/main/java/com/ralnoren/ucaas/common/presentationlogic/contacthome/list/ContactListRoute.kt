/*
 * Builds the contacts page from top to bottom: the app bar, the tab bar and a divider, then either
 * a prompt for empty favourites or a pull-to-refresh list. It gets ContactListViewModel from Koin
 * and collects its three StateFlows as Compose state, so each emission recomposes the page. Tab
 * changes, refresh, and profile and search taps are passed back to the view model, and a tapped
 * row goes to the caller's onItemSelected. Only the second element of arguments is read here, as
 * the title.
 */
package com.ralnoren.ucaas.common.presentationlogic.contacthome.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.contacthome.ContactScreenTabs
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.homepagetopbar.GlobalAppBar
import com.ralnoren.ucaas.common.presentationlogic.utility.ProfilePictureUI
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import org.koin.androidx.compose.koinViewModel

/**
 * The contacts list under the app bar, with the All and Favourites tabs. [arguments] holds the
 * profile picture URL and the page title; a tapped contact goes to [onItemSelected].
 */
@Composable
fun ContactListRoute(
    modifier: Modifier = Modifier,
    arguments: Pair<String?, String?>,
    onItemSelected: (UserDetails?) -> Unit
) {
    // koinViewModel returns the instance held by the current ViewModelStoreOwner, so recomposition
    // does not create a new one or restart its loads.
    val viewModel: ContactListViewModel = koinViewModel()
    // collectAsState starts from each flow's current value, so the first frame shows the All tab
    // and empty lists until the loads emit.
    val state by viewModel.state.collectAsState()
    val contacts by viewModel.contacts.collectAsState()
    val favourites by viewModel.favourites.collectAsState()

    Column(modifier = modifier.fillMaxSize()) {
        GlobalAppBar(
            title = arguments.second.orEmpty(),
            displaySearchIcon = true,
            onProfileIconClick = { viewModel.onProfileClick() },
            onSearchIconClick = { viewModel.onSearchClick() }
        )
        // Choosing a tab writes both selectedTab and the pager position, and choosing Favourites
        // also reloads the favourites.
        ContactTabBar(tabSelected = state.selectedTab, onTabSelected = { viewModel.onTabSelected(it) })
        BjnDivider(thickness = ralnorenDimension.dividerHeight)
        // Only the else branch below reads this. On the All tab it is the full list even when that
        // list is empty.
        val shown = if (state.selectedTab == ContactScreenTabs.Favourites) favourites else contacts
        // Only an empty Favourites tab gets the prompt, and that prompt replaces the
        // pull-to-refresh. An empty All tab still shows the refreshable, empty list. Tapping the
        // prompt switches back to All.
        if (state.selectedTab == ContactScreenTabs.Favourites && favourites.isEmpty()) {
            NoFavouriteContact(onClick = { viewModel.onTabSelected(ContactScreenTabs.All) })
        } else {
            // The spinner follows pullToRefreshSpinner. refresh() sets it at once and clears it
            // after the sync and the favourites reload have been started.
            SwipeRefresh(
                state = rememberSwipeRefreshState(isRefreshing = state.pullToRefreshSpinner),
                onRefresh = { viewModel.refresh() }
            ) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // No key is given, so rows are identified by their position in shown.
                    items(shown) { contact ->
                        ContactListItem(contact, onClick = { onItemSelected(contact) })
                    }
                }
            }
        }
    }
}

/**
 * A tappable row of fixed height: a spacer, the picture, another spacer, then the details taking
 * the rest of the width.
 */
@Composable
private fun ContactListItem(contact: UserDetails, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(ralnorenDimension.contactListItemHeight)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(ralnorenDimension.contactSpacerWidth))
        ProfilePictureUI(
            modifier = Modifier.size(ralnorenDimension.contactListItemImageSize),
            url = contact.profilePictureUrl
        )
        Spacer(modifier = Modifier.width(ralnorenDimension.contactSpacerWidth))
        // Title is preferred and company is used only when title is null. An empty title ("") is
        // passed on as is, and DetailsComposable hides an empty subtitle, so that row shows
        // neither.
        DetailsComposable(contact.title ?: contact.company, contact, Modifier.weight(1f))
    }
}
