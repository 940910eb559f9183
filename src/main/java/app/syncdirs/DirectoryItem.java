/*
 * Groupie data-binding list row for one local directory. It shows the directory's latest image,
 * name and sync flag through an AvatarBinding, and tells Groupie's diffing whether two rows of the
 * same view type show the same content.
 */
package app.syncdirs;

import androidx.databinding.ViewDataBinding;

import app.databinding.AvatarBinding;

import app.di2.LayoutResourceIds;

import app.upload.LocalDirectory;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.Item;

import com.xwray.groupie.databinding.BindableItem;

public final class DirectoryItem extends BindableItem {
    private final LocalDirectory dir;

    public DirectoryItem(final LocalDirectory dir) {
        // The Groupie item id is the directory's id, so rows for the same directory are matched
        // across list updates.
        super(dir.getId());
        Intrinsics.checkNotNullParameter(dir, "dir");
        this.dir = dir;
    }

    @Override
    public int getLayout() {
        return LayoutResourceIds.syncDirectoryItem;
    }

    @Override
    public boolean hasSameContentAs(final Item other) {
        Intrinsics.checkNotNullParameter(other, "other");
        if (getViewType() != other.getViewType()) {
            return false;
        }

        // This cast assumes any item of the same view type is a DirectoryItem. Any other type throws
        // ClassCastException.
        final LocalDirectory other2 = ((DirectoryItem)other).dir;
        // Content counts as equal when the sync flag, the name and the last updated image id all
        // match. No other field of the directory is compared, so a change in another field alone
        // does not rebind the row.
        return ((this.dir.isSyncEnabled() == other2.isSyncEnabled() && Intrinsics.areEqual(this.dir.getName(), other2.getName()) && this.dir.getLastUpdatedImageId() == other2.getLastUpdatedImageId()));
    }

    @Override
    public void bind(final ViewDataBinding viewBinding, final int position) {
        // Groupie passes the generic binding, and the cast relies on the layout from getLayout
        // producing an AvatarBinding.
        this.bindDirectory((AvatarBinding)viewBinding, position);
    }

    public void bindDirectory(final AvatarBinding binding, final int position) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        binding.setImageUri(this.dir.getLastUpdatedImageUri());
        binding.setImageName(this.dir.getName());
        binding.setLoaded(this.dir.isSyncEnabled());
    }

    public final LocalDirectory getDir() {
        return this.dir;
    }
}
