/*
 * Abstract base for the cast thumbnail layout that stores its root constraint layout and two image
 * views as final fields, together with the observed CastSettings item. Subclasses supply the views
 * and do the binding.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.ui.cast.CastSettings;

public abstract class ItemBinding extends ViewDataBinding {
  /**
   * Null until a subclass setter assigns it.
   */
  @Bindable
  protected CastSettings mItem;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewSecondary;

  protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView imageView, ImageView imageViewSecondary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.imageViewSecondary = imageViewSecondary;
  }
}
