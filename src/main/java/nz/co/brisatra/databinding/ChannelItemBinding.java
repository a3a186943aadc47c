/*
 * Abstract base that holds the cast mini controller views as public final fields, plus the
 * observed CastSettings item that subclasses bind. The constructor only stores the views it
 * receives, in parameter order, and passes the component, root and observed-field count to
 * ViewDataBinding. A concrete subclass decides which inflated view goes into which field.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.ui.cast.CastSettings;

public abstract class ChannelItemBinding extends ViewDataBinding {
  /**
   * Null until a subclass setter assigns it. Subclasses read it in executeBindings.
   */
  @Bindable
  protected CastSettings mItem;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RelativeLayout currentContainer;

  @NonNull
  public final ConstraintLayout center;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView imageviewPlayPause;

  @NonNull
  public final ImageView playIconView;

  @NonNull
  public final ImageView pauseIconView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * The fields are final, so each view reference stays fixed for the life of the binding.
   */
  protected ChannelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, LinearLayout containerLayout, RelativeLayout currentContainer,
      ConstraintLayout center, ImageView iconView, ImageView imageviewPlayPause,
      ImageView playIconView, ImageView pauseIconView, ProgressBar progressBar, TextView titleView,
      TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.containerLayout = containerLayout;
    this.currentContainer = currentContainer;
    this.center = center;
    this.iconView = iconView;
    this.imageviewPlayPause = imageviewPlayPause;
    this.playIconView = playIconView;
    this.pauseIconView = pauseIconView;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
