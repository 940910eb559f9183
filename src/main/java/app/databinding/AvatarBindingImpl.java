/*
 * Binds the avatar layout. Each setter stores a value, marks its own dirty bit and requests a
 * rebind. executeBindings later takes and clears all bits under the object's lock and updates only
 * the views whose bits are set: the image view gets the URI through BindingAdapters.loadImage, the
 * name view gets the text, and the loaded flag switches between the second image and the
 * placeholder. Bit 0x8 is the full-refresh bit and falls inside every mask tested.
 */
package app.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import adapters.TextBindingAdapter;
import app.binding.BindingAdapters;
import app.di2.DrawableResourceIds;
import app.di2.IntegerResourceIds;

public class AvatarBindingImpl extends AvatarBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The frame layout is found by its view id and lands in slot 5 of the bindings array; the
        // other slots are filled by mapBindings without this table.
        sViewsWithIds.put(DrawableResourceIds.frameLayout, 5);
    }
    // views
    private final CardView cardView;
    private final TextView nameView;
    private final ImageView imageView1;
    private final ImageView placeholderView;

    public AvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    /**
     * Slots are 0 card root, 1 image view, 2 name view, 3 second image view, 4 placeholder and 5
     * frame layout; the frame layout is the one view whose tag is not reset below.
     */
    private AvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[5]
            );
        this.imageView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.imageView1 = (ImageView) bindings[3];
        this.imageView1.setTag(null);
        this.placeholderView = (ImageView) bindings[4];
        this.placeholderView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x8 alone already matches every mask in
                // executeBindings. Field initializers run before the constructor body, so the
                // all-ones initial value is replaced here.
                mDirtyFlags = 0x8L;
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

    /**
     * No observable fields are registered (the local field count passed up is 0), so there is no
     * field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setImageUri(Uri ImageUri) {
        this.mImageUri = ImageUri;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setLoaded(boolean Loaded) {
        this.mLoaded = Loaded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setImageName(String ImageName) {
        this.mImageName = ImageName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids 2, 8 and 9 go to the URI, loaded and name setters; any other id returns
        // false. A null value for id 8 throws NullPointerException when unboxed.
        if (2 == variableId) {
            setImageUri((Uri) variable);
        } else if (8 == variableId) {
            setLoaded((Boolean) variable);
        } else if (9 == variableId) {
            setImageName((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int modelLoadedImageView1VISIBLEImageView1GONE = 0;
        int modelLoadedPlaceholderViewGONEPlaceholderViewVISIBLE = 0;
        // Taking and zeroing the flags in one locked step means a setter that runs during this
        // pass sets a bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loaded = mLoaded;
        String imageName = mImageName;
        Uri imageUri = mImageUri;
        if ((dirtyFlags & 0x9L) != 0) {
                if (loaded) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }

                    // Example: loaded true gives the second image view VISIBLE and the placeholder
                    // GONE; false swaps them, so exactly one of the two is shown.
                    modelLoadedImageView1VISIBLEImageView1GONE = ((loaded)? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    modelLoadedPlaceholderViewGONEPlaceholderViewVISIBLE = ((loaded)? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0xc means the URI changed (0x4) or a full refresh (0x8); a null URI is passed on as is.
        if ((dirtyFlags & 0xcL) != 0) {

            BindingAdapters.loadImage(this.imageView, imageUri, this.imageView.getResources().getDimension(IntegerResourceIds.imageDimension));
        }
        // Example: after only setImageName the flags are 0x2, which matches 0xa but not 0x9 or
        // 0xc, so only the name text is set.
        if ((dirtyFlags & 0xaL) != 0) {

            TextBindingAdapter.setText(this.nameView, imageName);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.imageView1.setVisibility(modelLoadedImageView1VISIBLEImageView1GONE);
            this.placeholderView.setVisibility(modelLoadedPlaceholderViewGONEPlaceholderViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loaded
        flag 1 (0x2L): imageName
        flag 2 (0x4L): imageUri
        flag 3 (0x8L): null
    flag mapping end*/
}
