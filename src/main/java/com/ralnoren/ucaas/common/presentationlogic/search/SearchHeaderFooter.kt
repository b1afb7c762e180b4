/*
 * Provides two text rows for search result lists: a section header that shows the caller's text as
 * given and a tappable "see more" link read from a string resource. Both use the same search item
 * paddings and subtitle2 style; only the link adds the call-to-action color and a click handler.
 */
package com.ralnoren.ucaas.common.presentationlogic.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.ctaTextColor

@Composable
fun SearchListHeader(headerText: String) {
    BjnTextView(
        text = headerText,
        modifier = Modifier.padding(
            horizontal = ralnorenDimension.searchItemHorizontalPadding,
            vertical = ralnorenDimension.searchItemVerticalPadding
        ),
        style = ralnorenTypography.subtitle2
    )
}

@Composable
fun SeeMore(seeMore: () -> Unit) {
    // Because clickable comes after padding, the tap area covers only the text and not the padding
    // around it, and seeMore runs on every tap.
    BjnTextView(
        text = stringResource(id = R.string.see_more),
        modifier = Modifier
            .padding(
                horizontal = ralnorenDimension.searchItemHorizontalPadding,
                vertical = ralnorenDimension.searchItemVerticalPadding
            )
            .clickable { seeMore() },
        style = ralnorenTypography.subtitle2,
        color = ralnorenColors.ctaTextColor
    )
}
