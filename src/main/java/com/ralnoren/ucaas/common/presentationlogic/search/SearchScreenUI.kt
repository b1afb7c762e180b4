/*
 * Builds a Compose search screen with a search bar, a tab row, an error overlay, a recent-search
 * section and a swipeable pager of result pages. Typed text lives in saveable state. Each change
 * is passed to the search view model and, when messaging is enabled, to the message search view
 * model. Their result flows are collected as state and handed to the per-tab composables. Page
 * indices pass through the view model's pageValue to get a content code from 0 to 5. The pager
 * uses that code to pick a page, and currentPage uses it to name the tab stored with a saved query
 * hint.
 */
package com.ralnoren.ucaas.common.presentationlogic.search

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import com.rensatia.contact.recent.RecentSearchHint
import com.rensatia.contact.recent.SubjectType
import com.rensatia.contact.recent.SelectedTab
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.search.recent.RecentSearchViewModel
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.messaging.bussinesslogic.search.MessageSearchViewModel
import com.ralnoren.ucaas.messaging.bussinesslogic.search.SearchFile
import com.ralnoren.ucaas.messaging.bussinesslogic.search.SearchMessages
import com.ralnoren.ucaas.messaging.bussinesslogic.search.channel.SearchChannels
import com.ralnoren.ucaas.messaging.bussinesslogic.search.model.ChannelSearchResultData
import com.ralnoren.ucaas.messaging.bussinesslogic.search.model.FileSearchResultData
import com.ralnoren.ucaas.messaging.bussinesslogic.search.model.MessageSearchResultData
import com.pelrarex.Base.presentationlogic.ucaas.globalsearch.RecentSearchSection
import com.pelrarex.Base.presentationlogic.ucaas.globalsearch.SearchAllChildren
import com.pelrarex.Base.presentationlogic.ucaas.globalsearch.SearchBar
import com.pelrarex.Base.presentationlogic.ucaas.globalsearch.SearchMeetings
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import timber.log.Timber

/**
 * Shows the caller's error composable while the shared flag is true and starts a timed reset of
 * that flag. The caller owns both states, so it sets the message and raises the flag to show an
 * error.
 */
@Composable
internal fun NotifyError(
    notifyError: MutableState<Boolean>,
    errorNotifyUIOnItemClick: @Composable (String) -> Unit,
    coroutineScope: CoroutineScope,
    errorMessage: MutableState<String>,
) {
    // This is read on every recomposition while the flag holds. A message changed during display
    // appears at once without restarting the timer.
    if (notifyError.value) {
        errorNotifyUIOnItemClick(errorMessage.value)
    }
    // The key is the flag's value, so setting it to true while it is already true leaves the key
    // unchanged and does not extend the 1500 ms display. When the flag drops to false, the effect
    // restarts and does nothing.
    LaunchedEffect(notifyError.value) {
        // A new 1500 ms timer starts each time the flag becomes true. Clearing the flag hides the error UI on the next
        // recomposition. If the effect is cancelled first, the flag stays set.
        if (notifyError.value) {
            initTimer(1500L) {
                Timber.tag("SearchUI").d("Timer Finished")
                notifyError.value = false
            }
        }
    }
}

/**
 * Suspends the calling coroutine for the given number of milliseconds, then runs the callback on
 * that same coroutine. If the coroutine is cancelled during the delay, delay throws and the
 * callback never runs.
 */
suspend fun initTimer(time: Long, onTimerFinish: () -> Unit) {
    delay(time)
    onTimerFinish()
}

