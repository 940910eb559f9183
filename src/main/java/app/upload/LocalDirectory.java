/*
 * Mutable sync record for one local image folder, matched to a gallery Bucket by bucketId.
 * updateFromBucket first checks that the bucket matches, then copies its name, last update time
 * and last updated image id. isOutdatedBy reports whether any of those three values differs from
 * the bucket's. Sync counts as on while syncEnabledTime is non-null: setSyncEnabledTime with null
 * stamps the current time, and clearSyncEnabledTime turns sync off. The two setLastUploaded
 * methods store the latest uploaded image in separate new and existing slots.
 */
package app.upload;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Objects;

import app.gallery.model.Bucket;
import app.gallery.media.MediaImage;
import org.threeten.bp.OffsetDateTime;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LocalDirectory
{
    /**
     * Identifier of this record, separate from bucketId, which is the value compared against a
     * Bucket's id.
     */
    private long id;
    private long bucketId;
    private String name;
    private OffsetDateTime lastUpdatedAt;
    /**
     * Used with the media store's image URI in getLastUpdatedImageUri and compared against the
     * bucket's value in isOutdatedBy.
     */
    private long lastUpdatedImageId;
    /**
     * Null means sync is off; isSyncEnabled tests only this field.
     */
    private OffsetDateTime syncEnabledTime;
    private boolean isUploadingExistingImageEnabled;
    private LastUploadInfo lastUploadedNewImage;
    private LastUploadInfo lastUploadedExistingImage;

    public LocalDirectory( long id, long bucketId, String ownName, OffsetDateTime lastUpdatedAt, long lastUpdatedImageId, OffsetDateTime syncEnabledTime, boolean isUploadingExistingImageEnabled, LastUploadInfo lastUploadedNewImage, LastUploadInfo lastUploadedExistingImage ) {
        this.id = id;
        this.bucketId = bucketId;
        this.name = ownName;
        this.lastUpdatedAt = lastUpdatedAt;
        this.lastUpdatedImageId = lastUpdatedImageId;
        this.syncEnabledTime = syncEnabledTime;
        this.isUploadingExistingImageEnabled = isUploadingExistingImageEnabled;
        this.lastUploadedNewImage = lastUploadedNewImage;
        this.lastUploadedExistingImage = lastUploadedExistingImage;
    }

    // Bits 32, 64, 128 and 256 of the mask leave the last four arguments at their defaults.
    public /* synthetic */ LocalDirectory( long id, long bucketId, String name, OffsetDateTime lastUpdatedAt, long lastUpdatedImageId, OffsetDateTime syncEnabledTime, boolean isUploadingExistingImageEnabled, LastUploadInfo lastUploadedNewImage, LastUploadInfo lastUploadedExistingImage, int mask, DefaultConstructorMarker marker )
    {
        this( id, bucketId, name, lastUpdatedAt, lastUpdatedImageId, ( mask & 32) != 0 ? null : syncEnabledTime, ( mask & 64) != 0 ? false : isUploadingExistingImageEnabled, ( mask & 128) != 0 ? null : lastUploadedNewImage, ( mask & 256) != 0 ? null : lastUploadedExistingImage );
    }

    /**
     * Bit 1 of the mask forces null, which setSyncEnabledTime then replaces with the current time,
     * so the default call enables sync as of now.
     */
    public static /* synthetic */ void setSyncEnabledTime$default( LocalDirectory localDirectory, OffsetDateTime time, int mask, Object unused )
    {
        if ((mask & 1) != 0) {
            time = null;
        }
        localDirectory.setSyncEnabledTime( time );
    }

    public final void clearSyncEnabledTime()
    {
        this.syncEnabledTime = null;
    }

    public final long getBucketId()
    {
        return this.bucketId;
    }

    public final long getId() {
        return this.id;
    }

    @Override // java.lang.Object
    public boolean equals( Object other )
    {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalDirectory)) {
            return false;
        }
        LocalDirectory localDirectory = (LocalDirectory) other;
        return this.id == localDirectory.id && this.bucketId == localDirectory.bucketId && Objects.equals( this.name, localDirectory.name ) && Objects.equals( this.lastUpdatedAt, localDirectory.lastUpdatedAt ) && this.lastUpdatedImageId == localDirectory.lastUpdatedImageId && Objects.equals( this.syncEnabledTime, localDirectory.syncEnabledTime ) && this.isUploadingExistingImageEnabled == localDirectory.isUploadingExistingImageEnabled && Objects.equals( this.lastUploadedNewImage, localDirectory.lastUploadedNewImage ) && Objects.equals( this.lastUploadedExistingImage, localDirectory.lastUploadedExistingImage );
    }

    public final OffsetDateTime getLastUpdatedAt() {
        return this.lastUpdatedAt;
    }

    public final long getLastUpdatedImageId() {
        return this.lastUpdatedImageId;
    }

    public final Uri getLastUpdatedImageUri() {
        // Appends the id to the external images content URI; for example, id 42 gives that URI
        // followed by /42.
        Uri uriWithAppendedId = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.lastUpdatedImageId);
        return uriWithAppendedId;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds id, bucketId, name, lastUpdatedAt and lastUpdatedImageId, multiplying by 31 at
        // each step. name and lastUpdatedAt are dereferenced directly and must be non-null. The
        // later nullable fields add 0 when null, and the flag adds 1 or 0.
        int baseHash = ((((Long.hashCode(this.id) * 31 + Long.hashCode(this.bucketId)) * 31 + this.name.hashCode()) * 31 + this.lastUpdatedAt.hashCode()) * 31 + Long.hashCode(this.lastUpdatedImageId)) * 31;
        int syncHash = (baseHash + (this.syncEnabledTime == null ? 0 : this.syncEnabledTime.hashCode())) * 31;
        int flagHash = (syncHash + (this.isUploadingExistingImageEnabled ? 1 : 0)) * 31;
        LastUploadInfo newImage = this.lastUploadedNewImage;
        int newImageHash = (flagHash + (newImage == null ? 0 : newImage.hashCode())) * 31;
        LastUploadInfo existingImage = this.lastUploadedExistingImage;
        return newImageHash + (existingImage != null ? existingImage.hashCode() : 0);
    }

    public final LastUploadInfo getLastUploadedExistingImage() {
        return this.lastUploadedExistingImage;
    }

    public final LastUploadInfo getLastUploadedNewImage() {
        return this.lastUploadedNewImage;
    }

    public final String getName() {
        return this.name;
    }

    public final OffsetDateTime getSyncEnabledTime() {
        return this.syncEnabledTime;
    }

    public final boolean isOutdatedBy(Bucket bucket) {
        if (belongsTo(bucket)) {
            // Outdated when the name, the last update time or the last updated image id differs
            // from the bucket's. isEqual compares instants, so the same moment written with
            // different offsets counts as unchanged.
            return (Objects.equals(this.name, bucket.getName()) && this.lastUpdatedAt.isEqual(bucket.getLastUpdatedAt()) && this.lastUpdatedImageId == bucket.getLastUpdatedImageId()) ? false : true;
        }
        // A bucket with another id is rejected with an exception rather than reported as outdated.
        throw new IllegalArgumentException("Bucket " + bucket.getName() + " doesn't correspond to local directory.");
    }

    public final boolean belongsTo( Bucket bucket ) {
        // Matches on the bucket id alone; the name and times play no part.
        return bucket.getId() == this.bucketId;
    }

    public final boolean isSyncEnabled() {
        // Equivalent to syncEnabledTime != null.
        return ( this.syncEnabledTime == null ? null : Boolean.TRUE ) != null;
    }

    public final boolean isUploadingExistingImageEnabled() {
        return this.isUploadingExistingImageEnabled;
    }

    public final void setLastUploadedExistingImage( MediaImage image ) {
        // The image must carry an update time. Otherwise requireNonNull throws a
        // NullPointerException before the assignment, so the previous record stays in place.
        this.lastUploadedExistingImage = new LastUploadInfo( image.getId(), Objects.requireNonNull( image.getUpdatedAt() ) );
    }

    public final void setLastUploadedNewImage( MediaImage image ) {
        // Replaces the previous new-image record, with the same non-null update time rule as the
        // existing-image slot.
        this.lastUploadedNewImage = new LastUploadInfo( image.getId(), Objects.requireNonNull( image.getUpdatedAt() ) );
    }

    public final void setSyncEnabledTime( OffsetDateTime time ) {
        // Null means now, so passing null enables sync rather than clearing it;
        // clearSyncEnabledTime is the way to turn sync off.
        if ( time == null ) {
            time = OffsetDateTime.now();
        }
        this.syncEnabledTime = time;
    }

    public final void updateFromBucket(Bucket bucket) {
        // Checked first, so a bucket with another id never overwrites any field.
        if (!belongsTo(bucket)) {
            throw new IllegalArgumentException("Bucket " + bucket.getName() + " doesn't correspond to local directory.");
        }
        String bucketName = bucket.getName();
        // A null name becomes an empty string, keeping name non-null for hashCode.
        if (bucketName == null) {
            bucketName = "";
        }
        this.name = bucketName;
        OffsetDateTime bucketUpdatedAt = bucket.getLastUpdatedAt();
        // A null time becomes OffsetDateTime.MIN, keeping lastUpdatedAt non-null for hashCode and
        // for isOutdatedBy's isEqual call.
        if (bucketUpdatedAt == null) {
            bucketUpdatedAt = OffsetDateTime.MIN;
        }
        this.lastUpdatedAt = bucketUpdatedAt;
        this.lastUpdatedImageId = bucket.getLastUpdatedImageId();
    }

    @Override // java.lang.Object
    public String toString() {
        long id = this.id;
        long bucketId = this.bucketId;
        String name = this.name;
        OffsetDateTime lastUpdatedAt = this.lastUpdatedAt;
        long lastUpdatedImageId = this.lastUpdatedImageId;
        OffsetDateTime syncEnabledTime = this.syncEnabledTime;
        boolean uploadingExistingImageEnabled = this.isUploadingExistingImageEnabled;
        LastUploadInfo newImage = this.lastUploadedNewImage;
        LastUploadInfo existingImage = this.lastUploadedExistingImage;
        StringBuilder sb = new StringBuilder("LocalDirectory(id=");
        sb.append(id);
        sb.append(", bucketId=");
        sb.append(bucketId);
        sb.append(", name=");
        sb.append(name);
        sb.append(", lastUpdatedAt=");
        sb.append(lastUpdatedAt);
        sb.append(", lastUpdatedImageId=");
        sb.append(lastUpdatedImageId);
        sb.append(", syncEnabledTime=");
        sb.append(syncEnabledTime);
        sb.append(", isUploadingExistingImageEnabled=");
        sb.append(uploadingExistingImageEnabled);
        sb.append(", lastUploadedNewImage=");
        sb.append(newImage);
        sb.append(", lastUploadedExistingImage=");
        sb.append(existingImage);
        sb.append(")");
        return sb.toString();
    }
}
