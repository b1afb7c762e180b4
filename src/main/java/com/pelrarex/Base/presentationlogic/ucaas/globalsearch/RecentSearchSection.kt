package com.pelrarex.Base.presentationlogic.ucaas.globalsearch

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.ExperimentalPagerApi
import com.rensatia.contact.recent.RecentSearchHint
import com.rensatia.contact.recent.SelectedTab
import com.rensatia.contact.recent.SubjectType
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.search.SearchTab
import com.ralnoren.ucaas.common.presentationlogic.search.SearchViewModel
import com.ralnoren.ucaas.common.presentationlogic.search.recent.RecentSearchSimpleView
import com.ralnoren.ucaas.common.presentationlogic.search.recent.RecentSearchTitleWithDescBlock
import com.ralnoren.ucaas.common.presentationlogic.search.recent.RecentSearchViewModel
import com.ralnoren.ucaas.messaging.bussinesslogic.search.MessageSearchViewModel
import com.pelvatix.messaging.ui.FileIconProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The recent searches, shown while the query is empty. A saved query is typed in again and its
 * tab opened; a saved contact, message, channel or file is opened the way its result row opens
 * it; a saved meeting searches its text again on the meetings tab.
 */
@Composable
fun RecentSearchSection(
    query: MutableState<String>,
    onContactSelected: (UserDetails) -> Unit,
    searchViewModel: SearchViewModel,
    messageSearchViewModel: MessageSearchViewModel?,
    recentSearchViewModel: RecentSearchViewModel,
    coroutineScope: CoroutineScope,
    onBackClick: () -> Unit,
    onMeetingEventClick: (CalendarData?) -> Unit,
    onFileItemClick: (String, String?) -> Unit,
) {
    if (query.value.isNotEmpty()) return
    val hints by recentSearchViewModel.recentSearchHints.collectAsState()
    val onHintClick: (RecentSearchHint) -> Unit = { hint ->
        when (hint.subjectType) {
            SubjectType.Contact.name -> coroutineScope.launch {
                recentSearchViewModel.getContactDetail(hint.subjectId)?.let(onContactSelected)
            }
            SubjectType.Message.name -> {
                messageSearchViewModel?.onMessageItemClick(hint.messageConversationId, hint.subjectId)
                onBackClick()
            }
            SubjectType.Channel.name -> {
                messageSearchViewModel?.onMessageItemClick(hint.messageConversationId, 0)
                onBackClick()
            }
            SubjectType.File.name -> hint.fileUrl?.let { onFileItemClick(it, hint.mimeType) }
            SubjectType.Meeting.name -> searchAgain(hint.searchKey, SearchTab.MEETINGS_TAB, query, searchViewModel, messageSearchViewModel, coroutineScope)
            else -> searchAgain(hint.searchKey, tabPosition(hint.selectedTab), query, searchViewModel, messageSearchViewModel, coroutineScope)
        }
    }
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        items(hints) { hint ->
            if (hint.subjectType == SubjectType.None.name) {
                RecentSearchSimpleView(hint, recentSearchViewModel, onHintClick)
            } else {
                RecentSearchTitleWithDescBlock(hint, recentSearchViewModel, onHintClick, FileIconProvider::getFileIcon)
            }
        }
    }
}

private fun tabPosition(tabName: String?): Int = when (tabName) {
    SelectedTab.Message.name -> SearchTab.MESSAGE_TAB
    SelectedTab.Contact.name -> SearchTab.CONTACT_TAB
    SelectedTab.Channel.name -> SearchTab.CHANNEL_TAB
    SelectedTab.File.name -> SearchTab.FILE_TAB
    SelectedTab.Meeting.name -> SearchTab.MEETINGS_TAB
    else -> SearchTab.ALL_TAB
}

@OptIn(ExperimentalPagerApi::class)
private fun searchAgain(
    key: String?,
    tabPosition: Int,
    query: MutableState<String>,
    searchViewModel: SearchViewModel,
    messageSearchViewModel: MessageSearchViewModel?,
    coroutineScope: CoroutineScope
) {
    if (key.isNullOrEmpty()) return
    query.value = key
    searchViewModel.onSearchResultQuery(key)
    messageSearchViewModel?.onSearchResultQuery(key)
    coroutineScope.launch {
        searchViewModel.onQueryChanged(key)
        val page = searchViewModel.searchTabs.listOfTabs.indexOfFirst { it.position == tabPosition }
        if (page >= 0) searchViewModel.pagerState.animateScrollToPage(page)
    }
}
