/*
 * Exposes the schedule sport fragment layout's views: date and title text, swipe-refresh
 * container, schedule list, time label and divider. A Navigator handler and a ScheduleViewModel2
 * are its two bindable variables. The static inflate methods build the concrete binding for
 * R.layout.schedule_sport_fragment. Subclasses supply the two setters and decide how model state
 * reaches the views.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nz.co.brisatra.R;
import nz.co.brisatra.home.rails.ScheduleViewModel2;
import nz.co.brisatra.view.helper.Navigator;

public abstract class ScheduleSportFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateText;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView scheduleRecycler;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final View topDivider;

  @Bindable
  protected Navigator mHandler;

  @Bindable
  protected ScheduleViewModel2 mViewModel;

  protected ScheduleSportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText, SwipeRefreshLayout swipeRefresh, TextView titleText,
      RecyclerView scheduleRecycler, TextView timeLabel, View topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.swipeRefresh = swipeRefresh;
    this.titleText = titleText;
    this.scheduleRecycler = scheduleRecycler;
    this.timeLabel = timeLabel;
    this.topDivider = topDivider;
  }

  /**
   * In the implementation shown, the handler is not bound into any view; it is read when the date
   * text is clicked.
   */
  public abstract void setHandler(@Nullable Navigator handler);

  public abstract void setViewModel(@Nullable ScheduleViewModel2 viewModel);

  @NonNull
  public static ScheduleSportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which may be null. attachToRoot decides
    // whether the new root is added to root; when root is given, it still supplies the layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScheduleSportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout's root must be one the data binding library maps to ScheduleSportFragmentBinding,
    // or the returned object will not be of this type.
    return ViewDataBinding.<ScheduleSportFragmentBinding>inflateInternal(inflater, R.layout.schedule_sport_fragment, root, attachToRoot, component);
  }
}
