/*
 * Runs a suspending block inside one Room database transaction and returns its result; if the
 * block throws, the whole transaction is rolled back.
 */
package app.directory

import androidx.room.withTransaction
import app.transaction.Transaction
import com.fenletor.gyazo.infrastructure.db.AppDatabase

class DatabaseTransactor(
    private val database: AppDatabase,
) : Transaction {

    override suspend fun <R> transaction(block: suspend () -> R): R {
        return database.withTransaction {
            block()
        }
    }
}
