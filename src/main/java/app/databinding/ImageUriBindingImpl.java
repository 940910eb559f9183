/*
 * Shows an image by URI inside a card. setImageUri stores the value, sets bit 0x1 and requests a
 * rebind. executeBindings clears the flags under the lock and reloads the image through
 * BindingAdapters.loadImage when that bit or the full-refresh bit 0x2 is set.
 */
package app.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.binding.BindingAdapters;
import app.di2.IntegerResourceIds;

public class ImageUriBindingImpl extends ImageUriBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; both views come from the two slots mapBindings fills.
        sViewsWithIds = null;
    }
    // views
    private final CardView cardView;

    public ImageUriBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    /**
     * Slot 0 is the card root and slot 1 the image view.
     */
    private ImageUriBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.imageView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and falls inside the 0x3 mask, so the first pass
                // calls loadImage even if no URI was set, passing null.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setImageUri(Uri ImageUri) {
        this.mImageUri = ImageUri;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 2 is accepted; any other id returns false.
        if (2 == variableId) {
            setImageUri((Uri) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Uri imageUri = mImageUri;
        if ((dirtyFlags & 0x3L) != 0) {

            // The target size is read from resources on each pass, using
            // IntegerResourceIds.imageDimension.
            BindingAdapters.loadImage(this.imageView, imageUri, this.imageView.getResources().getDimension(IntegerResourceIds.imageDimension));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageUri
        flag 1 (0x2L): null
    flag mapping end*/
}
