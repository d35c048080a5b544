/*
 * Starts the flow's producer in the receiver scope and forwards each element it sends to the
 * collector.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow

@OptIn(InternalCoroutinesApi::class)
suspend fun <T> CoroutineScope.ChannelCollectLambda(
    collector: FlowCollector<T>,
    flow: ChannelFlow<T>,
) {
    val channel = flow.produceImpl(this)
    // Suspends until the channel is closed and every element has been emitted.
    collector.emitAll(channel)
}
