/*
 * Shows an attachment's image inside a chat bubble, loading it asynchronously at the theme's fixed
 * bubble dimensions and reporting the laid-out size back to the caller. When the image URL is null
 * or empty, nothing is drawn and only a debug message may be logged.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import coil.compose.AsyncImagePainter
import coil.size.Precision
import coil.size.Size
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.repo.model.MessageAttachment
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.util.MediaUtils
import com.pelvatix.messaging.ui.util.rememberImagePainter

@Composable
fun ChatImageItem(
    attachment: MessageAttachment,
    modifier: Modifier = Modifier,
    onSizeChanged: (IntSize) -> Unit = {}
) {
    val url = attachment.imageUrl
    // Both null and "" skip loading, so no Image is composed and onSizeChanged is never called.
    val isNotNullOrEmpty = url.isNullOrEmpty().not()
    if (isNotNullOrEmpty) {

        val width = VZMClassicTheme.dimens.msg_bubble_image_width
        val height = VZMClassicTheme.dimens.msg_bubble_image_height

        // The bubble width and height go through MediaUtils' toPx extension, so the request size
        // is in pixels.
        val size = with(MediaUtils) {
            Size(width.toPx, height.toPx)
        }

        val painter: AsyncImagePainter = rememberImagePainter(
            data = url.toString(),
            scale = ContentScale.Fit,
            size = size,
            precision = Precision.EXACT,
        )

        // Reading painter.state during composition makes this recompose as the load progresses, so
        // this check and the log below can run more than once.
        val isError = painter.state is AsyncImagePainter.State.Error

        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug(
                "ChatImageItem load image $url " +
                        "isError: $isError"
            )
        }

        Image(
            painter = painter,
            contentDescription = stringResource(R.string.vzm_image_chat_bubble),
            modifier = modifier.onGloballyPositioned { size -> onSizeChanged(size.size) }
        )

    } else {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("ChatImageItem load image $url is null or empty")
        }
    }
}
