/*
 * Base type for a binding that shows one image from a URI. It keeps the image view given at
 * construction and the URI last passed to setImageUri, which a subclass applies.
 */
package app.databinding;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageUriBinding extends ViewDataBinding {
    public final ImageView imageView;

    protected Uri mImageUri;

    protected ImageUriBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setImageUri(Uri imageUri);

}
