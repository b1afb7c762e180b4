/*
 * Builds the attachment picker shown as a bottom sheet: a fixed list of menu entries is assembled,
 * with a GIF entry added only when the feature reports Giphy enabled, and then rendered as a lazy
 * column. Each entry becomes a clickable row that hands its own menu object back to the caller's
 * onSelect callback. The GIF row is recognised by its title string resource and also shows an
 * attribution mark.
 */
package com.pelvatix.messaging.ui.components.composer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.api.SdkFeature
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.model.AttachContact
import com.pelvatix.messaging.ui.model.AttachFileMenu
import com.pelvatix.messaging.ui.model.AttachGifMenu
import com.pelvatix.messaging.ui.model.AttachmentMenu
import com.pelvatix.messaging.ui.model.CameraMenu
import com.pelvatix.messaging.ui.model.PhotoAlbumMenu
import com.pelvatix.messaging.ui.model.VideoRecordMenu
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

/**
 * Insertion index for the GIF entry. With entries 0 Photo Album, 1 Camera, 2 Video, 3 File and 4
 * Contact, inserting at 4 places GIF before Contact and shifts Contact to 5.
 */
const val FOUR = 4

/**
 * Presents the attachment options menu.
 *
 * Menu options include:
 * - **Photo Album**: picks an existing image from the device.
 * - **Camera**: takes a new picture.
 * - **Video**, **File** and **Contact** attachments.
 * - **GIF**: only when Giphy is enabled for the [feature].
 */
@Composable
fun AttachmentBottomSheet(
    modifier: Modifier = Modifier,
    feature: SdkFeature,
    onSelect: (AttachmentMenu) -> Unit,
) {
    // The order of the add calls is the order the rows appear on screen.
    val attachmentMenuItems = buildList {
        add(PhotoAlbumMenu())
        add(CameraMenu())
        add(VideoRecordMenu())
        add(AttachFileMenu())
        add(AttachContact())
        // GIF attachment menu
        if (feature.isGiphyEnabled())
            add(FOUR, AttachGifMenu())
    }
    // Clip comes before background so the background is painted inside the rounded top corners.
    // The caller's modifier is chained after both of them.
    LazyColumn(modifier = Modifier
        .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
        .background(MaterialTheme.colors.onPrimary)
        .then(modifier)) {
        // One row per entry, and every row reports clicks through the same onSelect.
        items(attachmentMenuItems) { item ->
            AttachmentMenuItem(item, onSelect)
        }
    }
}

@Composable
fun AttachmentMenuItem(
    menu: AttachmentMenu,
    onItemClick: (AttachmentMenu) -> Unit
) {
    // Clickable is applied before padding, so taps anywhere across the full 55dp row, including
    // the left inset, select the entry.
    Row(modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = { onItemClick(menu) })
        .height(55.dp)
        .background(MaterialTheme.colors.surface)
        .padding(start = 25.dp),
        verticalAlignment = Alignment.CenterVertically)
    {
        Icon(
            painter = painterResource(id = menu.icon),
            contentDescription = stringResource(id = menu.description),
            modifier = Modifier.size(VZMClassicTheme.dimens.attachmentIconSize),
        )
        Spacer(modifier = Modifier.width(20.dp))
        Text(
            text = stringResource(id = menu.title),
            style = MaterialTheme.typography.body2,
        )
        // The GIF row is detected by comparing title resource ids rather than by menu type.
        if (menu.title == R.string.vzm_send_gif) {
            Text(
                text = stringResource(id = R.string.giphy_attribution_mark),
                style = VZMCustomTypography.txtGiphyAttribution,
                modifier = Modifier.padding(start = 5.dp, top = 10.dp)
            )
        }
    }
}
