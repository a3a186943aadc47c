/*
 * Holds the image, title and subtitle views of a layout and the MediaItemViewModel2 variable that
 * a concrete binding stores and binds into them.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.MediaItemViewModel2;

public abstract class ImageTwoTextBinding extends ViewDataBinding {
  public final ImageView image;

  public final TextView title;

  public final TextView subtitle;

  @Bindable
  protected MediaItemViewModel2 mItem;

  /**
   * Stores the views handed over by the subclass; _localFieldCount sets how many observable slots
   * the base class tracks.
   */
  protected ImageTwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }
}
