/*
 * Holds direct references to a bar layout's three buttons and message text view, set once by the
 * constructor. It declares no bindable variables, so callers reach the views through these public
 * final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final TextView messageView;

    protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount, Button firstButton, Button secondButton, Button thirdButton, TextView messageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.messageView = messageView;
    }

}
