/*
 * Abstract layer of a sport-group card binding. It holds the bindable Navigator and ListSection
 * variables and final references to the container, image, recycler and title views supplied by the
 * concrete subclass.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.model2.ListSection;
import nz.co.brisatra.view.helper.Navigator;

public abstract class SportGroupBaseBinding extends ViewDataBinding {

    @Bindable
    protected Navigator mViewModel;
    @Bindable
    protected ListSection mSportGroup;

    /**
     * textTitle is stored as titleText. Views are fixed here and never reassigned.
     */
    protected SportGroupBaseBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            androidx.constraintlayout.widget.ConstraintLayout container,
            android.widget.ImageView image,
            androidx.recyclerview.widget.RecyclerView recycler,
            android.widget.TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.image = image;
        this.recycler = recycler;
        this.titleText = textTitle;
    }

    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public final android.widget.ImageView image;
    public final androidx.recyclerview.widget.RecyclerView recycler;
    public final android.widget.TextView titleText;
}
