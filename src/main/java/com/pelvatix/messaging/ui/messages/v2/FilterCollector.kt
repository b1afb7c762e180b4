/*
 * Passes a value on only when toLong() exceeds zero, so zero, negatives and 0.5 are dropped.
 */
package com.pelvatix.messaging.ui.messages.v2

import kotlinx.coroutines.flow.FlowCollector

internal class FilterCollector<T: Number>(
	private val collector: FlowCollector<T>
) : FlowCollector<T> {
	override suspend fun emit(value: T) {
		if (value.toLong() > 0L) {
			collector.emit(value)
		}
	}

}
