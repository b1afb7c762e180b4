/*
 * Adapts a two-argument mention callback to a one-argument one by supplying the composer state's
 * mentionHandler on each invoke.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import com.pelvatix.messaging.ui.components.text.MentionOption
import com.pelvatix.messaging.ui.components.text.MentionTextHandler

internal class MentionOptionSelectAction(
    private val onMentionSelected: (MentionTextHandler<MentionOption>, MentionOption) -> Unit,
    private val composerDataSet: ComposerDataState
) : (MentionOption) -> Unit {
    override fun invoke(option: MentionOption) {
        // mentionHandler is read at call time, not when the action is built.
        onMentionSelected(composerDataSet.mentionHandler, option)
    }
}
