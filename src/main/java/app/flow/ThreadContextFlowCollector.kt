/*
 * Wraps a collector so each value is emitted inside the given context without dispatching, with
 * that context's thread-local elements installed around the downstream emit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements

// Relies on kotlinx.coroutines internals, hence the visibility suppression above.
internal class ThreadContextFlowCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext,
) : FlowCollector<T> {

    /**
     * Computed once so that every emit reuses it instead of scanning the context again.
     */
    private val threadContext = threadContextElements(context)
    private val block: suspend (T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) {
        return withContextUndispatched(context, value, threadContext, block)
    }
}
