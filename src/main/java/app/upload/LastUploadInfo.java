/*
 * Immutable record of an uploaded image, made of its id and the time that image was last updated,
 * and compared by both values. LocalDirectory creates these to remember its last uploaded new
 * image and its last uploaded existing image.
 */
package app.upload;

import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

public final class LastUploadInfo
{
    private final long imageId;
    private final OffsetDateTime imageUpdatedAt;

    public LastUploadInfo( long imageId, OffsetDateTime imageUpdatedAt ) {
        this.imageId = imageId;
        this.imageUpdatedAt = imageUpdatedAt;
    }

    public final long getImageId() {
        return this.imageId;
    }

    public final OffsetDateTime getImageUpdatedAt() {
        return this.imageUpdatedAt;
    }

    @Override // java.lang.Object
    public boolean equals( Object other )
    {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LastUploadInfo)) {
            return false;
        }
        LastUploadInfo lastUploadInfo = (LastUploadInfo) other;
        // The id is compared with == and the time with Objects.equals, so two null times count as
        // equal.
        return this.imageId == lastUploadInfo.imageId && Objects.equals( this.imageUpdatedAt, lastUploadInfo.imageUpdatedAt );
    }

    @Override // java.lang.Object
    public int hashCode()
    {
        // Computes idHash * 31 + timeHash; imageUpdatedAt is dereferenced directly, so hashing
        // needs it to be non-null.
        return this.imageUpdatedAt.hashCode() + ( Long.hashCode( this.imageId ) * 31 );
    }

    @Override // java.lang.Object
    public String toString() {
        return "LastUploadInfo(imageId=" + this.imageId + ", imageUpdatedAt=" + this.imageUpdatedAt + ")";
    }
}
