/*
 * Shows a status string as emoji-capable text, padded at the start and coloured and sized from the
 * subtitle style.
 */
package com.pelvatix.messaging.ui.chat

import android.text.SpannableString
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelvatix.messaging.ui.components.TextEmoji
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

@Composable
fun StatusIndicatorView(
    modifier: Modifier = Modifier,
    status: String
) {
    // Only this style's colour and font size reach TextEmoji.
    val statusTextStyle =
        VZMCustomTypography.msgSubTitle.copy(color = MaterialTheme.colors.onSurface)

    val statusText = SpannableString(status)
    // The caller's modifier comes after the fixed padding and width wrapping, so it adds to them.
    TextEmoji(
        modifier = Modifier
            .padding(start = VZMClassicTheme.dimens.statusIndicatorStartPadding)
            .wrapContentWidth()
            .then(modifier),
        text = statusText,
        color = statusTextStyle.color,
        fontSize = statusTextStyle.fontSize.value,
        dropShadow = 1,
    )
}
