/*
 * Declares the binding for the pay-per-view list screen: final references to its RecyclerView and
 * SwipeRefreshLayout, two bindable variables and static inflate entry points. The subclass that
 * inflateInternal creates implements the abstract setters, stores the variables in the protected
 * fields and binds them to the views.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nz.co.brisatra.R;
import nz.co.brisatra.home.rails.ProgressViewModel;
import nz.co.brisatra.view.helper.Navigator;

/**
 * Base binding for the pay_per_view_fragment layout: the PPV list and its pull-to-refresh.
 */
public abstract class FragmentPpvBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @Bindable
  protected Navigator mViewModel;

  @Bindable
  protected ProgressViewModel mPpvState;

  protected FragmentPpvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Implemented by the subclass, which also schedules a rebind so the new handler reaches the
   * views.
   */
  public abstract void setViewModel(@Nullable Navigator viewModel);

  public abstract void setPpvState(@Nullable ProgressViewModel ppvState);

  @NonNull
  public static FragmentPpvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set as DataBindingUtil's default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPpvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates pay_per_view_fragment and returns its binding. root and attachToRoot have the same
    // meaning as in LayoutInflater.inflate.
    return ViewDataBinding.<FragmentPpvBinding>inflateInternal(
        inflater, R.layout.pay_per_view_fragment, root, attachToRoot, component);
  }
}
