/*
 * Shows a one-row preview of an attached contact card: an avatar, the card's name with one contact
 * detail under it, and a small arrow at the end. The text column takes whatever width is left
 * between the 36dp avatar and the 10dp arrow. Because of this, the two fixed-size pieces stay in
 * place however long the name is.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import com.pelvatix.messaging.common.model.VcardFile
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.avatar.ContactAvatar
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

@Composable
fun AttachmentVcardPreview(fileInfo: VcardFile) {
    Row(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ContactAvatar(
            modifier = Modifier.size(36.dp),
            uri = fileInfo.photoUri ?: Uri.EMPTY,
            title = fileInfo.fileName,
            description = stringResource(id = R.string.vzm_attach_contact),
            onClick = {}
        )
        // weight(1f) gives this column only the leftover width. A long name is then cut by
        // maxLines = 1 instead of pushing the arrow off the row.
        Column(modifier = Modifier
            .padding(8.dp)
            .weight(1f), verticalArrangement = Arrangement.Top) {
            Text(text = fileInfo.fileName, maxLines = 1, style = VZMCustomTypography.attachmentPreviewTextLabel)
            // At most one detail line is shown, and a phone number wins over an email. For
            // example, a card with two phone numbers and one email shows only the first phone
            // number. A card with neither shows the name alone.
            if (fileInfo.phoneNumbers.isNotEmpty()) {
                Text(
                    text = fileInfo.phoneNumbers[0],
                    maxLines = 1,
                    style = VZMCustomTypography.attachmentPreviewTextLabel
                )
            } else if (fileInfo.emailIds.isNotEmpty()) {
                Text(
                    text = fileInfo.emailIds[0],
                    maxLines = 1,
                    style = VZMCustomTypography.attachmentPreviewTextLabel
                )
            }
        }
        // The arrow reuses the attach-contact string as its content description. The 25dp end
        // padding keeps it away from the row's edge.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = stringResource(id = R.string.vzm_attach_contact),
            modifier = Modifier
                .padding(end = 25.dp)
                .size(10.dp),
            tint = Color.Gray
        )
    }
}
