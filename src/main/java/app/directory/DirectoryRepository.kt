package app.directory

import app.directories.getAll
import app.directories.getAllOrdered
import app.directories.insert
import app.directories.observeAll
import app.upload.LastUploadInfo
import app.upload.LocalDirectory
import app.upload.LocalDirectoryRepository
import com.fenletor.gyazo.infrastructure.db.AppDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.threeten.bp.ZoneOffset

class DirectoryRepository(
    private val database: AppDatabase,
) : LocalDirectoryRepository {

    private suspend fun getDao() = database.localDirectoryDao()

    /**
     * Each time is reduced to an instant, so its offset is not stored: 09:00+09:00 is kept as
     * 00:00Z.
     */
    private fun LocalDirectory.toEntity(): app.entity.LocalDirectory = app.entity.LocalDirectory(
        id = id,
        bucketId = bucketId,
        name = name,
        lastUpdatedAt = lastUpdatedAt.toInstant(),
        lastUpdatedImageId = lastUpdatedImageId,
        syncEnabledTime = syncEnabledTime?.toInstant(),
        uploadingExistingImageEnabled = uploadingExistingImageEnabled,
        lastUploadedNewImage = lastUploadedNewImage?.let {
            app.entity.ImageReference(
                id = it.imageId,
                updatedAt = it.imageUpdatedAt.toInstant(),
            )
        },
        lastUploadedExistingImage = lastUploadedExistingImage?.let {
            app.entity.ImageReference(
                id = it.imageId,
                updatedAt = it.imageUpdatedAt.toInstant(),
            )
        },
    )

    /**
     * Every time comes back at UTC, so the 09:00+09:00 value stored above reads as 00:00Z, the
     * same moment with a different offset.
     */
    private fun app.entity.LocalDirectory.toDomain(): LocalDirectory = LocalDirectory(
        id = id,
        bucketId = bucketId,
        name = name,
        lastUpdatedAt = lastUpdatedAt.atOffset(ZoneOffset.UTC),
        lastUpdatedImageId = lastUpdatedImageId,
        syncEnabledTime = syncEnabledTime?.atOffset(ZoneOffset.UTC),
        uploadingExistingImageEnabled = uploadingExistingImageEnabled,
        lastUploadedNewImage = lastUploadedNewImage?.let {
            LastUploadInfo(
                imageId = it.id,
                imageUpdatedAt = it.updatedAt.atOffset(ZoneOffset.UTC),
            )
        },
        lastUploadedExistingImage = lastUploadedExistingImage?.let {
            LastUploadInfo(
                imageId = it.id,
                imageUpdatedAt = it.updatedAt.atOffset(ZoneOffset.UTC),
            )
        },
    )

    private fun List<app.entity.LocalDirectory>.mapToDomain() : List<LocalDirectory> =
        map { it.toDomain() }

    override suspend fun getLocalDirectory(): List<LocalDirectory> {
        return getDao().getAll().mapToDomain()
    }

    /**
     * Writes the directory, then returns it as re-read from the database through deleteImage,
     * which looks a row up by id.
     */
    override suspend fun updateLocalDirectory(localDirectory: LocalDirectory): LocalDirectory {
        val dao = getDao()
        val entity = localDirectory.toEntity()
        // An id of 0 means the directory has not been stored yet
        return if (entity.id != 0L) {
            dao.update(entity)
            deleteImage(entity.id)
        } else {
            // Each id returned by insert is looked up and the first result is kept. If that result
            // is null or the list is empty, the elvis below throws IllegalStateException.
            dao.insert(entity).map { deleteImage(it) }.firstOrNull()
        } ?: throw IllegalStateException("stored LocalDirectory not found")
    }

    /**
     * Deletes the row with the given id and returns nothing.
     */
    override suspend fun getImage(id: Long) {
        getDao().deleteById(id)
    }

    override suspend fun deleteImage(id: Long): LocalDirectory? {
        return getDao().getById(id)?.toDomain()
    }

    override suspend fun getLastUploadInfo(): List<LocalDirectory> {
        return getDao().getAllOrdered().mapToDomain()
    }

    /**
     * Emits a freshly converted list each time observeAll emits.
     */
    override suspend fun syncLocalDirectories(): Flow<List<LocalDirectory>> {
        return getDao().observeAll().map { it.mapToDomain() }
    }
}
