/*
 * Renders contact search results as one scrolling list: a favourites section, then a company
 * section. Each section is added only when its list has entries. A blank query renders nothing.
 * Non-blank text with both lists empty shows the no-match view instead of the list. Each row shows
 * the contact's picture and details, and a tap reports the contact through onContactSelected.
 */
package com.ralnoren.ucaas.common.presentationlogic.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.contacthome.list.DetailsComposable
import com.ralnoren.ucaas.common.presentationlogic.utility.ProfilePictureUI
import com.ralnoren.ucaas.common.theme.ralnorenDimension

/**
 * Contact tab of the search screen: favourite matches, then company matches, each under its own
 * header. A query with no match in either list shows the no-match view.
 */
@Composable
fun SearchContacts(
    enterpriseList: List<UserDetails>,
    favoriteList: List<UserDetails>,
    searchViewModel: SearchViewModel,
    query: String,
    onContactSelected: (UserDetails) -> Unit,
) {
    // Blank text, spaces included, emits no content at all, not even the no-match view.
    if (query.isBlank()) return
    if (enterpriseList.isEmpty() && favoriteList.isEmpty()) {
        NoSearchMatchFound()
        return
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        if (favoriteList.isNotEmpty()) {
            // A section's header and its rows are added together, so an empty list leaves out
            // both.
            item { with(FavouritesHeaderLambda) { invoke() } }
            contactItems(favoriteList, onContactSelected)
        }
        if (enterpriseList.isNotEmpty()) {
            item { with(CompanyHeaderLambda) { invoke() } }
            contactItems(enterpriseList, onContactSelected)
        }
    }
}

private fun LazyListScope.contactItems(contacts: List<UserDetails>, onContactSelected: (UserDetails) -> Unit) {
    // Rows are keyed by position, since no key is given. clickable comes before the padding, so
    // the padding is part of the tap area.
    items(contacts) { contact ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onContactSelected(contact) }
                .padding(
                    horizontal = ralnorenDimension.searchItemHorizontalPadding,
                    vertical = ralnorenDimension.searchItemVerticalPadding
                ),
            horizontalArrangement = Arrangement.spacedBy(ralnorenDimension.searchItemHorizontalPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ProfilePictureUI(Modifier.size(ralnorenDimension.profileItemIconSize), contact.profilePictureUrl)
            // The weight gives the details all the width left after the fixed-size picture.
            DetailsComposable(contact.title, contact, Modifier.weight(1f))
        }
    }
}
