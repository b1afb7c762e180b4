/*
 * Renders meeting search results with Jetpack Compose and records a chosen meeting as a recent
 * search hint. SearchMeetings receives meetings grouped under string keys. It shows
 * NoSearchMatchFound when a non-empty query has no results; otherwise it shows a lazy list with a
 * total-count entry, then a sticky header and one MeetingItemCell per meeting for each group. Each
 * cell is a clickable row made of a video icon and MeetingDetailComposable.
 * storeRecentSearchMeetings builds the same start–end time string as the cell and hands it to the
 * view model's saveSearchHint.
 */
package com.pelrarex.Base.presentationlogic.ucaas.globalsearch

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import com.rensatia.contact.recent.RecentSearchHint
import com.rensatia.contact.recent.SubjectType
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.search.NoSearchMatchFound
import com.ralnoren.ucaas.common.presentationlogic.search.parseCalendarDataTimes
import com.ralnoren.ucaas.common.presentationlogic.search.recent.RecentSearchViewModel
import com.ralnoren.ucaas.common.presentationlogic.utility.spanText
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.subtitle3
import com.ralnoren.ucaas.common.theme.textColor
import com.ralnoren.ucaas.common.theme.title1

/**
 * Shows the query-processed title above a time range; both lines are limited to one line with
 * ellipsis so they stay inside the fixed-height row built by MeetingItemCell.
 */
@Composable
fun MeetingDetailComposable(searchText: String, calendarData: CalendarData, modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val context = LocalContext.current
        // The destructured pair from parseCalendarDataTimes is used only by the time line below,
        // passed as start then end.
        val (startTime, endTime) = calendarData.parseCalendarDataTimes(context)
        Text(
            text = spanText(searchText, calendarData.calendarTitle.toString()),
            color = ralnorenColors.textColor,
            style = ralnorenTypography.title1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(ralnorenDimension.contactListSmallSpacer))
        // meetingListTimeFormat is filled with startTime first and endTime second, so the
        // resource's placeholders must take them in that order; storeRecentSearchMeetings builds
        // its subject the same way.
        BjnTextView(
            text = context.getString(R.string.meetingListTimeFormat).format(startTime, endTime),
            style = ralnorenTypography.subtitle3,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            color = ralnorenColors.textColor
        )
    }
}

/**
 * The row has a fixed height from contactListItemHeight. Because clickable comes after padding,
 * taps register only inside the padded area, and the whole CalendarData is passed back through
 * onItemClick.
 */
@Composable
fun MeetingItemCell(
    searchText: String,
    calendarData: CalendarData,
    onItemClick: (CalendarData) -> Unit
) {
    // The detail column gets weight(1f), so it fills the width left between the icon and the
    // trailing spacer, and the ellipsis applies to that width. Color.Unspecified keeps the
    // drawable's own colours.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(ralnorenDimension.contactListItemHeight)
            .padding(
                horizontal = ralnorenDimension.searchItemHorizontalPadding,
                vertical = ralnorenDimension.searchItemVerticalPadding
            )
            .clickable { onItemClick(calendarData) },
        verticalAlignment = Alignment.CenterVertically,
        content = {
            // Meeting video icon
            Icon(
                painter = painterResource(id = R.drawable.ic_search_meeting_video_icon),
                contentDescription = null,
                modifier = Modifier.size(ralnorenDimension.searchItemImageSize),
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.width(ralnorenDimension.contactSpacerWidth))

            MeetingDetailComposable(
                searchText = searchText,
                calendarData = calendarData,
                Modifier
                    .weight(1f)
            )
            Spacer(modifier = Modifier.width(ralnorenDimension.contactSpacerWidth))
        }
    )
}

/**
 * The opt-in is needed for stickyHeader.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SearchMeetings(
    items: Map<String, List<CalendarData>>?,
    searchText: String,
    onItemClick: (CalendarData) -> Unit
) {
    val context = LocalContext.current
    // A non-empty query with null or empty items shows the no-match view. An empty query always
    // yields an empty LazyColumn, whether or not items has entries, because the inner check also
    // needs non-empty text.
    if ((items == null || items.isEmpty()) && searchText.isNotEmpty()) {
        NoSearchMatchFound()
    } else {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            content = {
                if (!items.isNullOrEmpty() && searchText.isNotEmpty()) {
                    item { SearchTotalResult(context, items) }
                    // Groups follow the map's iteration order. For example, two keys holding 3 and
                    // 2 meetings give 1 total entry, 2 headers and 5 cells, which is 8 list
                    // entries.
                    items.forEach { (status, itemResult) ->
                        // Sticky header
                        stickyHeader { SearchResultCategory(status) }
                        // Each cell reads its meeting by position from the current group's list.
                        items(count = itemResult.size, itemContent = { index ->
                            MeetingItemCell(
                                searchText = searchText,
                                calendarData = itemResult[index],
                                onItemClick = onItemClick
                            )
                        })
                    }
                }
            })
    }
}

/**
 * The saved subject is the formatted time range, while the meeting title goes into topContact. The
 * query and selected tab are kept so the hint can be tied back to where it came from.
 */
fun storeRecentSearchMeetings(
    calendarData: CalendarData,
    context: Context,
    searchText: String,
    recentSearchViewModel: RecentSearchViewModel,
    selectedTab: String
) {
    val (startTime, endTime) = calendarData.parseCalendarDataTimes(context)
    val subject = context.getString(R.string.meetingListTimeFormat).format(startTime, endTime)
    recentSearchViewModel.saveSearchHint(
        RecentSearchHint(
            subject = subject,
            searchInitializedValue = searchText,
            subjectId = calendarData.scheduledId?.toLong() ?: 0L,
            subjectType = SubjectType.Meeting.name,
            tabName = selectedTab,
            topContact = calendarData.calendarTitle.toString()
        )
    )
}
