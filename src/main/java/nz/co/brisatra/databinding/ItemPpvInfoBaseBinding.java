/*
 * Abstract base for pay-per-view info bindings such as the footer. It keeps the title and subtitle
 * TextViews and the @Bindable Navigator and HeaderViewModel fields that the subclass setters fill
 * in.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.HeaderViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class ItemPpvInfoBaseBinding extends ViewDataBinding {
    @Bindable
    protected Navigator clickHandler;
    @Bindable
    protected HeaderViewModel headerItem;
    public final TextView subtitleView;
    public final TextView titleView;

    protected ItemPpvInfoBaseBinding(final Object bindingComponent, final View view,
            final int n, final TextView subtitleView, final TextView titleView) {
        super(bindingComponent, view, n);
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
}
