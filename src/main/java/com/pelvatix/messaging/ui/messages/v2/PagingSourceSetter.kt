/*
 * Stores each newly created messages paging source on the view model, so it always holds the
 * current one.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.paging.PagingSource

import com.pelvatix.messaging.sdk.repo.model.ChatMessage

internal class PagingSourceSetter(
	private val viewModel: ChatMessagesViewModel
) : (PagingSource<Int, ChatMessage>) -> Unit {
	override fun invoke(it: PagingSource<Int, ChatMessage>) {
		viewModel.messagesPagingSource = it
	}
}
