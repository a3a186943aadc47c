/*
 * Abstract binding base for a countdown card layout: it keeps the CardView passed in by the
 * subclass and two bindable variables, a Navigator and a CountdownMediaCardViewModel, which
 * subclasses set and bind to views.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.CountdownMediaCardViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class BaseItemMediaCardLayoutBinding extends ViewDataBinding {
    public final androidx.cardview.widget.CardView cardView;

    @Bindable
    protected Navigator mViewModel;
    @Bindable
    protected CountdownMediaCardViewModel mItem;

    protected BaseItemMediaCardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }
}
