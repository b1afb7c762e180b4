/*
 * Builds the top app bars for the gallery preview screens on top of MessagingAppBar.
 * GalleryPreviewAppBar is the entry point: it chooses between a default bar that reacts to the
 * current selection and a plain titled channel bar, based on the preview type. It passes each bar
 * only the callbacks that bar uses.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.messages.header.MessagingAppBar
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.BackNavigationIcon

@Composable
fun ChannelGalleryAppBar(onBackPressed: () -> Unit) {
    // This is a title-only bar whose back action goes through MessagingAppBar's onSelectBack
    // parameter, with no custom navigation icon.
    MessagingAppBar(
        title = stringResource(id = R.string.vzm_channel_gallery_preview_title),
        onSelectBack = onBackPressed
    )
}

@Composable
fun GalleryPreviewAppBar(
    onBackIconPressed: () -> Unit,
    onAddIconClicked: () -> Unit,
    hasSelectedItems: Boolean,
    previewType: PreviewType? = PreviewType.ALL,
    onBackPressed: () -> Unit,
) {
    // Only ALL gets the default bar. Null and every other PreviewType fall through to the channel
    // bar, which ignores hasSelectedItems, onBackIconPressed and onAddIconClicked and calls
    // onBackPressed instead.
    when (previewType) {
        PreviewType.ALL -> GalleryPreviewDefaultAppBar(
            { onBackIconPressed() }, { onAddIconClicked() }, hasSelectedItems
        )

        else -> ChannelGalleryAppBar(onBackPressed = { onBackPressed() })
    }
}

@Composable
fun GalleryPreviewDefaultAppBar(
    onBackIconPressed: () -> Unit,
    onAddIconClicked: () -> Unit,
    hasSelectedItems: Boolean,
) {
    // The context is captured here because the semantics lambda below is not composable and so
    // cannot call stringResource.
    val context = LocalContext.current
    MessagingAppBar(title = stringResource(id = R.string.vzm_gallery_preview_title),
        navigationIcon = {
            if (hasSelectedItems) {
                // While items are selected a close icon replaces the back arrow, but both call
                // onBackIconPressed. Color.Unspecified applies no tint, so the vector keeps its
                // own colours.
                Icon(
                    imageVector = Icons.Filled.Close,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .size(20.dp)
                        .clickable { onBackIconPressed() }
                        .semantics {
                            contentDescription =
                                context.getString(R.string.vzm_gallery_preview_title)
                        },
                    tint = Color.Unspecified,
                    contentDescription = stringResource(id = R.string.vzm_gallery_preview_title),
                )

            } else {
                BackNavigationIcon(onBackPressed = onBackIconPressed)
            }
        },
        actions = {
            Text(text = stringResource(id = R.string.vzm_add_photo_from_gallery),
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clickable(
                        enabled = hasSelectedItems,
                        onClickLabel = stringResource(id = R.string.vzm_gallery_action_item_title),
                    ) {
                        // This runs only while hasSelectedItems is true. Otherwise clickable is
                        // disabled and the alpha below draws the label fully transparent, so it
                        // keeps its space in the bar but is invisible and does nothing.
                        onAddIconClicked()
                    }
                    .alpha(alpha = if (hasSelectedItems) 1f else 0f),
                style = VZMCustomTypography.textBtnStyle,
                color = MaterialTheme.colors.primary)
        })

}
