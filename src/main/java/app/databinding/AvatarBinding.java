/*
 * Base type for the avatar layout binding. It keeps the image view and frame layout passed to its
 * constructor, and the last image URI, loaded flag and name given to the abstract setters. A
 * subclass turns those values into view updates.
 */
package app.databinding;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class AvatarBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final FrameLayout frameLayout;

    protected Uri mImageUri;
    protected boolean mLoaded;
    protected String mImageName;

    protected AvatarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, FrameLayout frameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.frameLayout = frameLayout;
    }

    public abstract void setImageUri(Uri imageUri);

    public abstract void setLoaded(boolean loaded);

    public abstract void setImageName(String imageName);

}
