/*
 * Abstract binding that holds a root FrameLayout and its RecyclerView, plus two bindable
 * variables, rail items and a presenter, which subclasses fill through their own setters.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.brisatra.model.ExtendedItem;
import nz.co.brisatra.view.helper.Navigator;

public abstract class RecyclerFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Either may stay null; the subclass setters accept null.
     */
    @Bindable
    protected ExtendedItem mRailItems;
    @Bindable
    protected Navigator mPresenter;
    protected RecyclerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
    }

}
