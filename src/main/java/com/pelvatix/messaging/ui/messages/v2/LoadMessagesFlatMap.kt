/*
 * Turns each incoming long into the stream of message pages for the view model's conversation and
 * emits those pages downstream; the incoming value itself is never read.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.ui.pager.createPager

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.shareIn

internal class LoadMessagesFlatMap(
	private val viewModel: ChatMessagesViewModel
) : suspend (FlowCollector<PagingData<ChatMessage>>, Long) -> Unit {
	override suspend fun invoke(
		collector: FlowCollector<PagingData<ChatMessage>>,
		value: Long
	) {

		val scope = viewModel.viewModelScope
		// Pages are cached in the view model scope, and the shared flow stops its upstream once
		// the last subscriber leaves.
		val flow = createPager(
			tag = "LoadMessages-".plus(viewModel.conversationId),
			prefetchDistance = 10,
			shouldScrollToBottom = ScrollToBottomProvider(viewModel),
			pagingSourceInstance = PagingSourceSetter(viewModel),
			block = LoadMessagesPage(viewModel)
		)
			.flow
			.cachedIn(scope)
			.shareIn(
				scope = scope,
				started = SharingStarted.WhileSubscribed()
			)
		// A shared flow never completes, so this call returns only when the coroutine is
		// cancelled.
		collector.emitAll(flow)
	}

}
