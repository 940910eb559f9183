/*
 * Immutable value holding an app name, an optional title and an optional url for an image, with
 * equality, hashing and a readable string built over all three fields. A shared DEFAULT instance
 * carries a fixed app name and no title or url. It can be read directly or through the nested
 * Companion's getDefault, which goes through a static accessor. Fields are never changed in place:
 * copy builds a fresh instance, and copy$default fills any argument it is told to skip from an
 * existing instance.
 */
package app.upload;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImageMetadata
{
    public static final Companion Companion = new Companion( null );
    /**
     * Mask 6 is bits 2 and 4 together, so the title and url stay null and only the app name is
     * set.
     */
    public static final ImageMetadata DEFAULT = new ImageMetadata( "Gyazo Android", null, null, 6, null );
    private final String appName;
    private final String title;
    private final String url;

    // Bits 2 and 4 of the mask leave the title and the url at their default of null.
    public /* synthetic */ ImageMetadata( String appName, String title, String url, int mask, DefaultConstructorMarker marker )
    {
        this( appName, ( mask & 2) != 0 ? null : title, ( mask & 4) != 0 ? null : url );
    }

    public ImageMetadata( String appName, String title, String url ) {
        this.appName = appName;
        this.title = title;
        this.url = url;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override // java.lang.Object
    public boolean equals( Object other ) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageMetadata)) {
            return false;
        }
        ImageMetadata imageMetadata = (ImageMetadata) other;
        // All three fields must match, and Objects.equals lets a field be null on both sides and
        // still count as equal.
        return Objects.equals( this.appName, imageMetadata.appName ) && Objects.equals( this.title, imageMetadata.title ) && Objects.equals( this.url, imageMetadata.url );
    }

    public final String getUrl() {
        return this.url;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String appName = this.appName;
        int appNameHash = appName == null ? 0 : appName.hashCode();
        String title = this.title;
        int titleHash = title == null ? 0 : title.hashCode();
        String url = this.url;
        // Computes ((appHash * 31) + titleHash) * 31 + urlHash, with 0 for each null field; for
        // example, hashes 1, 2 and 3 give (31 + 2) * 31 + 3 = 1026. Equal instances hash alike
        // because the same three fields feed equals.
        return ((titleHash + (appNameHash * 31)) * 31) + (url != null ? url.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        String appName = this.appName;
        String title = this.title;
        String url = this.url;
        StringBuilder sb = new StringBuilder( "ImageMetadata(appName=" );
        sb.append( appName );
        sb.append( ", title=" );
        sb.append( title );
        sb.append( ", url=" );
        sb.append( url );
        sb.append( ")" );
        return sb.toString();
    }

    /**
     * The receiver's fields are not read, so every argument is taken as given, nulls included.
     */
    public final ImageMetadata copy( String appName, String title, String url ) {
        return new ImageMetadata( appName, title, url );
    }

    // Bits 1, 2 and 4 of the mask keep the app name, title and url of the given metadata.
    public static /* synthetic */ ImageMetadata copy$default( ImageMetadata imageMetadata, String appName, String title, String url, int mask, Object unused )
    {
        if ((mask & 1) != 0) {
            appName = imageMetadata.appName;
        }
        if ((mask & 2) != 0) {
            title = imageMetadata.title;
        }
        if ((mask & 4) != 0) {
            url = imageMetadata.url;
        }
        // For example, mask 5 (bits 1 and 4) keeps appName and url from imageMetadata and uses
        // only the passed title.
        return imageMetadata.copy( appName, title, url );
    }

    /**
     * Accessor through which the companion reads the DEFAULT field.
     */
    public static final /* synthetic */ ImageMetadata access$getDEFAULT$cp()
    {
        return DEFAULT;
    }

    /**
     * The private no-arg constructor is reached through the public marker constructor, which
     * ImageMetadata calls with null to build its Companion field.
     */
    public static final class Companion
    {
        private Companion() {
        }

        public /* synthetic */ Companion( DefaultConstructorMarker marker ) {
            this();
        }

        public final ImageMetadata getDefault() {
            return ImageMetadata.access$getDEFAULT$cp();
        }
    }
}
