/*
 * Declares the card layout's bindable navigator and MediaItemViewModel2 together with its views.
 * Two of those views are nested bindings for included layouts. A subclass supplies every view
 * through the constructor, and the superclass receives the observer slot count.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.view.helper.Navigator;

public abstract class CardBindingBase extends ViewDataBinding {

    /**
     * handler and item are only declared here; storing and refreshing them is left to subclass
     * setters.
     */
    @Bindable
    protected Navigator handler;

    @Bindable
    protected MediaItemViewModel2 item;

    public final LinearLayout rootLayout;
    public final ImageView iconView;
    public final CardView cardView;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * These are binding objects rather than views, so their own variables and rebinds are handled
     * through them.
     */
    public final TextBinding textInclude;
    public final LoginLogoBinding chipInclude;

    protected CardBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , ImageView iconView
        , CardView cardView
        , TextView titleView
        , TextView subtitleView
        , TextBinding textInclude
        , LoginLogoBinding chipInclude
        ) {
        // _localFieldCount sizes the observer slots a subclass may later fill through
        // updateRegistration.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.cardView = cardView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.textInclude = textInclude;
        this.chipInclude = chipInclude;
    }
}
