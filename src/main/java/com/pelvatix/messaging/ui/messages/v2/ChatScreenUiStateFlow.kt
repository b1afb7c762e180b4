/*
 * Wraps a MessageListState flow as a cold ChatScreenUIState flow, converting each emitted value
 * with toUiState.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.ui.messages.ChatScreenUIState
import com.pelvatix.messaging.ui.messages.MessageListState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class ChatScreenUiStateFlow(
	private val source: Flow<MessageListState>,
) : Flow<ChatScreenUIState> {
	override suspend fun collect(collector: FlowCollector<ChatScreenUIState>) {
		// Each collect re-collects source, and nothing is cached between collections.
		source.collect { value ->
			collector.emit(value.toUiState())
		}
	}
}
