/*
 * Shows the empty state for a search with no matches: an icon, a title and a centered description
 * stacked in a column that fills the available space. Weighted spacers above and below the block
 * share the leftover height and so set how high the block sits.
 */
package com.ralnoren.ucaas.common.presentationlogic.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.subtitle3
import com.ralnoren.ucaas.common.theme.title2

@Composable
fun NoSearchMatchFound() {
    Column(
        modifier = Modifier.fillMaxHeight().fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The top and bottom spacers split the remaining height in proportion to their two
        // weights, so changing either weight moves the icon and text up or down; equal weights
        // keep the block in the middle.
        Spacer(
            modifier = Modifier.weight(ralnorenDimension.noSearchMatchFoundTopSpacerWeight),
        )
        // The content description is null, so accessibility services treat the icon as decorative
        // and the two texts below carry the message.
        Icon(
            painter = painterResource(id = R.drawable.ic_no_match_found),
            contentDescription = null,
            modifier = Modifier.padding(vertical = ralnorenDimension.searchMatchNotFoundPadding)
        )
        BjnTextView(
            text = stringResource(R.string.no_maches_found),
            style = ralnorenTypography.title2
        )
        // The same padding on both axes keeps the wrapped description off the edges, and
        // TextAlign.Center centers each wrapped line, not just the text block.
        BjnTextView(
            text = stringResource(R.string.no_match_found_desc),
            modifier = Modifier.padding(
                horizontal = ralnorenDimension.searchMatchNotFoundPadding,
                vertical = ralnorenDimension.searchMatchNotFoundPadding
            ),
            style = ralnorenTypography.subtitle3,
            textAlign = TextAlign.Center
        )
        Spacer(
            modifier = Modifier.weight(ralnorenDimension.noSearchMatchFoundBottomSpacerWeight),
        )
    }
}
