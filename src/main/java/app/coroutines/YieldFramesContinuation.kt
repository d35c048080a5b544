@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl

// Holds the suspended state of DebugCoroutineInfoImpl.yieldFrames and resumes it.
internal class YieldFramesContinuation(
    private val debugInfo: DebugCoroutineInfoImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField var scope: Any? = null
    @JvmField var frame: Any? = null
    @JvmField var callerFrame: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells yieldFrames it is being resumed, so it reads its saved fields rather
        // than the null arguments.
        label = label or Int.MIN_VALUE
        return debugInfo.yieldFrames(scope = null, frame = null, this)
    }
}
