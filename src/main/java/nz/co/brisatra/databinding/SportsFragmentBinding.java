/*
 * Declares the list and swipe-to-refresh views of the sports fragment layout and a bindable
 * ChannelListViewModel, leaving setListModel and the binding logic to a subclass. The inflate
 * methods inflate sports_fragment under an optional parent with the default or a given binding
 * component.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SportsFragmentBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @Bindable
    protected nz.co.brisatra.home.rails.ChannelListViewModel mListModel;
    protected SportsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }
    /**
     * Implemented by a subclass; this class only declares the mListModel field it is bound to.
     */
    public abstract void setListModel(nz.co.brisatra.home.rails.ChannelListViewModel ListModel);
    public static nz.co.brisatra.databinding.SportsFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static nz.co.brisatra.databinding.SportsFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // root is the parent that supplies layout parameters; with attachToRoot true, the inflated
        // view is also added to it.
        return (nz.co.brisatra.databinding.SportsFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, nz.co.brisatra.R.layout.sports_fragment, root, attachToRoot, bindingComponent);
    }
}
