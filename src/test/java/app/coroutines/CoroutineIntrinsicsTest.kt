/*
 * Exercises the package's createCoroutine and intercepted with a block that never suspends,
 * recording the completion's result and counting runs. The tests require that a created coroutine
 * runs only on its first resume and passes its receiver in. They also require that it takes its
 * interceptor from the completion's context.
 */
package app.coroutines

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CoroutineIntrinsicsTest {
    private var result: Result<Any?>? = null
    private var ran = 0

    @Suppress("UNCHECKED_CAST")
    private val block = { receiver: Any?, _: Continuation<Any?> -> ran++; "got $receiver" } as suspend Any?.() -> Any?

    private fun completion(context: CoroutineContext) = object : Continuation<Any?> {
        override val context = context
        override fun resumeWith(result: Result<Any?>) { this@CoroutineIntrinsicsTest.result = result }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun wrappedBlockRunsWithReceiverOnFirstResume() {
        val coroutine = block.createCoroutine("x", completion(EmptyCoroutineContext)) as Continuation<Any?>
        coroutine.resumeWith(Result.success(Unit))
        assertEquals(Result.success<Any?>("got x"), result)

        val failing = block.createCoroutine("y", completion(EmptyCoroutineContext)) as Continuation<Any?>
        val error = IllegalStateException()
        // Starting with a failure must hand that error straight to the completion without running
        // the block, which is why ran stays at 1.
        failing.resumeWith(Result.failure(error))
        assertSame(error, result!!.exceptionOrNull())
        assertEquals(1, ran)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun contextCoroutineIsInterceptedByItsContext() {
        val intercepted = completion(EmptyCoroutineContext)
        val interceptor = object : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
            override fun <T> interceptContinuation(continuation: Continuation<T>) = intercepted as Continuation<T>
        }
        val coroutine = block.createCoroutine("z", completion(interceptor)) as Continuation<Any?>
        // intercepted must return what the context's interceptor produced, here the separate
        // completion object.
        assertSame(intercepted, coroutine.intercepted())
        coroutine.resumeWith(Result.success(Unit))
        assertEquals(Result.success<Any?>("got z"), result)
    }
}
