/*
 * Retries a suspending block after IOExceptions, with exponential backoff.
 */
package app.retry

import kotlinx.coroutines.delay
import java.io.IOException

object RetryHelper {

    /** Runs [block], retrying it up to [maxRetries] times after an IOException with a growing delay. */
    suspend fun <T> retry(
        maxRetries: Int,
        initialDelayMillis: Long,
        maxDelayMillis: Long,
        factor: Double,
        block: suspend () -> T,
    ): T {
        var wait = initialDelayMillis
        repeat(maxRetries) {
            try {
                return block()
            } catch (e: IOException) {
                delay(wait)
                // The delay grows by factor up to the cap: 1000 ms with factor 2 and cap 5000
                // gives waits of 1000, 2000, 4000, then 5000.
                wait = (wait * factor).toLong().coerceAtMost(maxDelayMillis)
            }
        }
        // After maxRetries failed tries, one last attempt runs and its exception propagates, so
        // there are up to maxRetries + 1 attempts, and 0 means a single try.
        return block()
    }
}
