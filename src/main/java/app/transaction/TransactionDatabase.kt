/*
 * Room database base that exposes Room's transaction executor and the thread-local id of
 * suspending transactions to its users.
 */
package app.transaction

import androidx.room.RoomDatabase
import java.util.concurrent.Executor

abstract class TransactionDatabase : RoomDatabase() {
    val executor: Executor get() = transactionExecutor
    val dispatcher: ThreadLocal<Int> get() = suspendingTransactionId
}
