/*
 * Abstract base for an image-and-title layout: it holds the category item and navigator as
 * @Bindable fields, plus the ImageView and TextView that a subclass fills during its binding pass.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.Bindable;

public abstract class ImageTextBinding extends androidx.databinding.ViewDataBinding {
    @Bindable
    protected nz.co.brisatra.config.model.CategoryItem mItem;
    @Bindable
    protected nz.co.brisatra.view.helper.Navigator mClickHandler;
    public final android.widget.ImageView imageView;
    public final android.widget.TextView textView;

    protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView, android.widget.TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }
}
