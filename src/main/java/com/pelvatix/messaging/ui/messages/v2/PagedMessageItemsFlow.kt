/*
 * Maps a paged ChatMessage stream to ChatMessageItem pages using ChatMessageItemMapper.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.paging.PagingData
import androidx.paging.map
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.ui.messages.list.ChatMessageItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class PagedMessageItemsFlow(
	private val source: Flow<PagingData<ChatMessage>>,
) : Flow<PagingData<ChatMessageItem>> {
	override suspend fun collect(collector: FlowCollector<PagingData<ChatMessageItem>>) {
		// A new mapper is built for each emitted PagingData, and map applies it to items as pages
		// load.
		source.collect { value ->
			collector.emit(value.map(ChatMessageItemMapper()))
		}
	}
}
