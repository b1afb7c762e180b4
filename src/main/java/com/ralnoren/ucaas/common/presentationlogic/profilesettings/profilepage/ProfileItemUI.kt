/*
 * Draws one full-width, fixed-height row of the profile page: a start icon, a text label, and an
 * end icon placed after them. Callers supply the icons, the label, the click action and the start
 * icon's sizing. The row adds the theme background, the side margins and optional dimming.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.profilepage

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource

import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.utility.AlignRowItemAtEnd
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.backgroundColor

/**
 * Profile Item to display Profile info or options available
 * @param end end icon resource id
 * @param startIcon start icon resource id
 * @param itemLabel item label
 * @param onClick click callback
 * @param imageModifier modifier of icon
 * @param isDisabled draws the item half transparent
 */
@Composable
fun ProfileItemComposable(
    @DrawableRes end: Int,
    @DrawableRes startIcon: Int,
    itemLabel: String,
    onClick: (() -> Unit)? = null,
    imageModifier: Modifier = Modifier.size(ralnorenDimension.profileItemIconSize),
    isDisabled : Boolean = false,
) {
    // Modifier order matters here. Alpha comes first, so dimming covers the background and every
    // child. Background and clickable come before padding, so the colour and the touch area also
    // fill the side margins. requiredHeight keeps the theme height even under tighter parent
    // constraints. The click handler is attached even when onClick is null, and in that case a tap
    // does nothing.
    Row(
        modifier = Modifier
            .alpha(if (isDisabled) 0.5F else 1.0F)
            .fillMaxWidth()
            .requiredHeight(ralnorenDimension.profileItemHeight)
            .background(ralnorenColors.backgroundColor)
            .clickable { onClick?.invoke() }
            .padding(
                start = ralnorenDimension.screenSideMargin,
                end = ralnorenDimension.screenSideMargin
            ),
        verticalAlignment = Alignment.CenterVertically, content = {
            Image(
                painterResource(startIcon),
                contentDescription = "",
                modifier = imageModifier
            )
            BjnTextView(
                itemLabel, Modifier.wrapContentWidth().wrapContentHeight()
                    .padding(start = ralnorenDimension.profileIconGap)
            )
            AlignRowItemAtEnd({
                // wrapContentSize keeps the drawable's own size for the end icon. The wrapper's
                // fillMaxWidth lets it take whatever width is left after the start icon and the
                // label.
                Image(
                    painter = painterResource(id = end),
                    contentDescription = null, modifier = Modifier.wrapContentSize()
                )
            }, modifier = Modifier.fillMaxWidth())
        })
}
