/*
 * Abstract layer of a sport-item row binding. It holds the bindable Navigator and HeaderViewModel
 * variables and final references to the container, image and text views, which the subclass
 * resolves.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.HeaderViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class SportItemBaseBinding extends ViewDataBinding {

    @Bindable
    protected Navigator mViewModel;
    @Bindable
    protected HeaderViewModel mItem;

    /**
     * Views are assigned once here; the subclass decides which binding slot feeds each one.
     */
    protected SportItemBaseBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            androidx.constraintlayout.widget.ConstraintLayout container,
            android.widget.ImageView image,
            android.widget.TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.image = image;
        this.text = text;
    }

    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public final android.widget.ImageView image;
    public final android.widget.TextView text;
}
