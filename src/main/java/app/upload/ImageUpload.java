/*
 * Pairs an image URI with the source it came from and optional metadata, forming one upload
 * request compared by value. isFromCameraOrUrl groups two of the sources, and getFile turns the
 * URI's path into a File. Both the two-argument constructor and the masked constructor leave the
 * metadata null.
 */
package app.upload;

import android.net.Uri;

import java.io.File;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImageUpload
{
    private final Uri imageUri;
    private final ImageSource source;
    private final ImageMetadata metadata;

    public ImageUpload( Uri uri, ImageSource source, ImageMetadata metadata ) {
        this.imageUri = uri;
        this.source = source;
        this.metadata = metadata;
    }

    public ImageUpload( Uri uri, ImageSource source ) {
        this( uri, source, null );
    }

    // Bit 4 of the mask leaves the metadata at its default of null.
    public /* synthetic */ ImageUpload( Uri uri, ImageSource imageSource, ImageMetadata imageMetadata, int mask, DefaultConstructorMarker marker )
    {
        this( uri, imageSource, ( mask & 4) != 0 ? null : imageMetadata );
    }

    public final Uri getImageUri()
    {
        return this.imageUri;
    }

    public final ImageMetadata getMetadata()
    {
        return this.metadata;
    }

    /**
     * True only for CAMERA and SHARE_URL; GALLERY and SHARE_IMAGE give false.
     */
    public final boolean isFromCameraOrUrl() {
        ImageSource imageSource = this.source;
        return imageSource == ImageSource.CAMERA || imageSource == ImageSource.SHARE_URL;
    }

    public final File getFile() {
        // Only the path part of the URI is used, so its scheme and authority are dropped.
        return new File( this.imageUri.getPath() );
    }

    @Override // java.lang.Object
    public boolean equals( Object other )
    {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageUpload)) {
            return false;
        }
        ImageUpload imageUpload = (ImageUpload) other;
        if (!Objects.equals( this.imageUri, imageUpload.imageUri )) {
            return false;
        }
        if (this.source != imageUpload.source) {
            return false;
        }
        return Objects.equals( this.metadata, imageUpload.metadata );
    }

    @Override // java.lang.Object
    public int hashCode()
    {
        // Computes (uriHash * 31 + sourceHash) * 31 + metadataHash. Because source and imageUri
        // are dereferenced directly, hashing needs both to be non-null, although equals accepts
        // nulls there.
        int result = (this.source.hashCode() + (this.imageUri.hashCode() * 31)) * 31;
        ImageMetadata imageMetadata = this.metadata;
        return result + (imageMetadata == null ? 0 : imageMetadata.hashCode());
    }

    @Override // java.lang.Object
    public String toString()
    {
        Uri uri = this.imageUri;
        ImageSource imageSource = this.source;
        ImageMetadata imageMetadata = this.metadata;
        // The printed label starts with "Image(" rather than the class name.
        StringBuilder sb = new StringBuilder( "Image(imageUri=" );
        sb.append( uri );
        sb.append( ", source=" );
        sb.append( imageSource );
        sb.append( ", metadata=" );
        sb.append( imageMetadata );
        sb.append( ")" );
        return sb.toString();
    }
}
