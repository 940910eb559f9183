/*
 * Source of the device's gallery buckets, loaded in one suspending call.
 */
package app.gallery.model

interface BucketRepository {
    suspend fun getBuckets(): List<Bucket>
}
