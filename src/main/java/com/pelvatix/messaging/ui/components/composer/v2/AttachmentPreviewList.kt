/*
 * Shows the composer's attachments as a reversed horizontal row. The remove and validate callbacks
 * write straight back into the caller's list and its items, and an effect keyed on the count
 * scrolls to the last index.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.common.log.VZMLogger

import kotlinx.coroutines.delay

/**
 * Milliseconds to wait before scrolling, so the row can lay out the changed items first.
 */
const val REFRESH_DELAY = 100L

@Composable
fun AttachmentPreviewList(
    modifier: Modifier = Modifier,
    attachments: MutableList<AttachmentData>,
    state: LazyListState = rememberLazyListState()
) {
    if (VZMLogger.IS_DEBUG_ENABLED) {
        VZMLogger.debug("MessageComposer", "Load AttachmentPreviewList $attachments")
    }
    LazyRow(
        modifier = Modifier
            .padding(12.dp)
            .then(modifier),
        state = state,
        reverseLayout = true
    ) {
        items(attachments.size, contentType = { null }) { i ->
            val item = attachments[i]
            AttachmentListItem(
                data = item,
                onRemove = { attachments.remove(it) },
                onValidate = { item.data = it }
            )
        }
    }

    // Scroll to the last attachment once the list has had time to lay out.
    LaunchedEffect(attachments.size) {
        delay(REFRESH_DELAY)
        // The guard stops an empty list from scrolling to index -1. With three attachments, the
        // target is index 2.
        if (attachments.isNotEmpty()) state.scrollToItem(attachments.size - 1)
    }
}
