/*
 * Reconciles stored local directories with the buckets reported by the bucket repository. Buckets
 * are fetched before the transaction opens; everything else runs inside one transaction block.
 * Both filters compare against the same directory snapshot using belongsTo.
 */
package app.upload

import app.gallery.model.Bucket
import app.gallery.model.BucketRepository
import app.logging.Logger
import app.transaction.Transaction

class BucketDirectorySync(private val bucketRepository: BucketRepository, private val transaction: Transaction, private val localDirectoryRepository: LocalDirectoryRepository) {

    suspend fun syncBuckets() {
        val buckets = bucketRepository.getBuckets()
        transaction.transaction {
            // This snapshot is taken once, so directories created later in this block are not in
            // it and are never passed to updateChangedDirectories.
            val localDirectories = localDirectoryRepository.getLocalDirectory()
            val newBuckets = buckets.filterNewBuckets(localDirectories)
            val dirsToRemove = localDirectories.filterStaleDirectories(buckets)
            Logger.log("newBuckets = $newBuckets")
            Logger.log("dirsToRemove = $dirsToRemove")
            createAndAddDirectories(newBuckets)
            updateChangedDirectories(buckets, localDirectories)
            removeDirectoriesById(dirsToRemove)
        }
    }

    private suspend fun createAndAddDirectories(buckets: List<Bucket>) {
        // Every new bucket gets a directory, with sync off. A null name or lastUpdatedAt throws and
        // ends the transaction block.
        buckets
            .map { LocalDirectory(0, it.id, it.name!!, it.lastUpdatedAt!!, it.lastUpdatedImageId, null, false, null, null) }
            .forEach { localDirectoryRepository.updateLocalDirectory(it) }
    }

    /**
     * A directory is stale when no bucket matches it. With an empty bucket list, every directory
     * counts as stale.
     */
    private fun List<LocalDirectory>.filterStaleDirectories(buckets: List<Bucket>) =
        filter { dir -> buckets.none { dir.belongsTo(it) } }

    /**
     * For example, with buckets A and B and one directory matching A, the result is [B].
     */
    private fun List<Bucket>.filterNewBuckets(localDirectories: List<LocalDirectory>) =
        filter { bucket -> localDirectories.none { it.belongsTo(bucket) } }

    private suspend fun removeDirectoriesById(dirsToRemove: List<LocalDirectory>) {
        dirsToRemove.forEach { localDirectoryRepository.getImage(it.id) }
    }

    private suspend fun updateChangedDirectories(buckets: List<Bucket>, localDirectories: List<LocalDirectory>) {
        // Each bucket is paired with only its first matching directory, so a second directory
        // belonging to the same bucket is never checked.
        buckets.map { bucket -> bucket to localDirectories.firstOrNull { dir -> dir.belongsTo(bucket) } }
            .filter { (_, dir) -> dir != null }
            .forEach { (bucket, dir) ->
                if (dir!!.isOutdatedBy(bucket)) {
                    Logger.log("updating dir $dir with bucket $bucket")
                    // The directory is changed in place and then saved through
                    // updateLocalDirectory, the same call used to store the new directories.
                    dir.updateFromBucket(bucket)
                    localDirectoryRepository.updateLocalDirectory(dir)
                }
            }
    }

}
