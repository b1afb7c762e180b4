/*
 * A no-argument callback that only clears the loading flag.
 */
package com.pelvatix.messaging.ui.channel.detail

class ChannelChatDetailLambda16_1_1(
    private val setLoading: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        setLoading(false)
    }
}
