/*
 * Data access for LocalDirectory rows, as a live Flow or as one-off lists ordered by update time
 * in either direction. The extensions below map shorter names onto these: getAll and observeAll
 * give the newest first, getAllOrdered the oldest first, and insert spreads its varargs into
 * insertAndReturnIds.
 */
package app.directories

import app.entity.LocalDirectory
import kotlinx.coroutines.flow.Flow

interface LocalDirectoryDao {
    fun observeAllByUpdatedDesc(): Flow<List<LocalDirectory>>

    suspend fun getById(id: Long): LocalDirectory?

    suspend fun getAllByUpdatedDesc(): List<LocalDirectory>

    suspend fun getAllByUpdatedAsc(): List<LocalDirectory>

    suspend fun update(vararg directories: LocalDirectory)

    suspend fun insertAndReturnIds(vararg localDirectories: LocalDirectory): List<Long>

    suspend fun deleteById(id: Long)
}

// The names DirectoryRepository calls.
suspend fun LocalDirectoryDao.getAll() = getAllByUpdatedDesc()

suspend fun LocalDirectoryDao.getAllOrdered() = getAllByUpdatedAsc()

fun LocalDirectoryDao.observeAll() = observeAllByUpdatedDesc()

suspend fun LocalDirectoryDao.insert(vararg directories: LocalDirectory) = insertAndReturnIds(*directories)
