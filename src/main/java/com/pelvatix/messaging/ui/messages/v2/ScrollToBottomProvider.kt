/*
 * Reads shouldScrollToBottom afresh on every call, so changes to the flag take effect.
 */
package com.pelvatix.messaging.ui.messages.v2

internal class ScrollToBottomProvider(
	private val viewModel: ChatMessagesViewModel
) : () -> Boolean {
	override fun invoke(): Boolean {
		return viewModel.shouldScrollToBottom
	}
}
