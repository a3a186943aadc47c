/*
 * Declares the binding for the schedule screen layout. The constructor stores eleven views handed
 * in by a subclass as public fields. The navigator and the schedule view model are held as
 * bindable state and set through abstract setters. The static inflate methods have the data
 * binding library build the matching subclass from the schedule_fragment layout.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import nz.co.brisatra.R;
import nz.co.brisatra.util.NestedCoordinatorLayout;
import nz.co.brisatra.view.helper.Navigator;
import nz.co.brisatra.home.rails.ScheduleViewModel;

public abstract class ScheduleFragmentBinding extends ViewDataBinding {
    /**
     * The view fields are final and set once in the constructor, so they cannot be swapped after
     * inflation.
     */
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final NestedCoordinatorLayout coordinatorLayout;
    @NonNull
    public final RecyclerView datesList;
    @NonNull
    public final Button moreButton;
    @NonNull
    public final TextView moreContentText;
    @NonNull
    public final LinearLayout loadingLayout;
    @NonNull
    public final RecyclerView scheduleRecycler;
    @NonNull
    public final RecyclerView sportsList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final Toolbar updateBannerToolbar;
    @Bindable
    protected Navigator mScheduleHandler;
    @Bindable
    protected ScheduleViewModel mViewModel;

    /**
     * Views are assigned one to one in parameter order; since several share a type, such as the
     * three RecyclerViews, a subclass passing them in another order would bind the wrong views
     * without any cast error.
     */
    protected ScheduleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
                                     , AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar
                                     , NestedCoordinatorLayout coordinatorLayout, RecyclerView datesList, Button moreButton
                                     , TextView moreContentText, LinearLayout loadingLayout, RecyclerView scheduleRecycler
                                     , RecyclerView sportsList, SwipeRefreshLayout refreshLayout, Toolbar updateBannerToolbar) {
        // _localFieldCount sets how many observable slots the base class tracks for the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.datesList = datesList;
        this.moreButton = moreButton;
        this.moreContentText = moreContentText;
        this.loadingLayout = loadingLayout;
        this.scheduleRecycler = scheduleRecycler;
        this.sportsList = sportsList;
        this.refreshLayout = refreshLayout;
        this.updateBannerToolbar = updateBannerToolbar;
    }

    /**
     * Implementations decide whether the view model is observed; null is accepted.
     */
    public abstract void setViewModel(@Nullable ScheduleViewModel viewModel);

    /**
     * Null is accepted; implementations decide when the handler is read.
     */
    public abstract void setScheduleHandler(@Nullable Navigator scheduleHandler);

    /**
     * Inflates with whatever default component DataBindingUtil holds, which may be null.
     */
    @NonNull
    public static ScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, 
                                                 boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated()
    @NonNull
    public static ScheduleFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, 
                                                 boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates schedule_fragment and returns the binding registered for it;
        // the cast assumes that binding extends this class.
        return (ScheduleFragmentBinding)ViewDataBinding.<ScheduleFragmentBinding>inflateInternal(
                inflater, R.layout.schedule_fragment, root, attachToRoot, component);
    }

}
