/*
 * A shared PlayingAudioItem callback that ignores the item and returns at once.
 */
package com.pelvatix.messaging.ui.messages.list

import com.pelvatix.messaging.ui.components.composer.v2.PlayingAudioItem

internal object ChatItemBubbleLambda7 : (PlayingAudioItem) -> Unit {
    override fun invoke(p1: PlayingAudioItem) {}
}
