/*
 * A cold flow that collects its source anew on each collect and passes on only values above zero.
 */
package com.pelvatix.messaging.ui.messages.v2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PositiveLongFilterFlow(
	private val source: Flow<Long>
) : Flow<Long> {
	override suspend fun collect(collector: FlowCollector<Long>) {
		source.collect(FilterCollector(collector))
	}
}
