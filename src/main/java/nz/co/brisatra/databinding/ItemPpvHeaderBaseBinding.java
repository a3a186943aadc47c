/*
 * Abstract base for the pay-per-view header binding. It keeps the subtitle TextView and the
 * @Bindable Navigator and HeaderViewModel fields that the subclass setters store.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.HeaderViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class ItemPpvHeaderBaseBinding extends ViewDataBinding {
    @Bindable
    protected Navigator clickHandler;
    @Bindable
    protected HeaderViewModel headerItem;
    public final TextView subtitleView;

    protected ItemPpvHeaderBaseBinding(final Object bindingComponent, final View view, final int n, final TextView subtitleView) {
        super(bindingComponent, view, n);
        this.subtitleView = subtitleView;
    }
}
