/*
 * Cold flow that passes every paging snapshot of chat message items through the view model's
 * addMessageListSeparatorIfRequired and emits the resulting MessageViewType paging data.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.paging.PagingData
import com.pelvatix.messaging.ui.messages.list.ChatMessageItem
import com.pelvatix.messaging.ui.messages.list.MessageViewType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class MessageViewTypePagingFlow(
	private val source: Flow<PagingData<ChatMessageItem>>,
	private val viewModel: ChatMessagesViewModel,
) : Flow<PagingData<MessageViewType>> {
	override suspend fun collect(collector: FlowCollector<PagingData<MessageViewType>>) {
		// Order follows source, with one upstream collection per collector.
		source.collect { value ->
			collector.emit(viewModel.addMessageListSeparatorIfRequired(value))
		}
	}
}
