/*
 * Renders a one-row preview of a file attachment. It shows an icon chosen from the MIME type, then
 * the file name and a formatted size stacked in a column that takes the remaining width. Every
 * value shown comes from the given FileInfo, and the composable keeps no state of its own.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.ui.FileIconProvider
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.MediaUtils
import com.pelvatix.messaging.sdk.ui.R

@Composable
fun AttachmentFilePreview(
    fileInfo: FileInfo
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
    ) {
        // Tint is Unspecified so the drawable keeps its own colors instead of the default icon
        // tint.
        Icon(
            painter = painterResource(FileIconProvider.getFileIcon(fileInfo.mimeType)),
            contentDescription = stringResource(R.string.vzm_attach_file_desc),
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 20.dp)
                .size(32.dp),
            tint = Color.Unspecified
        )
        // weight(1f) makes the text column fill the width left after the icon, and 40dp of end
        // padding is reserved at the trailing edge.
        Column(
            modifier = Modifier.weight(1f).padding(
                top = 0.dp, bottom = 0.dp,
                start = 0.dp, end = 40.dp
            ),
            verticalArrangement = Arrangement.Top,
        ) {
            // maxLines = 1 keeps a long file name to a single line.
            Text(
                text = fileInfo.fileName,
                maxLines = 1,
                style = VZMCustomTypography.attachmentPreviewTextLabel
            )
            Text(
                text = MediaUtils.getFileSize(fileInfo.size),
                maxLines = 1,
                style = VZMCustomTypography.attachmentPreviewTextLabel
            )
        }
    }
}
