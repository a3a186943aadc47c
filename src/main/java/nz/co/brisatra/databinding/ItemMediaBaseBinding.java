/*
 * Declares the views of the media item layout, including two included badge bindings, plus the
 * bindable item and listener. A subclass fills them from a MediaItemViewModel2 and must implement
 * setItem and setListener, which callers use to supply data.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.view.helper.Navigator;

public abstract class ItemMediaBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  /**
   * These included layouts are exposed as their own bindings. ItemMediaBinding registers them as
   * contained bindings so they rebind along with the card.
   */
  @NonNull
  public final TextBinding badgeFreebie;

  @NonNull
  public final LoginLogoBinding badgeLive;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView logoBackground;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final View thumbBackground;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final CardView rootCardView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected MediaItemViewModel2 item;

  @Bindable
  protected Navigator listener;

  /**
   * The base only stores the references. All view setup, observation and binding logic lives in
   * the subclass, which passes views in the order of its own casts.
   */
  protected ItemMediaBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextBinding badgeFreebie, LoginLogoBinding badgeLive,
      ImageView logoImage, ImageView logoBackground, ImageView thumbImage, View thumbBackground,
      FrameLayout badgeContainer, CardView rootCardView, ProgressBar progressBar,
      TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.badgeFreebie = badgeFreebie;
    this.badgeLive = badgeLive;
    this.logoImage = logoImage;
    this.logoBackground = logoBackground;
    this.thumbImage = thumbImage;
    this.thumbBackground = thumbBackground;
    this.badgeContainer = badgeContainer;
    this.rootCardView = rootCardView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setItem(@Nullable MediaItemViewModel2 item);

  public abstract void setListener(@Nullable Navigator listener);
}
