/*
 * Holds the views of a media card layout and two bindable variables, the countdown card item and
 * the navigator, that a concrete binding reads when it rebinds. Subclasses resolve the views and
 * pass them to the constructor, which only stores them.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.CountdownMediaCardViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class CardBaseBinding extends ViewDataBinding {

    @NonNull
    public final View backgroundView;

    @NonNull
    public final ConstraintLayout root;

    /**
     * CardBinding calls methods on this without a null check, so in that subclass the included
     * content layout must be present.
     */
    @Nullable
    public final MediaCardContentBinding contentBinding;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final CardView cardView;

    @Bindable
    protected CountdownMediaCardViewModel mItem;
    @Bindable
    protected Navigator mPresenter;

    /**
     * root is the inflated view handed to ViewDataBinding, while root_ is the ConstraintLayout
     * kept in the root field. In CardBinding they are different views, with the CardView at index
     * 0 as the inflated root.
     */
    protected CardBaseBinding(Object bindingComponent, View root, int localFieldCount
            , View backgroundView
            , ConstraintLayout root_
            , MediaCardContentBinding contentBinding
            , ImageView imageView
            , TextView titleView
            , CardView cardView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundView = backgroundView;
        this.root = root_;
        this.contentBinding = contentBinding;
        this.imageView = imageView;
        this.titleView = titleView;
        this.cardView = cardView;
    }

}
