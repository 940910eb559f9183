/*
 * Repository contract for LocalDirectory records: list reads, a Flow of lists, and an update that
 * returns a LocalDirectory.
 */
package app.upload;

import kotlinx.coroutines.flow.Flow

/**
 * Kotlin suspend functions seen from Java: each returns its result or a suspension marker and
 * resumes through the continuation.
 */
public interface LocalDirectoryRepository
{
    suspend fun deleteImage( id: Long ): LocalDirectory?

    suspend fun getImage( id: Long )

    suspend fun getLastUploadInfo(): List<LocalDirectory>

    suspend fun getLocalDirectory(): List<LocalDirectory>

    suspend fun syncLocalDirectories(): Flow<List<LocalDirectory>>

    suspend fun updateLocalDirectory( localDirectory: LocalDirectory ): LocalDirectory

    // The names ImageSyncer calls.
    suspend fun getLocalDirectories(): List<LocalDirectory> = getLocalDirectory()

    suspend fun getLocalDirectoryById( id: Long ): LocalDirectory? = deleteImage( id )
}
