/*
 * Lays out one labelled detail entry: a single-line heading, a fixed spacer, then a row holding an
 * optional leading slot followed by the caller's text content. The callers supply the composables
 * for both slots, so this function controls only spacing, alignment and the heading style. The
 * caller's modifier is applied before the full-width fill and padding.
 */
package com.ralnoren.ucaas.common.presentationlogic.contacthome.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.metaData2

@Composable
fun DetailItemCellUI(
    modifier: Modifier = Modifier,
    headingText: String,
    leadingContent: @Composable (() -> Unit)? = null,
    text: @Composable () -> Unit
) {
    // The start margin is reused as the end padding, so the left and right insets are always
    // equal.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = ralnorenDimension.detailItemStartMargin,
                top = ralnorenDimension.detailItemTopMargin,
                end = ralnorenDimension.detailItemStartMargin,
                bottom = ralnorenDimension.detailItemBottomMargin
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The heading is capped at one line so a long label cannot push the content row down.
        BjnTextView(
            text = headingText,
            style = ralnorenTypography.metaData2,
            maxLines = 1
        )

        Spacer(modifier = Modifier.height(ralnorenDimension.contactDetailSpacer))

        // Vertical centering keeps a leading element, such as an icon, level with the text beside
        // it.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The spacer is emitted only with leading content, so without it the text starts flush
            // at the start edge.
            leadingContent?.let {
                leadingContent()
                Spacer(modifier = Modifier.width(ralnorenDimension.contactDetailSpacer))
            }
            text()
        }
    }
}
