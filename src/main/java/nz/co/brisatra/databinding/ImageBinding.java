/*
 * Abstract holder for a single-image layout: it keeps the bound category item and navigator as
 * @Bindable fields and exposes the ImageView, leaving dirty tracking and view updates to a
 * subclass.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.Bindable;

public abstract class ImageBinding extends androidx.databinding.ViewDataBinding {
    @Bindable
    protected nz.co.brisatra.config.model.CategoryItem mItem;
    @Bindable
    protected nz.co.brisatra.view.helper.Navigator mClickHandler;
    public final android.widget.ImageView imageView;

    protected ImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
