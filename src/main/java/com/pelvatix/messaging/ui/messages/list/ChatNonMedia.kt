/*
 * Draws a non-media attachment as a rounded, bordered row: a file-type icon chosen from the MIME
 * type, the title and formatted file size stacked in a column, and a download icon button at the
 * end. The caller gets the row's laid-out size through onSizeChanged, which defaults to a no-op.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.repo.model.MessageAttachment
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.FileIconProvider
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.themes.VerizonColors
import com.pelvatix.messaging.ui.util.MediaUtils

@Composable
fun ChatNonMedia(
    attachment: MessageAttachment,
    modifier: Modifier = Modifier,
    onSizeChanged: (IntSize) -> Unit = {}
) {
    // The border color comes from the default light palette on every call, while the fill uses the
    // current theme's surface color; both share the same 12dp corner shape.
    Row(
        modifier = modifier
            .border(
                width = 1.dp,
                color = VerizonColors.defaultLightColors().msg_bubble_border_color,
                shape = RoundedCornerShape(12.dp)
            )
            .onGloballyPositioned {
                // Called after each global layout pass, not only when the size changes, so the
                // caller can receive the same IntSize (in pixels) repeatedly.
                onSizeChanged(it.size)
            }
            .background(
                color = MaterialTheme.colors.surface,
                shape = RoundedCornerShape(12.dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified keeps the drawable's own colors, so icons from FileIconProvider are
        // shown untinted.
        Icon(
            painter = painterResource(id = FileIconProvider.getFileIcon(attachment.mimeType)),
            contentDescription = stringResource(id = R.string.vzm_non_media_chat_bubble),
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 15.dp)
                .size(26.dp),
            tint = Color.Unspecified
        )
        // weight(1f) gives the text column all width left over after the two fixed-size icons,
        // which keeps the download button pinned to the end.
        Column(
            modifier = Modifier
                .padding(top = 10.dp, bottom = 10.dp)
                .weight(1f), verticalArrangement = Arrangement.Top
        ) {
            // A null title is shown as an empty string, so the row keeps its line height.
            Text(
                text = attachment.title ?: "",
                color = MaterialTheme.colors.onSurface,
                maxLines = 1,
                style = VZMCustomTypography.attachmentPreviewTextLabel
            )
            // A null size is passed to MediaUtils.getFileSize as 0L.
            Text(
                text = MediaUtils.getFileSize(attachment.size ?: 0L),
                color = MaterialTheme.colors.onSurface,
                maxLines = 1,
                style = VZMCustomTypography.attachmentPreviewTextLabel
            )
        }
        IconButton(
            onClick = { }, modifier = Modifier
                .padding(start = 12.dp, end = 12.dp)
                .size(24.dp)
        ) {
            // The null contentDescription marks this icon as decorative for accessibility
            // services.
            Icon(
                painter = painterResource(id = R.drawable.vzm_ic_download_normal),
                tint = MaterialTheme.colors.onSurface,
                contentDescription = null
            )
        }
    }
}
