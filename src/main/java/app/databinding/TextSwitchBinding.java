/*
 * Base type for a row with a title, a subtitle and a switch. It keeps the three views passed to
 * its constructor and declares no bindable variables, so callers work with the public view fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextSwitchBinding extends ViewDataBinding {
    public final TextView titleView;
    public final androidx.appcompat.widget.SwitchCompat switchView;
    public final TextView subtitleView;

    protected TextSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, androidx.appcompat.widget.SwitchCompat switchView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.switchView = switchView;
        this.subtitleView = subtitleView;
    }

}
