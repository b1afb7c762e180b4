/*
 * Wraps one mention handler as a no-argument action that calls its hideMentionPopup each time it
 * runs.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import com.pelvatix.messaging.ui.components.text.MentionOption
import com.pelvatix.messaging.ui.components.text.MentionTextHandler

internal class MentionPopupHideAction(
    private val handler: MentionTextHandler<MentionOption>
) : () -> Unit {
    override fun invoke() {
        handler.hideMentionPopup()
    }
}
