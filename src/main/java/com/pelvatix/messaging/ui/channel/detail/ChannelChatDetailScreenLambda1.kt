/*
 * A no-op callback that accepts a Long and does nothing.
 */
package com.pelvatix.messaging.ui.channel.detail

object ChannelChatDetailScreenLambda1 : (Long) -> Unit {
    override fun invoke(p1: Long) {
    }
}
