/*
 * Holds the two bindable variables and the two views of the arrow-button layout, and passes the
 * observer slot count straight to ViewDataBinding.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.view.helper.Navigator;

public abstract class ArrowButtonBindingBase extends ViewDataBinding {

    /**
     * The navigator kept for the layout; subclass setters assign it directly.
     */
    @Bindable
    protected Navigator viewData;

    @Bindable
    protected MediaItemViewModel2 labelSource;

    /**
     * Both views are fixed by the constructor and never reassigned.
     */
    public final android.widget.ImageView arrowButton;
    public final TextView labelView;

    protected ArrowButtonBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView arrowButton
        , TextView labelView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowButton = arrowButton;
        this.labelView = labelView;
    }
}
