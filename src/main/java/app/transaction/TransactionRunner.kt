/*
 * Runs database work inside a transaction on a thread taken from the database's executor.
 * transactionWithContext borrows an executor thread through runOnExecutor, which keeps that thread
 * blocked until a fresh Job finishes. It builds a context from that thread's dispatcher, a
 * TransactionElement and a thread-local element keyed by the job. performTransaction reuses that
 * context when it is already inside one, and otherwise creates it. It then wraps the block in
 * acquire, begin, end and release.
 */
package app.transaction

import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object TransactionRunner {

    suspend fun runTransaction(db: TransactionDatabase): Any? = transactionWithContext(db)

    // Holds one executor thread until the job completes and hands back that thread's dispatcher.
    private suspend fun runOnExecutor(executor: Executor, job: Job): ContinuationInterceptor =
        suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation { job.cancel() }
            try {
                executor.execute {
                    runBlocking {
                        // The interceptor of this runBlocking event loop is the way back onto this
                        // thread; resuming with it before join lets the caller send work here
                        // while the thread waits.
                        val interceptor = checkNotNull(coroutineContext[ContinuationInterceptor])
                        cont.resume(interceptor)
                        job.join()
                    }
                }
            } catch (e: RejectedExecutionException) {
                // A full or shut-down executor cancels the caller instead of leaving it suspended
                // forever.
                cont.cancel(
                    IllegalStateException(
                        "Unable to acquire a thread to perform the database transaction.",
                        e,
                    ),
                )
            }
        }

    private suspend fun transactionWithContext(db: TransactionDatabase): Any? {
        val job = Job()
        // Links the new job to the caller: when the caller's job completes or is cancelled, this
        // job is cancelled and the borrowed thread is released.
        coroutineContext[Job]?.invokeOnCompletion { job.cancel() }
        val executor = db.executor
        val context = runOnExecutor(executor, job)
        val element = TransactionElement(job, context)
        val dispatcherContext = db.dispatcher.asContextElement(System.identityHashCode(job))
        return context + element + dispatcherContext
    }

    suspend fun performTransaction(db: TransactionDatabase, block: suspend () -> Any?): Any? {
        // A nested call finds the existing TransactionElement and stays on the same thread instead
        // of borrowing another one.
        val context = coroutineContext[TransactionElement]?.dispatcherContext
            ?: (transactionWithContext(db) as CoroutineContext)
        return withContext(context) {
            val transaction = checkNotNull(coroutineContext[TransactionElement])
            transaction.acquire()
            try {
                db.beginTransaction()
                try {
                    val result = block()
                    // Reached only if block returns normally; a throw skips it, so endTransaction
                    // then ends the transaction without marking it successful.
                    db.setTransactionSuccessful()
                    result
                } finally {
                    db.endTransaction()
                }
            } finally {
                transaction.release()
            }
        }
    }
}
