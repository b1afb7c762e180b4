/*
 * Renders the combined global-search results as one scrolling list with sections for messages,
 * contacts, channels, files and meetings, or a no-match view when nothing is found.
 * SearchAllChildren chooses between the two and forwards its data and callbacks to
 * SearchChildrenListView, which builds the lazy list. A section appears only when it has results
 * and the search text is not blank. Its rows receive the shared recent-search model and the click
 * callbacks for that kind of result.
 */
package com.pelrarex.Base.presentationlogic.ucaas.globalsearch

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.search.NoSearchMatchFound
import com.ralnoren.ucaas.common.presentationlogic.search.SearchViewModel
import com.ralnoren.ucaas.common.presentationlogic.search.recent.RecentSearchViewModel
import com.ralnoren.ucaas.messaging.bussinesslogic.search.MessageSearchViewModel
import com.ralnoren.ucaas.messaging.bussinesslogic.search.model.ChannelSearchResultData
import com.ralnoren.ucaas.messaging.bussinesslogic.search.model.FileSearchResultData
import com.ralnoren.ucaas.messaging.bussinesslogic.search.model.MessageSearchResultData

@Composable
fun SearchAllChildren(
    model: MessageSearchViewModel? = null,
    searchViewModel: SearchViewModel,
    recentSearchViewModel: RecentSearchViewModel,
    messageSearchResultData: MessageSearchResultData?,
    channelSearchResultData: ChannelSearchResultData?,
    enterpriseContactList: List<UserDetails>,
    fileSearchResultData: FileSearchResultData?,
    meetingsList: List<CalendarData>,
    searchText: String,
    seeMore: (start: Int) -> Unit,
    onContactSelected: (userDetails: UserDetails) -> Unit,
    onBackClick: () -> Unit,
    onCalendarItemClick: (data: CalendarData) -> Unit,
    onFileItemClick: (fileName: String, fileId: String) -> Unit
) {
    // The no-match view needs both checks to pass. If model is null, or its check function is
    // null, the safe call gives null, which is not true, so the list is drawn even when every
    // section would be empty.
    if (searchViewModel.checkMeetingAndContactIsNotAvailable(searchText)) {
        if (model?.checkMessageFileAndChannelIsNotAvailable?.invoke(searchText) == true) {
            NoSearchMatchFound()
            return
        }
    }

    // Arguments are passed by position and in a different order from this function's parameters,
    // so adding or reordering parameters on either side must keep them aligned. searchViewModel is
    // not passed on.
    SearchChildrenListView(
        messageSearchResultData,
        searchText,
        model,
        recentSearchViewModel,
        onBackClick,
        seeMore,
        enterpriseContactList,
        onContactSelected,
        fileSearchResultData,
        meetingsList,
        channelSearchResultData,
        onCalendarItemClick,
        onFileItemClick
    )

}


@Composable
fun SearchChildrenListView(
    messageSearchResultData: MessageSearchResultData?,
    searchText: String,
    model: MessageSearchViewModel? = null,
    recentSearchViewModel: RecentSearchViewModel,
    onBackClick: () -> Unit,
    seeMore: (start: Int) -> Unit,
    enterpriseContactList: List<UserDetails>,
    onContactSelected: (userDetails: UserDetails) -> Unit,
    fileSearchResultData: FileSearchResultData?,
    meetingsList: List<CalendarData>,
    channelSearchResultData: ChannelSearchResultData?,
    onCalendarItemClick: (data: CalendarData) -> Unit,
    onFileItemClick: (fileName: String, fileId: String) -> Unit
) {
    // Each section previews at most two results, with a "see more" entry when there are more
    LazyColumn(modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()) {
        // Sections are emitted in a fixed order: messages, contacts, channels, files, then
        // meetings.
        messageSearchResultData?.let {
            if (it.dataCount > 0 && searchText.isNotBlank()) {
                item {
                    with(MessagesHeaderItem) { invoke() }
                }
                // The row count is dataCount capped at 2. For example, dataCount 5 gives 2 rows
                // plus a see-more row, and dataCount 1 gives 1 row and no see-more row.
                val totalMessageDataCount = if (it.dataCount > 2) 2 else it.dataCount
                items(totalMessageDataCount) { index ->
                    MessageResultItem(
                        index,
                        it,
                        model,
                        recentSearchViewModel,
                        onBackClick
                    )
                }

                // The see-more row uses the same threshold as the cap, so it appears exactly when
                // some results are hidden.
                if (it.dataCount > 2) {
                    item {
                        MessageSeeMoreItem(seeMore)
                    }
                }

                // Each section except meetings ends with a 20 dp gap that separates it from the
                // next section.
                item {
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }

        // Contacts and meetings come as plain lists, so their counts use size instead of a
        // dataCount field. Contact rows also get searchText.
        if (enterpriseContactList.isNotEmpty() && searchText.isNotBlank()) {
            item { with(ContactsHeaderItem) { invoke() } }
            val totalContactDataCount =
                if (enterpriseContactList.size > 2) 2 else enterpriseContactList.size
            items(totalContactDataCount) { index ->
                ContactResultItem(
                    index,
                    enterpriseContactList,
                    searchText,
                    recentSearchViewModel,
                    onContactSelected
                )
            }
            // All see-more rows share the single seeMore callback.
            if (enterpriseContactList.size > 2) {
                item {
                    ContactSeeMoreItem(seeMore)
                }
            }
            item {
                Spacer(modifier = Modifier.height(20.dp))
            }
        }

        channelSearchResultData?.let { data ->
            if (data.dataCount > 0 && searchText.isNotBlank()) {
                item {
                    with(ChannelsHeaderItem) { invoke() }
                }
                val totalChannelDataCount = if (data.dataCount > 2) 2 else data.dataCount
                // Channel rows, like message rows, get onBackClick as their action callback.
                items(totalChannelDataCount) { index ->
                    ChannelResultItem(
                        index,
                        data,
                        model,
                        recentSearchViewModel,
                        onBackClick
                    )
                }
                if (data.dataCount > 2) {
                    item {
                        ChannelSeeMoreItem(seeMore)
                    }
                }
                item {
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }

        fileSearchResultData?.let {
            if (it.dataCount > 0 && searchText.isNotBlank()) {
                item {
                    with(FilesHeaderItem) { invoke() }
                }
                val totalFileDataCount = if (it.dataCount > 2) 2 else it.dataCount
                // File rows are the only rows that get onFileItemClick, which passes a file name
                // and an id.
                items(totalFileDataCount) { index ->
                    FileResultItem(
                        index,
                        it,
                        model,
                        recentSearchViewModel,
                        onFileItemClick
                    )
                }
                if (it.dataCount > 2) {
                    item {
                        FileSeeMoreItem(seeMore)
                    }
                }
                item {
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }

        // Meetings are the last section, so no spacer follows them.
        if (meetingsList.isNotEmpty() && searchText.isNotBlank()) {
            item {
                with(MeetingsHeaderItem) { invoke() }
            }
            val totalMeetingCount = if (meetingsList.size > 2) 2 else meetingsList.size
            items(totalMeetingCount) { index ->
                CalendarResultItem(index, searchText, meetingsList, onCalendarItemClick)
            }
            if (meetingsList.size > 2) {
                item {
                    CalendarSeeMoreItem(seeMore)
                }
            }
        }
    }
}
