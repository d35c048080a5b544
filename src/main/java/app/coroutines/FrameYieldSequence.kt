@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda
import kotlin.sequences.SequenceScope
import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl
import kotlinx.coroutines.debug.internal.StackTraceFrame

// Sequence body that yields the frames above the given stack frame.
internal class FrameYieldSequence(
    private val debugInfo: DebugCoroutineInfoImpl,
    private val stackFrame: StackTraceFrame,
    completion: Continuation<Any?>?
) : RestrictedSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the first run, 1 once yieldFrames has suspended; any other value means resume came
     * before invoke.
     */
    private var label = 0
    private var scope: Any? = null

    /**
     * Each call builds a fresh instance, so several sequences started from this lambda never share
     * label or scope.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val sequenceScope = value as SequenceScope<*>
        val frameYieldSequence = FrameYieldSequence(debugInfo, stackFrame, completion as Continuation<Any?>)
        frameYieldSequence.scope = sequenceScope
        return frameYieldSequence.invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val frameYieldSequence = FrameYieldSequence(debugInfo, stackFrame, completion as Continuation<Any?>)
        frameYieldSequence.scope = value
        return frameYieldSequence
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                val sequenceScope = scope as SequenceScope<*>
                val callerFrame = stackFrame.callerFrame
                label = 1
                // Starts from the caller frame, so the given frame itself is never yielded; label
                // is set first so a resume lands in branch 1.
                if (debugInfo.yieldFrames(sequenceScope, callerFrame, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
