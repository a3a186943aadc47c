/*
 * Abstract binding base for a card layout: it exposes the CardView passed in by the subclass and
 * holds two bindable variables, a Navigator and a MediaItemViewModel2, which subclasses set and
 * read when they bind.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.view.helper.Navigator;

public abstract class BaseItemMediaCardBinding extends ViewDataBinding {
    public final androidx.cardview.widget.CardView cardView;

    @Bindable
    protected Navigator mViewModel;
    @Bindable
    protected nz.co.brisatra.config.model.MediaItemViewModel2 mItem;

    protected BaseItemMediaCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }
}
