/*
 * Renders a link preview card for a chat message. The message text goes to the view model to find
 * URLs, and the first URL found is resolved into a LinkDetail whose image, title and description
 * fill the card. Both lookups run as produceState coroutines keyed on their input, so the card
 * first composes with empty values and recomposes as each result lands. The image area is a
 * caller-supplied slot; ImageLinkPreview matches its signature and shows a placeholder, a spinner
 * or the loaded image.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImagePainter
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.sdk.repo.model.LinkDetail
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.messages.v2.ChatMessagesViewModel
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.rememberImagePainter

/**
 * Static placeholder, cropped to its bounds, used when there is no image URL to load.
 */
@Composable
fun DefaultLinkImagePreview() {
    Image(
        contentScale = ContentScale.Crop,
        painter = painterResource(id = R.drawable.ic_placeholder_large_img),
        contentDescription = stringResource(id = R.string.default_image_preview)
    )
}

@Composable
fun ImageLinkPreview(url: String?, inbound: Boolean) {
    BoxWithConstraints(
        modifier = Modifier
            .height(VZMClassicTheme.dimens.linkPreviewImageMaxHeight)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Null and "" both take this branch; LinkImagePreview passes "" until its preview data
        // passes validation, so the placeholder shows first.
        if (url.isNullOrEmpty()) {
            DefaultLinkImagePreview()
        } else {
            val painter =
                rememberImagePainter(url, error = painterResource(id = R.drawable.ic_broken_image))
            // Empty is the painter's state before a request starts, so both it and Loading show
            // the spinner; any other state draws the painter itself.
            if (painter.state is AsyncImagePainter.State.Loading || painter.state is AsyncImagePainter.State.Empty) {
                // Inbound messages use the primary colour, outbound ones the error colour.
                CircularProgressIndicator(
                    color = if (inbound) MaterialTheme.colors.primary
                    else MaterialTheme.colors.error,
                    strokeWidth = VZMClassicTheme.dimens.link_preview_progress_indicator_stroke_width
                )
            } else {
                Image(
                    painter = painter,
                    contentScale = ContentScale.Inside,
                    contentDescription = null
                )
            }
        }
    }
}

@Composable
fun LinkDescription(title: String?, description: String?) {
    // This one modifier applies both horizontal and vertical padding and is reused on both texts.
    val horizontalPadding = Modifier.padding(
        horizontal = VZMClassicTheme.dimens.link_preview_container_horizontal_padding,
        vertical = VZMClassicTheme.dimens.link_preview_container_vertical_padding
    )
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        // The title is always laid out, empty when null, while the description below is dropped
        // entirely when null or empty, so the card shrinks.
        Text(
            text = title ?: "",
            modifier = horizontalPadding,
            style = VZMCustomTypography.msgTitle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        if (!description.isNullOrEmpty()) {
            Text(
                text = description,
                modifier = horizontalPadding,
                overflow = TextOverflow.Ellipsis,
                style = VZMCustomTypography.placeHolderSubTitleSmall,
                maxLines = 2
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LinkImagePreview(
    modifier: Modifier = Modifier,
    message: ChatMessage,
    viewModel: ChatMessagesViewModel,
    onItemClick: (url: String?) -> Unit = {},
    onLongPress: (msg: ChatMessage) -> Unit = {},
    imageLinkPreview: @Composable (url: String?, inbound: Boolean) -> Unit = { _, _ -> },
) {
    val text = message.text ?: ""
    val linkUrls = extractUrls(viewModel, linkUrl = text)
    // Keyed on the first extracted URL; while the URL list is still empty the key is null and no
    // parse is requested.
    val linkPreviewData = parseLinkPreview(viewModel, linkUrl = linkUrls.value.firstOrNull())
    if (VZMLogger.IS_DEBUG_ENABLED) {
        VZMLogger.debug(
            "MessageItemContainer",
            "chat.msg.link: ${linkPreviewData.value} "
        )
    }
    Box(
        modifier = modifier.heightIn(
            min = VZMClassicTheme.dimens.linkPreviewMinHeight,
            max = VZMClassicTheme.dimens.linkPreviewMaxHeight
        )
    ) {
        // produceState keeps its old value when its key changes, so data for a previous URL can
        // linger; it is shown only if its url contains the current first URL. Before any URL is
        // found the check runs against "", which any non-null data passes.
        val isLinkDataAvailable =
            isValidLinkPreviewData(linkPreviewData.value, linkUrls.value.firstOrNull() ?: "")
        // The !! calls rely on isLinkDataAvailable having already required non-null data.
        val title = if (isLinkDataAvailable) linkPreviewData.value!!.title else ""
        val description = if (isLinkDataAvailable) linkPreviewData.value!!.description else ""
        val imageUrl = if (isLinkDataAvailable) linkPreviewData.value!!.image else ""
        // The remembered click lambda reads linkPreviewData.value at click time, so it opens the
        // latest parsed url rather than the one present when it was created.
        Column(
            modifier = modifier
                .combinedClickable(
                    onLongClick = { onLongPress(message) },
                    onClick = remember(onItemClick, linkPreviewData) {
                        { onItemClick(linkPreviewData.value?.url) }
                    }
                ),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // The default slot draws nothing, so without a caller-supplied composable the card
            // shows only text.
            imageLinkPreview(imageUrl, message.inbound)
            LinkDescription(title = title, description = description)
        }
    }
}

@Composable
fun extractUrls(
    viewModel: ChatMessagesViewModel,
    linkUrl: String
): State<List<String>> {
    // Each change of linkUrl cancels the running coroutine and starts a new extraction.
    return produceState(initialValue = emptyList(), key1 = linkUrl) {
        value = viewModel.extractUrls(linkUrl)
    }
}

fun isValidLinkPreviewData(
    linkPreviewData: LinkDetail?,
    linkUrl: String
): Boolean {
    return linkPreviewData != null && linkPreviewData.url.contains(linkUrl, true)
}

@Composable
fun parseLinkPreview(
    viewModel: ChatMessagesViewModel,
    linkUrl: String?
): State<LinkDetail?> {
    return produceState<LinkDetail?>(initialValue = null, key1 = linkUrl) {
        // A null linkUrl sets the value to null without calling the view model.
        value = linkUrl?.let { viewModel.parseLinkPreview(linkUrl) }
    }
}
