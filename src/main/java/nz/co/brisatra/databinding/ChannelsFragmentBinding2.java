/*
 * Abstract binding for the channels fragment layout. It exposes the recycler view and
 * swipe-to-refresh container and holds a ChannelsViewModel for concrete subclasses to bind. The
 * inflate methods inflate R.layout.channels_fragment through the data binding library under an
 * optional parent, and the three-argument form uses the default binding component.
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
import nz.co.brisatra.home.rails.ChannelsViewModel;

public abstract class ChannelsFragmentBinding2 extends ViewDataBinding {
  @Bindable
  protected ChannelsViewModel mViewModel;

  @NonNull
  public final RecyclerView channelsRecycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  protected ChannelsFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView channelsRecycler, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelsRecycler = channelsRecycler;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * The view model is supplied only through this abstract setter, so mViewModel is null until it
   * is called.
   */
  public abstract void setViewModel(@Nullable ChannelsViewModel viewModel);

  @NonNull
  public static ChannelsFragmentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelsFragmentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot only has an effect when root is non-null.
    return (ChannelsFragmentBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.channels_fragment, root, attachToRoot, component);
  }
}
