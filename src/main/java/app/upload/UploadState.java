/*
 * Family of upload states: Idle, Uploading with a count and the current image's progress, Uploaded
 * with a list of uris, and five error kinds that each carry a count. Each nested state calls the
 * public marker constructor with null, which forwards to the private no-arg constructor. Every
 * state except Idle compares and hashes by its fields, so two states built from the same values
 * are equal.
 */
package app.upload;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class UploadState {
    private UploadState() {
    }

    public /* synthetic */ UploadState( DefaultConstructorMarker marker ) {
        this();
    }

    /**
     * Has no fields and keeps Object's identity equality, so two separate Idle instances are not
     * equal.
     */
    public static final class Idle extends UploadState {
        public Idle() {
            super( null );
        }
    }

    public static final class Uploading extends UploadState {
        /**
         * Takes part in equality, hashing and toString, but has no getter.
         */
        private final int currentImageProgress;
        private final int uploadingNum;

        /**
         * The count comes first and the progress second, the reverse of the field declaration
         * order.
         */
        public Uploading( int uploadingNum, int currentImageProgress )
        {
            super( null );
            this.uploadingNum = uploadingNum;
            this.currentImageProgress = currentImageProgress;
        }

        public final int getUploadingNum() {
            return this.uploadingNum;
        }

        @Override // java.lang.Object
        public boolean equals( Object other )
        {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Uploading)) {
                return false;
            }
            Uploading uploading = (Uploading) other;
            return this.uploadingNum == uploading.uploadingNum && this.currentImageProgress == uploading.currentImageProgress;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // For example, uploadingNum 2 and progress 50 hash to 2 * 31 + 50 = 112.
            return ( this.uploadingNum * 31 ) + this.currentImageProgress;
        }

        @Override // java.lang.Object
        public String toString() {
            int uploadingNum = this.uploadingNum;
            int currentImageProgress = this.currentImageProgress;
            StringBuilder sb = new StringBuilder( "Uploading(uploadingNum=" );
            sb.append( uploadingNum );
            sb.append( ", currentImageProgress=" );
            sb.append( currentImageProgress );
            sb.append( ")" );
            return sb.toString();
        }
    }

    public static final class Uploaded extends UploadState {
        /**
         * Holds the caller's list reference as given, so later changes to that list show through
         * here.
         */
        private final List bulkUploadedUris;

        public Uploaded( List bulkUploadedUris ) {
            super( null );
            this.bulkUploadedUris = bulkUploadedUris;
        }

        public final List getBulkUploadedUris() {
            return this.bulkUploadedUris;
        }

        @Override // java.lang.Object
        public boolean equals( Object other )
        {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Uploaded)) {
                return false;
            }
            return java.util.Objects.equals( this.bulkUploadedUris, ((Uploaded) other).bulkUploadedUris );
        }

        @Override // java.lang.Object
        public int hashCode() {
            // The list is dereferenced directly, so hashing needs it to be non-null, although
            // equals tolerates null.
            return this.bulkUploadedUris.hashCode();
        }

        @Override // java.lang.Object
        public String toString() {
            return "Uploaded(bulkUploadedUris=" + this.bulkUploadedUris + ")";
        }
    }

    /**
     * Carries only uploadingNum, which alone decides equality and the hash.
     */
    public static final class ErrorAuth extends UploadState {
        private final int uploadingNum;

        public ErrorAuth( int uploadingNum )
        {
            super( null );
            this.uploadingNum = uploadingNum;
        }

        @Override // java.lang.Object
        public boolean equals( Object other )
        {
            if (this == other) {
                return true;
            }
            return (other instanceof ErrorAuth) && this.uploadingNum == ((ErrorAuth) other).uploadingNum;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // The hash is the count itself, so ErrorAuth(3) and ErrorNetwork(3) both hash to 3 but
            // are not equal, since equals also checks the class.
            return this.uploadingNum;
        }

        @Override // java.lang.Object
        public String toString() {
            return "ErrorAuth(uploadingNum=" + this.uploadingNum + ")";
        }
    }

    /**
     * Equal only to another ErrorNetwork with the same uploadingNum.
     */
    public static final class ErrorNetwork extends UploadState {
        private final int uploadingNum;

        public ErrorNetwork( int uploadingNum )
        {
            super( null );
            this.uploadingNum = uploadingNum;
        }

        @Override // java.lang.Object
        public boolean equals( Object other )
        {
            if (this == other) {
                return true;
            }
            return (other instanceof ErrorNetwork) && this.uploadingNum == ((ErrorNetwork) other).uploadingNum;
        }

        @Override // java.lang.Object
        public int hashCode() {
            return this.uploadingNum;
        }

        @Override // java.lang.Object
        public String toString() {
            return "ErrorNetwork(uploadingNum=" + this.uploadingNum + ")";
        }
    }

    /**
     * Equal only to another ErrorUnsupportedImage with the same uploadingNum; it hashes to that
     * count.
     */
    public static final class ErrorUnsupportedImage extends UploadState {
        private final int uploadingNum;

        public ErrorUnsupportedImage( int uploadingNum )
        {
            super( null );
            this.uploadingNum = uploadingNum;
        }

        @Override // java.lang.Object
        public boolean equals( Object other )
        {
            if (this == other) {
                return true;
            }
            return (other instanceof ErrorUnsupportedImage) && this.uploadingNum == ((ErrorUnsupportedImage) other).uploadingNum;
        }

        @Override // java.lang.Object
        public int hashCode() {
            return this.uploadingNum;
        }

        @Override // java.lang.Object
        public String toString() {
            return "ErrorUnsupportedImage(uploadingNum=" + this.uploadingNum + ")";
        }
    }

    /**
     * Equal only to another ErrorSecurity with the same uploadingNum; it hashes to that count.
     */
    public static final class ErrorSecurity extends UploadState {
        private final int uploadingNum;

        public ErrorSecurity( int uploadingNum )
        {
            super( null );
            this.uploadingNum = uploadingNum;
        }

        @Override // java.lang.Object
        public boolean equals( Object other )
        {
            if (this == other) {
                return true;
            }
            return (other instanceof ErrorSecurity) && this.uploadingNum == ((ErrorSecurity) other).uploadingNum;
        }

        @Override // java.lang.Object
        public int hashCode() {
            return this.uploadingNum;
        }

        @Override // java.lang.Object
        public String toString() {
            return "ErrorSecurity(uploadingNum=" + this.uploadingNum + ")";
        }
    }

    /**
     * Equal only to another ErrorUnexpected with the same uploadingNum; it hashes to that count,
     * like every other error state.
     */
    public static final class ErrorUnexpected extends UploadState {
        private final int uploadingNum;

        public ErrorUnexpected( int uploadingNum )
        {
            super( null );
            this.uploadingNum = uploadingNum;
        }

        @Override // java.lang.Object
        public boolean equals( Object other )
        {
            if (this == other) {
                return true;
            }
            return (other instanceof ErrorUnexpected) && this.uploadingNum == ((ErrorUnexpected) other).uploadingNum;
        }

        @Override // java.lang.Object
        public int hashCode() {
            return this.uploadingNum;
        }

        @Override // java.lang.Object
        public String toString() {
            return "ErrorUnexpected(uploadingNum=" + this.uploadingNum + ")";
        }
    }

}
