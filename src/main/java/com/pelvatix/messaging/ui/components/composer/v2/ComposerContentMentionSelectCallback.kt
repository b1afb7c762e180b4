/*
 * Stateless singleton that forwards the chosen mention option to the given handler's
 * selectMentionOption, so it can fill any slot of this two-argument callback type.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import com.pelvatix.messaging.ui.components.text.MentionOption
import com.pelvatix.messaging.ui.components.text.MentionTextHandler

internal object ComposerContentMentionSelectCallback : (MentionTextHandler<MentionOption>, MentionOption) -> Unit {
    override fun invoke(handler: MentionTextHandler<MentionOption>, selectedItem: MentionOption) {
        handler.selectMentionOption(selectedItem)
    }
}
