/*
 * A scope coroutine that ignores child cancellations raised as ChildCancelledException while still
 * treating other child failures as its own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.internal.ScopeCoroutine

// Relies on kotlinx.coroutines internals, hence the visibility suppression above.
internal class FlowScopeCoroutine<T>(
    context: CoroutineContext,
    continuation: Continuation<T>,
) : ScopeCoroutine<T>(context, continuation) {

    override fun childCancelled(cause: Throwable): Boolean {
        if (cause is ChildCancelledException) return true
        // Any other cause cancels this scope with that same cause.
        return cancelImpl(cause)
    }
}
