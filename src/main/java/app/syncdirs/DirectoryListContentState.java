/*
 * Closed set of states for the directory list's content area. Loading is a singleton and Loaded
 * carries the directory list. Three further states each carry a resource id for an error message,
 * a grant-permission button or an app-settings button. The private constructor means only the five
 * nested types can extend this class. Every state that carries data has value equality, so two
 * states built from equal data compare equal.
 */
package app.syncdirs;

import java.util.List;

import app.upload.LocalDirectory;

import kotlin.jvm.internal.Intrinsics;

public abstract class DirectoryListContentState {

    private DirectoryListContentState() {
    }

    /**
     * UI state that indicates that the directory list is loading.
     */
    public static final class Loading extends DirectoryListContentState {
        /**
         * Loading carries no data, so one shared instance is used and identity serves as its
         * equality.
         */
        public static final Loading INSTANCE = new Loading();

        private Loading() {
        }
    }

    /**
     * UI state that indicates that the directory list is loaded.
     */
    public static final class Loaded extends DirectoryListContentState {
        /**
         * Stored as a raw List and exposed by getDirectories as a list of LocalDirectory. The list
         * is kept exactly as passed in, not copied.
         */
        private final List directories;

        public final List<LocalDirectory> getDirectories() {
            return this.directories;
        }

        public Loaded(final List directories) {
            Intrinsics.checkNotNullParameter(directories, "directories");
            this.directories = directories;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Loaded)) {
                return false;
            } else {
                Loaded loaded = (Loaded)other;
                // Equality is delegated to the list's equals, so two Loaded states whose
                // directories are equal and in the same order are equal.
                if (!Intrinsics.areEqual(this.directories, loaded.directories)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            // Matches equals: equal directory lists give equal hashes.
            return this.directories.hashCode();
        }

        @Override
        public String toString() {
            return "Loaded(directories=" + this.directories + ")";
        }
    }

    /**
     * UI state that indicates that an error occurred.
     */
    public static final class ErrorMessage extends DirectoryListContentState {
        /**
         * Resource id of the message to show, and the only field that equality and hashing use.
         */
        private final int messageResId;

        public final int getMessageResId() {
            return this.messageResId;
        }

        public ErrorMessage(final int messageResId) {
            this.messageResId = messageResId;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ErrorMessage)) {
                return false;
            } else {
                ErrorMessage errorMessage = (ErrorMessage)other;
                // Only the id is compared, so two errors with the same message id count as the
                // same state.
                if (this.messageResId != errorMessage.messageResId) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.messageResId);
        }

        @Override
        public String toString() {
            return "ErrorMessage(messageResId=" + this.messageResId + ")";
        }
    }

    /**
     * UI state that indicates that the grant button should be shown.
     */
    public static final class GrantPermissionButton extends DirectoryListContentState {
        /**
         * Resource id of the text shown with the grant-permission button.
         */
        private final int messageResId;

        public final int getMessageResId() {
            return this.messageResId;
        }

        public GrantPermissionButton(final int messageResId) {
            this.messageResId = messageResId;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof GrantPermissionButton)) {
                // The instanceof check keeps the button states apart: a GrantPermissionButton
                // never equals an AppSettingButton, even with the same id.
                return false;
            } else {
                GrantPermissionButton button = (GrantPermissionButton)other;
                if (this.messageResId != button.messageResId) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.messageResId);
        }

        @Override
        public String toString() {
            return "GrantPermissionButton(messageResId=" + this.messageResId + ")";
        }
    }

    /**
     * UI state that indicates that the app setting button should be shown.
     */
    public static final class AppSettingButton extends DirectoryListContentState {
        /**
         * Resource id of the text shown with the app-settings button. This state has the same
         * shape as GrantPermissionButton but is a separate type.
         */
        private final int messageResId;

        public final int getMessageResId() {
            return this.messageResId;
        }

        public AppSettingButton(final int messageResId) {
            this.messageResId = messageResId;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof AppSettingButton)) {
                return false;
            } else {
                AppSettingButton button = (AppSettingButton)other;
                if (this.messageResId != button.messageResId) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            // Hashes the id alone, which matches equals.
            return Integer.hashCode(this.messageResId);
        }

        @Override
        public String toString() {
            return "AppSettingButton(messageResId=" + this.messageResId + ")";
        }
    }
}
