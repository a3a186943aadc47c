/*
 * Holds the views and bindable variables that card-layout bindings share. There are seven view
 * references: five plain views and two included badge bindings, all assigned once in the
 * constructor. There are also a media item and a navigator, which subclasses such as
 * ItemBadgeCardBinding set and read when rebinding. Only the item has a public getter, so the
 * navigator is reachable only from subclasses.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.view.helper.Navigator;

public abstract class AbstractCardBinding extends ViewDataBinding {

  @NonNull
  public final ImageView thumbnail;
  @NonNull
  public final LinearLayout badgeContainer;
  @NonNull
  public final TextBinding liveBadge;
  @NonNull
  public final LoginLogoBinding freebieBadge;
  @NonNull
  public final ImageView logoImage;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;
  @Bindable
  protected MediaItemViewModel2 item;
  @Bindable
  protected Navigator viewModel;

  /**
   * The component, root view and local field count go to the data binding base, which uses the
   * count to size its observable registrations. The remaining arguments are views the subclass has
   * already located, and they are stored exactly as passed.
   */
  protected AbstractCardBinding(final Object bindingComponent,
                                final View view,
                                final int localFieldCount,
                                @NonNull final ImageView thumbnail,
                                @NonNull final LinearLayout badgeContainer,
                                @NonNull final TextBinding liveBadge,
                                @NonNull final LoginLogoBinding freebieBadge,
                                @NonNull final ImageView logoImage,
                                @NonNull final TextView titleText,
                                @NonNull final TextView subtitleText) {
    super(bindingComponent, view, localFieldCount);
    this.thumbnail = thumbnail;
    this.badgeContainer = badgeContainer;
    this.liveBadge = liveBadge;
    this.freebieBadge = freebieBadge;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }


  public MediaItemViewModel2 getItem() {
    return item;
  }
}
