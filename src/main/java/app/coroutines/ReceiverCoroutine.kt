/*
 * Same two-step state machine as BoundCoroutine, but on RestrictedContinuationImpl, which
 * createCoroutine picks only when the completion's context is empty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class ReceiverCoroutine(
        completion: Continuation<Any?>,
        private val block: suspend Any?.() -> Any?,
        private val receiver: Any?
) : RestrictedContinuationImpl(completion) {
    // 0 = not started, 1 = block started, 2 = completed
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            // Starts the lambda once; a failed first resume is rethrown instead of starting it.
            0 -> {
                label = 1
                result.getOrThrow()
                @Suppress("UNCHECKED_CAST")
                (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
            }
            // The second resume passes the suspended lambda's result on.
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
    }
}
