/*
 * Holds the main and secondary image views plus the Navigator and EpgChannelItem variables that a
 * concrete binding stores, binds and reads on clicks.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.EpgChannelItem;
import nz.co.brisatra.view.helper.Navigator;

public abstract class TwoImageBinding extends ViewDataBinding {
  public final ImageView image;

  public final ImageView secondaryImage;

  @Bindable
  protected Navigator mViewModel;

  @Bindable
  protected EpgChannelItem mItem;

  /**
   * Stores the two images; _localFieldCount sets the base class's number of observable slots.
   */
  protected TwoImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, ImageView secondaryImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.secondaryImage = secondaryImage;
  }
}
