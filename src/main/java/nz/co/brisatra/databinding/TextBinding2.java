/*
 * Abstract base for a single-TextView layout: it holds a header view model and a navigator as
 * @Bindable fields for a subclass to bind, and has no binding logic of its own.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.Bindable;

public abstract class TextBinding2 extends androidx.databinding.ViewDataBinding {
    @Bindable
    protected nz.co.brisatra.config.model.HeaderViewModel mModel;
    @Bindable
    protected nz.co.brisatra.view.helper.Navigator mClickHandler;
    public final android.widget.TextView textView;

    protected TextBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
