package app.callback

import androidx.core.location.LocationManagerCompat
import com.blacksquircle.ui.editorkit.utils.StylingTask
import java.util.concurrent.Executor

/**
 * `$flag` picks the branch: 0 handles target and payload as the location pair, and any other value
 * handles them as a StylingTask and its spans.
 */
class CallbackRunnable(
    private val target: Any,
    private val payload: Any,
    private val `$flag`: Int,
) : Runnable {

    override fun run() {
        when (this.`$flag`) {
            0 -> {
                val transport = this.target as LocationManagerCompat.m_2
                val executor = this.payload as Executor?
                // Only report the stop if the callback is still bound to this executor
                if (transport.b === executor) {
                    transport.a.onStopped()
                }
            }
            else -> {
                val task = this.target as StylingTask
                @Suppress("UNCHECKED_CAST")
                val spans = this.payload as List<Nothing>
                val companion = StylingTask.Companion
                // Once task.d reports shutdown, the spans are dropped and task.b is never called.
                if (!task.d.isShutdown) {
                    task.b.invoke(spans)
                }
            }
        }
    }
}