/**
 * Hosts the result pages. The page count comes from getTabCount, and each page index is translated
 * by pageValue into a content code. For example, if pageValue(1) returns 2, the second page shows
 * contacts. A code outside 0 to 5 renders an empty page.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun HorizontalPagerView(
    pagerState: PagerState,
    allTab: @Composable () -> Unit,
    messageTab: @Composable () -> Unit,
    contactTab: @Composable () -> Unit,
    channelTab: @Composable () -> Unit,
    fileTab: @Composable () -> Unit,
    meetingTab: @Composable () -> Unit,
    searchViewModel: SearchViewModel,
) {
    HorizontalPager(
        count = searchViewModel.getTabCount(),
        modifier = Modifier.fillMaxHeight(),
        state = pagerState,
        userScrollEnabled = true,
    ) { page ->
        when (searchViewModel.pageValue(page)) {
            // The codes follow the same 0 to 5 order that currentPage uses for tab names, so the
            // two mappings must change together.
            0 -> allTab()
            1 -> messageTab()
            2 -> contactTab()
            3 -> channelTab()
            4 -> fileTab()
            5 -> meetingTab()
        }
    }
}

/**
 * Top-level search screen. View models come from Koin. Navigation callbacks and the error flag and
 * message are supplied by the caller, and only NotifyError reads the flag and message.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun SearchUI(
    onBackClick: () -> Unit,
    onContactSelected: (UserDetails) -> Unit,
    onMeetingEventClick: (CalendarData?) -> Unit,
    onFileItemClick: (String, String?) -> Unit,
    notifyErrorOnItemClick: @Composable (String) -> Unit,
    notifyError: MutableState<Boolean>,
    errorMessage: MutableState<String>,
) {
    val searchViewModel: SearchViewModel = koinViewModel()
    val recentSearchViewModel: RecentSearchViewModel = koinViewModel()

    val enterpriseListResults by searchViewModel.enterpriseContactSearchResult.collectAsState()
    val favoritesListResults by searchViewModel.favoritesContactSearchResult.collectAsState()
    val meetingsListResults by searchViewModel.meetingsSearchResult.collectAsState()

    // The message search view model is created only when the messaging feature is enabled.
    // Otherwise it is null, and the message, file and channel results below are null too.
    val messageViewModel: MessageSearchViewModel? =
        if (searchViewModel.isMessageFeatureEnable()) {
            koinViewModel<MessageSearchViewModel>()
        } else {
            null
        }

    // collectAsState runs only in the non-null branch, so no flow is collected when messaging is
    // off.
    val messageSearchResult: MessageSearchResultData? =
        if (messageViewModel != null) {
            messageViewModel.messageSearchResult.collectAsState().value
        } else {
            null
        }

    val fileSearchResultData: FileSearchResultData? = if (messageViewModel != null) {
        messageViewModel.fileSearchResult.collectAsState().value
    } else {
        null
    }

    val channelSearchResultData: ChannelSearchResultData? = if (messageViewModel != null) {
        messageViewModel.channelSearchResultsData.collectAsState().value
    } else {
        null
    }

    val coroutineScope = rememberCoroutineScope()
    // Saveable, so the typed query survives configuration changes. Whether it is empty decides
    // which pager state drives the tab row.
    val query = rememberSaveable { mutableStateOf("") }
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    val featureSelection = rememberSaveable { mutableStateOf(-1) }

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .pointerInput(Unit) {
                    // A tap anywhere on the screen clears focus from the search field.
                    detectTapGestures(onTap = { focusManager.clearFocus() })
                }
                .background(color = ralnorenColors.backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // On each text change, the query state is updated first and both view models are told
        // synchronously. Then onQueryChanged is launched in the screen's scope, so it is cancelled
        // when the screen leaves composition.
        SearchBar(
            text = query,
            searchViewModel = searchViewModel,
            messageSearchViewModel = messageViewModel,
            onBackClick = onBackClick,
            keyboardEvents = { focusManager.clearFocus() },
            savedRecentSearchData = { mQuery ->
                if (query.value.isNotEmpty()) {
                    // The hint key comes from the query state, and nothing is saved while it is
                    // empty. The tab name comes from the search pager's page. For example, page 4
                    // with pageValue returning 4 stores "File".
                    recentSearchViewModel.saveSearchHint(
                        recentSearchHint = RecentSearchHint(
                            searchKey = query.value,
                            selectedTab = currentPage(
                                searchViewModel.pageValue(
                                    searchViewModel.pagerState.currentPage
                                )
                            )
                        )
                    )
                }
            },
            onTextChange = { searchQuery ->
                query.value = searchQuery
                searchViewModel.onSearchResultQuery(searchQuery)
                messageViewModel?.onSearchResultQuery(searchQuery)
                coroutineScope.launch { searchViewModel.onQueryChanged(searchQuery) }
            })
        // With text entered, the tab row follows the search pager. With an empty query, it follows
        // the recent-search pager.
        val pagerState =
            if (query.value.isNotEmpty()) searchViewModel.pagerState else recentSearchViewModel.pagerState
        // The Box stacks its children, so the error UI is drawn over the tab row instead of
        // pushing the content down.
        Box(modifier = Modifier.wrapContentSize()) {
            // A tab click animates whichever pager state was chosen above, using the screen's
            // coroutine scope.
            BasicScrollableTabLayout(
                pagerState = pagerState,
                onTabSelected = { coroutineScope.launch { pagerState.animateScrollToPage(it) } },
                searchViewModel = searchViewModel
            )
            NotifyError(
                notifyError = notifyError,
                errorNotifyUIOnItemClick = notifyErrorOnItemClick,
                coroutineScope = coroutineScope,
                errorMessage = errorMessage
            )
        }
        RecentSearchSection(
            query = query,
            onContactSelected = onContactSelected,
            searchViewModel = searchViewModel,
            messageSearchViewModel = messageViewModel,
            recentSearchViewModel = recentSearchViewModel,
            coroutineScope = coroutineScope,
            onBackClick = onBackClick,
            onMeetingEventClick = onMeetingEventClick,
            onFileItemClick = onFileItemClick,
        )
        // Results are always bound to the search pager state, not the recent-search one.
        HorizontalPagerView(
            pagerState = searchViewModel.pagerState,
            allTab = {
                SearchAllChildren(
                    messageViewModel,
                    searchViewModel,
                    recentSearchViewModel,
                    messageSearchResult,
                    channelSearchResultData,
                    enterpriseListResults,
                    fileSearchResultData,
                    meetingsListResults.calendarMeetingList,
                    query.value,
                    { coroutineScope.launch { searchViewModel.pagerState.animateScrollToPage(it) } },
                    {
                        // Both contact entry points, from the All tab and from the Contacts tab,
                        // save the hint before forwarding the selection, and both pass an empty
                        // filter name.
                        contactEventHandling(
                            it,
                            query.value,
                            recentSearchViewModel,
                            "",
                            onContactSelected
                        )
                    },
                    onBackClick,
                    { onMeetingEventClick(it) },
                    onFileItemClick,
                )
            },
            messageTab = {
                if (searchViewModel.isMessageFeatureEnable()) {
                    // With messaging disabled, this page renders nothing. The same holds for the
                    // channel and file pages.
                    SearchMessages(
                        messageListResult = messageSearchResult,
                        messageSearchViewModel = messageViewModel,
                        recentSearchViewModel = recentSearchViewModel,
                        query = query.value,
                        onBackClick = onBackClick
                    )
                }
            },
            contactTab = {
                SearchContacts(
                    enterpriseList = enterpriseListResults,
                    favoriteList = favoritesListResults,
                    searchViewModel = searchViewModel,
                    query = query.value,
                    onContactSelected = {
                        contactEventHandling(
                            it,
                            query.value,
                            recentSearchViewModel,
                            "",
                            onContactSelected
                        )
                    },
                )
            },
            channelTab = {
                if (searchViewModel.isMessageFeatureEnable()) {
                    SearchChannels(
                        channelSearchResultData,
                        messageViewModel,
                        recentSearchViewModel,
                        query.value,
                        onBackClick
                    )
                }
            },
            fileTab = {
                if (searchViewModel.isMessageFeatureEnable()) {
                    SearchFile(
                        fileResultHeader = fileSearchResultData,
                        messageSearchViewModel = messageViewModel,
                        recentSearchViewModel = recentSearchViewModel,
                        searchText = query.value,
                        onItemClick = onFileItemClick
                    )
                }
            },
            meetingTab = {
                SearchMeetings(
                    meetingsListResults.calendarMeetingMap,
                    query.value,
                    { onMeetingEventClick(it) },
                )
            },
            searchViewModel = searchViewModel,
        )
    }
}

// Stores the selected contact as a recent search, then forwards the selection.
private fun contactEventHandling(
    details: UserDetails,
    query: String,
    recentSearchViewModel: RecentSearchViewModel,
    searchFilterName: String,
    onContactSelected: (UserDetails) -> Unit,
) {
    // The hint is saved before the caller's handler runs, so it is stored even if that handler
    // navigates away.
    storeRecentSearchContact(details, query, recentSearchViewModel, searchFilterName)
    onContactSelected(details)
}

// Saves the contact as a recent search hint under the tab it was found in.
private fun storeRecentSearchContact(
    details: UserDetails,
    query: String,
    recentSearchViewModel: RecentSearchViewModel,
    searchFilterName: String,
) {
    // The title joins the non-null name parts with a space. For example, firstName "X" and
    // lastName null give "X", and "X" with "Y" gives "X Y". The query text is kept as the search
    // key, and the contact's id is the subject.
    recentSearchViewModel.saveSearchHint(
        RecentSearchHint(
            title = listOfNotNull(details.firstName, details.lastName).joinToString(" "),
            desc = details.email,
            image = details.profilePictureUrl,
            searchKey = query,
            subjectId = details.id,
            subjectType = SubjectType.Contact.name,
            selectedTab = searchFilterName,
        )
    )
}

/**
 * Converts a content code into a SelectedTab name for recent-search hints. For example, 3 gives
 * "Channel". Any code outside 0 to 5 falls back to All.
 */
fun currentPage(currentPage: Int): String {
    return when (currentPage) {
        0 -> SelectedTab.All.name
        1 -> SelectedTab.Message.name
        2 -> SelectedTab.Contact.name
        3 -> SelectedTab.Channel.name
        4 -> SelectedTab.File.name
        5 -> SelectedTab.Meeting.name
        else -> SelectedTab.All.name
    }
}
