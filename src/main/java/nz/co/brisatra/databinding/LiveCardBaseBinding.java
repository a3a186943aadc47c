/*
 * Abstract base for a live event card binding, holding its card, title, subtitle, image and live
 * badge views plus the bindable item and handler that subclasses read while binding.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.CountdownMediaCardViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class LiveCardBaseBinding extends ViewDataBinding {
    public final CardView cardView;
    public final AppCompatImageView imageView;
    public final LoginLogoBinding badgeLive;
    public final TextView subtitleView;
    public final TextView titleView;
    @Bindable
    protected Navigator handler;
    /**
     * Written by a subclass's setItem, which also registers it for change callbacks; assigning the
     * field directly registers nothing and requests no rebind.
     */
    @Bindable
    protected CountdownMediaCardViewModel item;

    /**
     * The views arrive already cast from the subclass's bindings array; localFieldCount is the
     * number of observable slots that subclass uses.
     */
    protected LiveCardBaseBinding(Object componens, View root, int localFieldCount, CardView cardView, TextView titleView, TextView subtitleView, AppCompatImageView imageView, LoginLogoBinding watchBadgeLive) {
        super(componens, root, localFieldCount);
        this.cardView = cardView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.imageView = imageView;
        this.badgeLive = watchBadgeLive;
    }
}
