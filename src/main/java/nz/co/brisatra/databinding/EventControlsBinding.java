/*
 * Declares the abstract binding base shared by the event overlay layouts. Subclasses resolve the
 * two buttons, guideline, container, icon and three text views and hand them to the constructor.
 * They also implement setItem, which stores the HveViewModel that drives both the view content and
 * the button clicks. The view fields are final and set once here, so a subclass must resolve every
 * view before this constructor runs.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.HveViewModel;

public abstract class EventControlsBinding extends ViewDataBinding {
  @NonNull
  public final Button positiveButton;
  @NonNull
  public final Button negativeButton;
  @NonNull
  public final Guideline guideline;
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView detailText;
  @Bindable
  protected HveViewModel mItem;

  protected EventControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button positiveButton, Button negativeButton, Guideline guideline,
      ConstraintLayout container, ImageView icon, TextView titleText, TextView subtitleText,
      TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.guideline = guideline;
    this.container = container;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  /**
   * Implementations keep the model in mItem and schedule a rebind; the annotation allows null,
   * which clears the bound content.
   */
  public abstract void setItem(@Nullable HveViewModel item);
}
