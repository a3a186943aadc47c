/*
 * An abstract binding for the content_fragment layout. It exposes a progress bar, a
 * SwipeRefreshLayout, a RecyclerView and an included EventControlsBinding for the overlay, and
 * holds two bindable variables: a RailsViewModel and an HveViewModel. A concrete subclass supplies
 * the views through the constructor and implements both setters. The inflate methods inflate
 * content_fragment through ViewDataBinding.inflateInternal.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nz.co.brisatra.R;
import nz.co.brisatra.config.model.HveViewModel;
import nz.co.brisatra.home.rails.RailsViewModel;

public abstract class ContentBinding extends ViewDataBinding {

    public final ProgressBar progressBar;
    public final SwipeRefreshLayout refreshLayout;
    @Bindable protected RailsViewModel mViewModel;
    @Bindable protected HveViewModel mPageViewModel;

    /**
     * A nested binding for the included overlay layout. The subclass is responsible for forwarding
     * invalidation, lifecycle owner and execution to it.
     */
    public final EventControlsBinding contentOverlay;
    public final RecyclerView recycler;

    /**
     * The order of parameters must match the order in which the subclass pulls these views out of
     * its mapped binding array.
     */
    protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, SwipeRefreshLayout refreshLayout, EventControlsBinding contentOverlay, RecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
        this.contentOverlay = contentOverlay;
        this.recycler = recycler;
    }

    public abstract void setViewModel(@Nullable RailsViewModel vm);

    public static ContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ContentBinding>inflateInternal(inflater, R.layout.content_fragment, root, attachToRoot, component);
    }

    /**
     * Accepts null. The subclass decides which parts of the model it observes.
     */
    public abstract void setPageViewModel(@Nullable HveViewModel vm);
}
