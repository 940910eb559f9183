/*
 * Wraps a suspending receiver lambda as a context-bound continuation. The suppression lets it
 * extend the standard library's internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class BoundCoroutine(
        completion: Continuation<Any?>,
        context: CoroutineContext,
        private val block: suspend Any?.() -> Any?,
        private val receiver: Any?
) : ContinuationImpl(completion, context) {
    // 0 = not started, 1 = block started, 2 = completed
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            // The first resume rethrows any failure passed in. Otherwise it calls the lambda in
            // its JVM form, which takes the receiver and this continuation.
            0 -> {
                label = 1
                result.getOrThrow()
                @Suppress("UNCHECKED_CAST")
                (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
            }
            // Reached only if the lambda suspended. Its outcome is returned and passed on to the
            // completion.
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
    }
}
