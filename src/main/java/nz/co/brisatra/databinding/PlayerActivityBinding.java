/*
 * Holds typed references to the player activity layout's views and its two bindable variables, the
 * navigator and the player view model. How those variables are handled is left to a subclass.
 * playerContainer is the binding of an included layout, so its views are reached through it. Both
 * inflate methods inflate without a parent.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PlayerActivityBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final PlayerDetailsBinding playerContainer;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fragmentContainer;
  @NonNull
  public final Toolbar toolbar;
  @Bindable
  protected nz.co.brisatra.view.helper.Navigator mViewModel;
  @Bindable
  protected nz.co.brisatra.feature.player.PlayerViewModel mPlayer;

  /**
   * Only stores the views it is given; the subclass picks each one from the mapped bindings array.
   */
  protected PlayerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, ConstraintLayout container,
      PlayerDetailsBinding playerContainer,
      androidx.constraintlayout.widget.ConstraintLayout fragmentContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.container = container;
    this.playerContainer = playerContainer;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable nz.co.brisatra.view.helper.Navigator viewModel);

  public abstract void setPlayer(@Nullable nz.co.brisatra.feature.player.PlayerViewModel player);

  @NonNull
  public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the layout is inflated detached, and its root
    // layout params are not resolved against any container.
    return ViewDataBinding.<PlayerActivityBinding>inflateInternal(inflater, nz.co.brisatra.R.layout.player_activity, null, false, component);
  }
}
