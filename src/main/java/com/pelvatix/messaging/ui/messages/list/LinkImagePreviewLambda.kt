/*
 * Wraps ImageLinkPreview as a slot, passing the url unchanged and showAVIcon as its inbound flag.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.runtime.Composable

val linkImagePreviewLambda: @Composable (url: String?, showAVIcon: Boolean) -> Unit =
    { previewUrl: String?, showAVIcon: Boolean ->
        ImageLinkPreview(
            url = previewUrl,
            inbound = showAVIcon
        )
    }
