/*
 * Exposes the search screen's views: app bar, coordinator, toolbar, search box, result list and
 * its layout, and two no-results text views. It also exposes the nested ServiceMessageBinding for
 * an included message layout. Two variables are bindable: the SearchViewModel that feeds search
 * state and the ServiceMessageViewModel passed on to the nested binding. The inflate methods build
 * the concrete binding for R.layout.search_activity.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import nz.co.brisatra.R;
import nz.co.brisatra.feature.search.SearchViewModel;
import nz.co.brisatra.config2.ServiceMessageViewModel;

public abstract class SearchActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView noResultsCheck;

  @NonNull
  public final TextView noResultsTry;

  @NonNull
  public final RecyclerView searchResults;

  @NonNull
  public final ConstraintLayout searchResultsLayout;

  @NonNull
  public final SearchView searchView;

  @Bindable
  protected SearchViewModel mSearchViewModel;

  @Bindable
  protected ServiceMessageViewModel mMessageViewModel;

  /**
   * This holds the binding of the included message layout rather than a view. The implementation
   * shown forwards its own invalidation, pending checks and lifecycle owner to it.
   */
  @NonNull
  public final ServiceMessageBinding serviceMessage;

  @NonNull
  public final Toolbar toolbar;

  protected SearchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CoordinatorLayout coordinator, TextView noResultsCheck,
      TextView noResultsTry, RecyclerView searchResults, ConstraintLayout searchResultsLayout,
      SearchView searchView, ServiceMessageBinding serviceMessage, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.noResultsCheck = noResultsCheck;
    this.noResultsTry = noResultsTry;
    this.searchResults = searchResults;
    this.searchResultsLayout = searchResultsLayout;
    this.searchView = searchView;
    this.serviceMessage = serviceMessage;
    this.toolbar = toolbar;
  }

  /**
   * The implementation shown registers this view model for change callbacks and re-reads its
   * loading flag, no-results flag and no-results message from it.
   */
  public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);

  /**
   * The implementation shown stores this reference without observing it and passes it to
   * serviceMessage on its next pass.
   */
  public abstract void setMessageViewModel(@Nullable ServiceMessageViewModel messageViewModel);

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must place getRoot() itself,
    // for example as an activity's content view.
    return ViewDataBinding.<SearchActivityBinding>inflateInternal(inflater, R.layout.search_activity, null, false, component);
  }
}
