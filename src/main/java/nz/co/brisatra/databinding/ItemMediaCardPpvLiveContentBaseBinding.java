/*
 * Abstract base for the content part of the live pay-per-view card. It holds the content layout's
 * views, its included live badge and title bindings, and the @Bindable click handler and media
 * item. A parent binding such as ItemMediaCardPpvLiveBinding pushes the item and handler in
 * through the two abstract setters, which each concrete subclass implements.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.CountdownMediaCardViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class ItemMediaCardPpvLiveContentBaseBinding extends ViewDataBinding {
    public final LoginLogoBinding badgeLive;
    public final ConstraintLayout contentLayout;
    public final FrameLayout frameLayout;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    @Bindable
    protected Navigator clickHandler;
    @Bindable
    protected CountdownMediaCardViewModel mediaItem;
    public final View overlayView;
    public final ConstraintLayout rootLayout;
    public final View separatorView;
    public final TitleBaseBinding titleBinding;

    /**
     * A subclass passes these views in the order it unpacks them from its bindings array; each one
     * is stored once in a final field.
     */
    protected ItemMediaCardPpvLiveContentBaseBinding(final Object bindingComponent,
            final View view, final int n, final LoginLogoBinding badgeLive,
            final ImageView imageFirst, final ImageView imageSecond,
            final ImageView imageThird, final View overlayView,
            final TitleBaseBinding titleBinding, final FrameLayout frameLayout,
            final View separatorView, final ConstraintLayout contentLayout,
            final ConstraintLayout rootLayout) {
        super(bindingComponent, view, n);
        this.badgeLive = badgeLive;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.overlayView = overlayView;
        this.titleBinding = titleBinding;
        this.frameLayout = frameLayout;
        this.separatorView = separatorView;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
    }

    /**
     * ItemMediaCardPpvLiveBinding calls this from executeBindings whenever its item bit or
     * full-rebind bit is dirty.
     */
    public abstract void setMediaItem(final CountdownMediaCardViewModel p0);

    /**
     * ItemMediaCardPpvLiveBinding calls this whenever its handler bit or full-rebind bit is dirty.
     */
    public abstract void setClickHandler(final Navigator p0);
}
