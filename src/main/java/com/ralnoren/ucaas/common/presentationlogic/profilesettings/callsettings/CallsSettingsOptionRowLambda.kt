/*
 * Lays out the trailing part of a settings option row: a fixed-width, one-line text slot followed
 * by a navigation icon. Both are centered vertically and separated by the theme's
 * clearAfterTextSpaceBy gap. The row wraps its width, so its size is the text slot's width plus
 * the gap plus the icon.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.subtitle3

object CallsSettingsOptionRowLambda {
    @Composable
    operator fun invoke() =
        Row(
            modifier = Modifier.wrapContentWidth(),
            horizontalArrangement = Arrangement.spacedBy(
                ralnorenDimension.clearAfterTextSpaceBy
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // requiredWidth keeps the slot at voiceMailOptionGreetingSelectedWidth even when the
            // text is empty. Longer text is cut to one line ending in an ellipsis.
            BjnTextView(
                "",
                Modifier.requiredWidth(ralnorenDimension.voiceMailOptionGreetingSelectedWidth),
                style = ralnorenTypography.subtitle3,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // wrapContentSize keeps the icon at the drawable's own size.
            Image(
                painterResource(id = R.drawable.navigation_icon),
                contentDescription = "",
                Modifier.wrapContentSize()
            )
        }
}
