/*
 * Compose headings for the meeting part of global search. One is a total line that counts the
 * meetings across every group of the results map. The other labels one group and is drawn on the
 * header background with the search item paddings. Neither keeps state: the caller passes in the
 * grouped results or the label.
 */
package com.pelrarex.Base.presentationlogic.ucaas.globalsearch

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.search.SearchListHeader
import com.ralnoren.ucaas.common.theme.headerBackground
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography

/** Heading of the meeting results: the section name and how many meetings were found. */
@Composable
fun SearchTotalResult(context: Context, items: Map<String, List<CalendarData>>) {
    // The count adds up the list sizes, so map keys only group and are not counted; {"Mon": 2
    // meetings, "Tue": 3 meetings} gives "Meetings (5)", and an empty map gives "(0)".
    SearchListHeader(headerText = "${context.getString(R.string.meetings)} (${items.values.sumOf { it.size }})")
}

/** Sticky heading of one group of meeting results: the day they start on. */
@Composable
fun SearchResultCategory(status: String) {
    // fillMaxWidth comes before background, so the header colour spans the whole row and the
    // padding stays inside it.
    BjnTextView(
        text = status,
        modifier = Modifier
            .fillMaxWidth()
            .background(ralnorenColors.headerBackground)
            .padding(
                horizontal = ralnorenDimension.searchItemHorizontalPadding,
                vertical = ralnorenDimension.searchItemVerticalPadding
            ),
        style = ralnorenTypography.subtitle2
    )
}
