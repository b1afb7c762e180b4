/*
 * Draws one row of a bookmark list with Jetpack Compose: an avatar on the left, and beside it a
 * column with the title, an icon slot supplied by the caller, a formatted time and a subtitle.
 * BookmarkListItem builds the clickable row and hands title, subtitle, time and the icon slot
 * straight to BookmarkTitle for the text column. No state is kept, so each recomposition shows
 * only what the parameters give.
 */
package com.pelvatix.messaging.ui.bookmark

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvatix.messaging.ui.components.avatar.BaseAvatar
import com.pelvatix.messaging.ui.util.TimeUtils

@Composable
fun BookmarkListItem(
    title: String,
    subtitle: String,
    time: Long,
    clickListener: (Long) -> Unit,
    bookmarkIcon: @Composable () -> Unit
) {
    // The whole row, avatar included, is the click target, and a tap calls clickListener with 0.
    // Top alignment keeps the avatar level with the first line of text when the subtitle wraps
    // onto several lines.
    Row(
        modifier = Modifier
            .clickable { clickListener.invoke(0) }
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        // The title doubles as the avatar's name and content description. The 16dp left padding
        // plus the 52dp size set where the text column starts.
        BaseAvatar(
            modifier = Modifier
                .padding(16.dp, 8.dp, 8.dp, 8.dp)
                .size(52.dp),
            name = title,
            url = "https://picsum.photos/id/237/200/300",
            contentDescription = title
        )

        BookmarkTitle(
            title = title,
            subtitle = subtitle,
            time = time,
            bookmarkIcon = bookmarkIcon
        )
    }
}

@Composable
fun BookmarkTitle(
    title: String,
    subtitle: String,
    time: Long,
    bookmarkIcon: @Composable () -> Unit
) {
    Column(
        modifier = Modifier.padding(vertical = 6.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // weight(1f) gives the title only the width left after the icon and the time. A long
            // title is then cut with an ellipsis instead of pushing the time off the row.
            androidx.compose.material.Text(
                text = title,
                modifier = Modifier.weight(1f),
                fontSize = 17.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            bookmarkIcon()

            // The time is formatted by TimeUtils with includeTime set to false, using the
            // application context read from the composition.
            androidx.compose.material.Text(
                text = TimeUtils.formatTimeStamp(
                    LocalContext.current.applicationContext,
                    time,
                    includeTime = false
                ),
                modifier = Modifier.padding(end = 8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 12.sp
                )
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The subtitle is limited to six lines with no overflow set, so the default clipping
            // cuts longer text without an ellipsis.
            androidx.compose.material.Text(
                text = subtitle,
                modifier = Modifier.weight(1f),
                fontSize = 15.sp,
                maxLines = 6,
                style = TextStyle(
                    fontWeight = FontWeight.Light,
                )
            )
        }
    }
}
