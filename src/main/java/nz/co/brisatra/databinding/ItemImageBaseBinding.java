/*
 * Declares the views and bindable variables of the image item layout, a card with a logo image and
 * a title. A concrete binding fills them from a CategoryItem and wires card taps to a Navigator.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.CategoryItem;
import nz.co.brisatra.view.helper.Navigator;

public abstract class ItemImageBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected Navigator listener;

  @Bindable
  protected CategoryItem item;

  /**
   * Only stores the three views that the subclass picks from its mapped views array.
   * _localFieldCount passes on to the library as the number of observable slots to track.
   */
  protected ItemImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage, CardView cardView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.cardView = cardView;
    this.titleText = titleText;
  }
}
