@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlinx.coroutines.debug.internal.DebugProbesImpl

/**
 * Blocks until the thread is interrupted, so run it on its own thread.
 */
object CleanerLoopStarter : () -> Unit {
  override operator fun invoke() {
    DebugProbesImpl.j.runWeakRefQueueCleaningLoopUntilInterrupted()
  }
}
