/*
 * Declares the detail row's bindable HeaderViewModel and navigator together with its title,
 * divider and subtitle views, all passed in by the subclass constructor.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.HeaderViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class DetailBindingBase extends ViewDataBinding {

    @Bindable
    protected HeaderViewModel detailData;

    @Bindable
    protected Navigator itemState;

    /**
     * The three views are final and assigned once; the divider is a plain View whose only bound
     * property is visibility.
     */
    public final TextView titleText;
    public final android.view.View divider;
    public final TextView subtitleText;

    protected DetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , android.view.View divider
        , TextView subtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.divider = divider;
        this.subtitleText = subtitleText;
    }
}
