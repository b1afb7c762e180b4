/*
 * Renders a video attachment as a still image loaded from its imageUrl, with a centered playback
 * icon and a duration label in the bottom-end corner. The painter is requested at the bubble image
 * dimensions converted to pixels. The displayed Image is sized from the chat bubble width, a
 * maximum height and the attachment's aspect ratio. The enclosing Box reports its laid-out size to
 * the caller through onSizeChanged.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.size.Precision
import coil.size.Size
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.repo.model.MessageAttachment
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.MediaUtils
import com.pelvatix.messaging.ui.util.TimeUtils
import com.pelvatix.messaging.ui.util.rememberImagePainter

@Composable
fun ChatVideoItem(
    attachment: MessageAttachment,
    modifier: Modifier = Modifier,
    onSizeChanged: (IntSize) -> Unit = {},
) {
    val uri = attachment.imageUrl
    val videoUrl = uri.toString()
    // Pixel size built from the bubble image dimens through MediaUtils' toPx extension; with
    // Precision.EXACT the image is requested at exactly these dimensions.
    val targetSize = Size(
        with(MediaUtils) { VZMClassicTheme.dimens.msg_bubble_image_width.toPx },
        with(MediaUtils) { VZMClassicTheme.dimens.msg_bubble_image_height.toPx }
    )
    val loadState = rememberImagePainter(
        videoUrl,
        scale = ContentScale.Fit,
        size = targetSize,
        precision = Precision.EXACT,
    )
    // True only while the painter is in the Error state; used only for the debug log below.
    val isError = loadState.state is AsyncImagePainter.State.Error

    // The message is only built when debug logging is enabled, so the string interpolation is
    // skipped otherwise.
    if (VZMLogger.IS_DEBUG_ENABLED)
        VZMLogger.debug("ChatVideoItem load videoUri $uri isError: $isError")

    // Recomputed when the attachment's width or height changes; a null ratio falls back to 1f
    // (square) in the Image modifier.
    val aspectRatio: Float? by remember(attachment.width, attachment.height) {
        derivedStateOf {
            MediaUtils.getAspectRatio(attachment.width, attachment.height)
        }
    }

    Box(
        modifier = modifier.onGloballyPositioned {
            // Runs after layout each time the Box is positioned, so callers can receive the same
            // size more than once.
            onSizeChanged(it.size)
        },
        contentAlignment = Alignment.Center
    ) {
        // Width is fixed to the bubble width and the height comes from the aspect ratio, capped at
        // the max height; Crop fills that area and trims any overflow.
        Image(
            painter = loadState,
            contentDescription = stringResource(id = R.string.vzm_attached_video),
            modifier = Modifier
                .width(VZMClassicTheme.dimens.chat_image_bubble_width)
                .wrapContentHeight()
                .heightIn(max = VZMClassicTheme.dimens.chat_image_bubble_max_height)
                .aspectRatio(aspectRatio ?: 1f),
            contentScale = ContentScale.Crop,
        )
        // Color.Unspecified keeps the drawable's own colors instead of tinting it with the content
        // color.
        Icon(
            painter = painterResource(R.drawable.ic_video_playback),
            contentDescription = stringResource(id = R.string.vzm_play_video),
            modifier = Modifier.size(40.dp),
            tint = Color.Unspecified
        )
        Text(
            text = TimeUtils.getReadableDuration(attachment.duration ?: -1),
            modifier = Modifier.align(Alignment.BottomEnd).padding(10.dp),
            color = MaterialTheme.colors.onPrimary,
            style = VZMCustomTypography.placeHolderSubTitleSmall,
        )
    }
}
