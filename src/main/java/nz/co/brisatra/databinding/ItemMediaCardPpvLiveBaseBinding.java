/*
 * Abstract base for the live pay-per-view card. It holds the card view plus two @Bindable inputs,
 * a Navigator click handler and a CountdownMediaCardViewModel, which subclasses set and bind.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.CountdownMediaCardViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class ItemMediaCardPpvLiveBaseBinding extends ViewDataBinding {

    public final CardView cardView;
    @Bindable
    protected Navigator clickHandler;
    @Bindable
    protected CountdownMediaCardViewModel mediaItem;

    protected ItemMediaCardPpvLiveBaseBinding(final Object bindingComponent,
            final View view, final int n,
            final CardView cardView) {
        super(bindingComponent, view, n);
        this.cardView = cardView;
    }
}
