package com.pelrarex.Base.presentationlogic.ucaas.globalsearch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.contacthome.list.DetailsComposable
import com.ralnoren.ucaas.common.presentationlogic.search.SearchTab
import com.ralnoren.ucaas.common.presentationlogic.search.SearchTabs
import com.ralnoren.ucaas.common.presentationlogic.search.SeeMore
import com.ralnoren.ucaas.common.presentationlogic.search.recent.RecentSearchViewModel
import com.ralnoren.ucaas.common.presentationlogic.utility.ProfilePictureUI
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.messaging.bussinesslogic.search.FileItemCell
import com.ralnoren.ucaas.messaging.bussinesslogic.search.MessageItemCell
import com.ralnoren.ucaas.messaging.bussinesslogic.search.MessageSearchViewModel
import com.ralnoren.ucaas.messaging.bussinesslogic.search.channel.ChannelItemCell
import com.ralnoren.ucaas.messaging.bussinesslogic.search.model.ChannelSearchResultData
import com.ralnoren.ucaas.messaging.bussinesslogic.search.model.FileSearchResultData
import com.ralnoren.ucaas.messaging.bussinesslogic.search.model.MessageSearchResultData
import org.koin.compose.koinInject

// The rows of the "All" search tab: each shows one result of a section the way that section's own
// tab does, and the see-more entries turn the pager to that tab.

@Composable
fun MessageResultItem(
    index: Int,
    data: MessageSearchResultData,
    model: MessageSearchViewModel?,
    recentSearchViewModel: RecentSearchViewModel,
    onBackClick: () -> Unit
) = MessageItemCell(data, model, recentSearchViewModel, index, onBackClick)

@Composable
fun ContactResultItem(
    index: Int,
    contacts: List<UserDetails>,
    searchText: String,
    recentSearchViewModel: RecentSearchViewModel,
    onContactSelected: (UserDetails) -> Unit
) {
    val contact = contacts[index]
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
        DetailsComposable(contact.title, contact, Modifier.weight(1f))
    }
}

@Composable
fun ChannelResultItem(
    index: Int,
    data: ChannelSearchResultData,
    model: MessageSearchViewModel?,
    recentSearchViewModel: RecentSearchViewModel,
    onBackClick: () -> Unit
) = ChannelItemCell(data, model, recentSearchViewModel, index, onBackClick)

@Composable
fun FileResultItem(
    index: Int,
    data: FileSearchResultData,
    model: MessageSearchViewModel?,
    recentSearchViewModel: RecentSearchViewModel,
    onFileItemClick: (String, String) -> Unit
) = FileItemCell(data, model, recentSearchViewModel, index, onFileItemClick)

@Composable
fun CalendarResultItem(
    index: Int,
    searchText: String,
    meetings: List<CalendarData>,
    onCalendarItemClick: (CalendarData) -> Unit
) = MeetingItemCell(searchText, meetings[index], onCalendarItemClick)

@Composable
fun MessageSeeMoreItem(seeMore: (Int) -> Unit) = SeeMoreTab(SearchTab.Message, seeMore)

@Composable
fun ContactSeeMoreItem(seeMore: (Int) -> Unit) = SeeMoreTab(SearchTab.Contacts, seeMore)

@Composable
fun ChannelSeeMoreItem(seeMore: (Int) -> Unit) = SeeMoreTab(SearchTab.Channels, seeMore)

@Composable
fun FileSeeMoreItem(seeMore: (Int) -> Unit) = SeeMoreTab(SearchTab.Files, seeMore)

@Composable
fun CalendarSeeMoreItem(seeMore: (Int) -> Unit) = SeeMoreTab(SearchTab.Meetings, seeMore)

/** The pager page of a tab depends on which tabs the user has, so it is looked up in the tab list. */
@Composable
private fun SeeMoreTab(tab: SearchTab, seeMore: (Int) -> Unit) {
    val page = koinInject<SearchTabs>().listOfTabs.indexOf(tab)
    SeeMore { if (page >= 0) seeMore(page) }
}
