/*
 * Renders the screen's top app bar as a composable function object, showing the new-message title
 * and forwarding back presses to onBackPressed.
 */
package com.pelvatix.messaging.ui.create.chat

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.pelvatix.messaging.ui.messages.header.MessagingAppBar

/**
 * Application top bar
 */
internal class MessagingAppBarContent(
    private val onBackPressed: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MessagingAppBar(
            title = stringResource(com.pelvatix.messaging.sdk.ui.R.string.vzm_new_message),
            onSelectBack = onBackPressed,
        )
    }
}
