package com.pelvatix.messaging.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

/** Badge with a chat's unread message count; counts above 99 show as "99+". */
@Composable
fun TextUnreadMessageCount(count: Int, modifier: Modifier = Modifier) {
    // Only the text is capped: 100 shows "99+" and 99 shows "99", while 0 and negative counts are
    // printed as they are. The background comes before the minimum size and padding, so the circle
    // covers the padded, at least 20 dp wide area.
    Text(
        text = if (count > 99) "99+" else count.toString(),
        modifier = modifier
            .background(VZMClassicTheme.colors.unread_count_bg_color, CircleShape)
            .defaultMinSize(minWidth = 20.dp)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = Color.White,
        style = VZMCustomTypography.unreadCountIndicator,
        textAlign = TextAlign.Center,
        maxLines = 1
    )
}
