package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.runtime.Composable

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.components.text.MentionOption

// Shared composable lambdas of the message composer.
internal object ComposableSingletonsMessageComposer {
    /**
     * Draws the attachments as a preview list.
     */
    val lambda1: @Composable (List<AttachmentData>) -> Unit = { it ->
        // The composer passes its own mutable list, so the preview can remove closed items.
        AttachmentPreviewList(attachments = it as MutableList<AttachmentData>)
    }

    /**
     * Ignores the attachments, so nothing is drawn for them.
     */
    val lambda2: @Composable (List<AttachmentData>) -> Unit = { }

    /**
     * Order differs between the lambda and the call: onSelect goes before onDismiss.
     */
    val lambda3: @Composable (List<MentionOption>, () -> Unit, (MentionOption) -> Unit) -> Unit = { users, onDismiss, onSelect ->
        if (VZMLogger.IS_DEBUG_ENABLED) {
            // Only logs when debug logging is enabled.
            VZMLogger.debug("#chat.msg.@mentioned:showMentionedUserList")
        }
        SuggestedUserPopupContent(
            users,
            onSelect,
            onDismiss,
        )
    }
}
