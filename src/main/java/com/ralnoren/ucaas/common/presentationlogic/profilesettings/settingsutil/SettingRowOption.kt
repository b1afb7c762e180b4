/*
 * Draws one settings row with a label on the leading side and, on the trailing side, a single-line
 * value followed by a navigation icon, with an optional divider underneath. A tap anywhere on the
 * row calls onNavigationClick, so the caller alone decides what the row opens. Leading and
 * trailing content are passed as two slots to RowLeftAndRightAlignedItem, which handles their
 * placement. Row height, side margins, icon spacing and colours all come from the
 * ralnorenDimension, ralnorenColors and ralnorenTypography theme values, so changing those values
 * restyles every row that uses this composable.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.utility.RowLeftAndRightAlignedItem
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.profileBackgroundColor
import com.ralnoren.ucaas.common.theme.subtitle3

/**
 * The divider settings work together: showDivider = true with the default dividerHeight gives a
 * divider of thickness 0.dp, so callers pass both to get a visible line.
 */
@Composable
fun SettingRowOption(
    leadingLabel: String,
    trailingLabel: String,
    onNavigationClick: () -> Unit,
    showDivider: Boolean = false,
    dividerHeight: Dp = 0.dp,
) {
    // The Column stacks the clickable row above the divider, which keeps the divider outside the
    // clickable area.
    Column(
        content = {
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .clickable(
                        onClick = { onNavigationClick() },
                    ),
                horizontalArrangement = Arrangement.Start,
            ) {

                // In the modifier chain, background comes before padding, so the background colour
                // also fills the side margins. requiredHeight keeps the row at the theme height
                // even if the parent's constraints differ. In the trailing slot, maxLines = 1 with
                // Ellipsis cuts a long value at the end instead of wrapping it and pushing the row
                // past that fixed height.
                RowLeftAndRightAlignedItem(
                    leadingComposable = {
                        BjnTextView(
                            text = leadingLabel,
                            style = ralnorenTypography.body1,
                            modifier = Modifier.wrapContentSize(),
                        )
                    },
                    trailingComposable = {
                        Row(
                            modifier = Modifier.wrapContentWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(ralnorenDimension.clearAfterTextSpaceBy),
                            content = {
                                BjnTextView(
                                    text = trailingLabel,
                                    style = ralnorenTypography.subtitle3,
                                    modifier = Modifier.wrapContentSize(),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                                Image(
                                    painter = painterResource(id = R.drawable.navigation_icon),
                                    contentDescription = "",
                                    modifier = Modifier.wrapContentSize(),
                                )
                            }
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .requiredHeight(ralnorenDimension.editProfileHeaderHeight)
                        .background(ralnorenColors.profileBackgroundColor)
                        .padding(
                            start = ralnorenDimension.screenSideMargin,
                            end = ralnorenDimension.screenSideMargin
                        ),
                )
            }
            if(showDivider) {
                // Drawn only when showDivider is true.
                BjnDivider(thickness = dividerHeight)
            }
        }
    )
}
