/*
 * A no-op callback that takes a Long and ignores it.
 */
package com.pelvatix.messaging.ui.channel.detail

object ChannelChatDetailLambda1 : (Long) -> Unit {
    override fun invoke(p1: Long) {
    }
}
