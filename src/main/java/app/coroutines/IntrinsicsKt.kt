/*
 * Builds an unstarted coroutine for a suspending receiver lambda. It reuses the compiled lambda's
 * create when available and otherwise picks a wrapper class by context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.intrinsics.intercepted as interceptedByContext

internal fun (suspend Any?.() -> Any?).createCoroutine(receiver: Any?, completion: Continuation<Any?>): Continuation<*> {
    // Passes the completion through the debug probe hook before anything wraps it.
    val createCoroutineUnintercepted = probeCoroutineCreated(completion)
    if (this is BaseContinuationImpl) {
        return create(receiver, createCoroutineUnintercepted)
    }
    val context = createCoroutineUnintercepted.context
    // An empty context needs the restricted base class; any other context goes to BoundCoroutine.
    return if (context === EmptyCoroutineContext) {
        ReceiverCoroutine(createCoroutineUnintercepted, this, receiver)
    } else {
        BoundCoroutine(createCoroutineUnintercepted, context, this, receiver)
    }
}

internal fun Continuation<Any?>.intercepted(): Continuation<Any?> {
    // ContinuationImpl's member is invisible here; a direct call would recurse into this function.
    return interceptedByContext()
}
