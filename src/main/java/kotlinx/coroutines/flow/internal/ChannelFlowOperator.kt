package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

// Channel flow that collects from an upstream flow
@Suppress("UNCHECKED_CAST")
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    abstract suspend fun flowCollect(collector: FlowCollector<T>)

    /*
     * This method is overridden to avoid allocation of intermediate channels
     * when the collecting context allows collecting directly.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        // fast-path when no buffer was requested
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext + context // pre-combine context once (save addition & indirections)
            // fast-path -- don't introduce any intermediate channels or combined contexts
            if (newContext == collectContext)
                return flowCollect(collector)
            // same dispatcher -- collect in the combined context without a channel
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor])
                return collectWithContextUndispatched(collector, newContext)
        }
        // slow-path default
        super.collect(collector)
    }

    // Collects upstream in newContext while emitting to the collector in the original context
    private suspend fun collectWithContextUndispatched(
        collector: FlowCollector<T>,
        newContext: CoroutineContext,
    ) {
        val originalContext = coroutineContext
        withContextUndispatched(newContext, withUndispatchedContextCollector(collector, originalContext)) {
            flowCollect(it)
        }
    }

    override suspend fun collectTo(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    override fun toString(): String = "$flow -> ${super.toString()}"
}
