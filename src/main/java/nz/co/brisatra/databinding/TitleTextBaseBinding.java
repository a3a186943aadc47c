/*
 * Abstract base for a binding that shows a HeaderViewModel in a single title view, with a
 * Navigator as its handler.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.HeaderViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class TitleTextBaseBinding extends ViewDataBinding {
    @Bindable
    protected Navigator handler;
    public final TextView titleView;
    @Bindable
    protected HeaderViewModel item;

    /**
     * Stores the title view once the base ViewDataBinding is set up with the given number of
     * observable slots.
     */
    protected TitleTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }
}
