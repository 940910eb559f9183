/*
 * Contract for running a suspending block as one transaction and returning its result.
 */
package app.transaction

interface Transaction {
    suspend fun <R> transaction(block: suspend () -> R): R
}
