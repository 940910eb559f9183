/*
 * Coroutine context element that marks a transaction, is found by its companion Key and holds the
 * dispatcher the transaction runs on. A count of users cancels controlJob when release brings it
 * back to zero: two acquires and one release leave 1 with the job running, and the second release
 * cancels it.
 */
package app.transaction

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

class TransactionElement(
    private val controlJob: Job,
    val dispatcherContext: ContinuationInterceptor,
) : CoroutineContext.Element {

    companion object Key : CoroutineContext.Key<TransactionElement>

    override val key: CoroutineContext.Key<TransactionElement> get() = Key

    private val referenceCount = AtomicInteger(0)

    fun acquire() {
        referenceCount.incrementAndGet()
    }

    fun release() {
        if (referenceCount.decrementAndGet() == 0) controlJob.cancel()
    }
}
