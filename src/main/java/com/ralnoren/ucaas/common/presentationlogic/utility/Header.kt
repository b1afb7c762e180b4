/*
 * Builds a screen header row from a text label with optional leading and trailing composables,
 * optionally followed by a divider. Header passes its arguments to HeaderRowLayout, which picks a
 * three-slot layout when both side items exist and a plain Row otherwise. Both layouts use the
 * theme's header height and background colour.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography

/**
 * Half-turn angle in degrees, typed as Float.
 */
const val ROTATION_180 = 180f

/**
 * Header never passes centerContent, so when both side items are given the middle slot always
 * shows the label.
 */
@Composable
fun Header(
    headerLabel: String,
    showDivider: Boolean = false,
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
) {
    HeaderRowLayout(
        headerLabel = headerLabel,
        leadingContent=leadingContent,
        trailingContent=trailingContent)
    // The divider is emitted after the row, so inside a column parent it appears beneath the
    // header.
    if (showDivider)
        BjnDivider()
}

/**
 * centerContent is used only when both side items are present. In the single-sided or empty case
 * it is ignored and the label is shown.
 */
@Composable
fun HeaderRowLayout(
    headerLabel: String,
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    centerContent: (@Composable () -> Unit)? = null,
) {
    // With both side items the header label (or custom center content) sits between them;
    // otherwise the label fills the row after the optional leading item.
    if (leadingContent != null && trailingContent != null) {
        RowLeftAndRightAlignedItem(
            leadingComposable = { leadingContent() },
            trailingComposable = { trailingContent() },
            middleComposable = {
                if (centerContent != null) {
                    centerContent()
                } else {
                    BjnTextView(
                        text = headerLabel,
                        modifier = Modifier.wrapContentWidth(),
                        style = ralnorenTypography.h2,
                        textAlign = TextAlign.Center,
                    )
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(ralnorenDimension.headerTitleHeight)
                .background(MaterialTheme.colors.background)
                .padding(start = ralnorenDimension.screenSideMargin, end = ralnorenDimension.screenSideMargin)
        )

    } else {
        // requiredHeight keeps the theme height even if the parent's constraints differ. Padding
        // is applied only at the end edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(ralnorenDimension.headerTitleHeight)
                .background(MaterialTheme.colors.background)
                .padding(end = ralnorenDimension.headerPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When leadingContent is null, the label starts at the row's start edge.
            leadingContent?.let {
                leadingContent()
            }
            // As the only weighted child, the label takes all width left after the leading item.
            // The 0.8 value matters only relative to other weighted siblings.
            BjnTextView(
                text = headerLabel,
                modifier = Modifier
                    .weight(0.8f)
                    .padding(end = ralnorenDimension.screenSideMarginWithLeadingComposable),
                style = ralnorenTypography.h2,
                textAlign = TextAlign.Center
            )
        }
    }
}
