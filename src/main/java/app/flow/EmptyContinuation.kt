/*
 * Supplies a continuation with an empty context that silently discards any result or exception it
 * is resumed with.
 */
package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

private val EMPTY_CONTEXT: CoroutineContext = EmptyCoroutineContext

object EmptyContinuation : Continuation<Any> {

    override val context: CoroutineContext
        get() = EMPTY_CONTEXT

    override fun resumeWith(result: Result<Any>) = Unit
}
