/*
 * Implements an Int StateFlow on a shared flow that replays one value, so the latest emission is
 * the current state, and adds an increment done under the flow's own lock.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharedFlowImpl
import kotlinx.coroutines.flow.StateFlow

// Relies on kotlinx.coroutines internals, hence the visibility suppression above.
internal class CounterStateFlow(
    initialValue: Int,
) : SharedFlowImpl<Int>(
    replay = 1,
    bufferCapacity = Int.MAX_VALUE,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
), StateFlow<Int> {

    init {
        // Seeds the replay slot so that value can be read right after construction.
        tryEmit(initialValue)
    }

    override val value: Int
        get() = synchronized(this) { lastReplayedLocked }

    fun increment(i: Int): Boolean {
        return synchronized(this) { tryEmit(lastReplayedLocked + i) }
    }
}
