/*
 * Declares the abstract binding base for a card layout. It holds the image, container and card
 * views that a subclass resolves, plus the protected view-state and item fields that bound
 * expressions read.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.ContentItem;
import nz.co.brisatra.view.helper.Navigator;

public abstract class CardItemBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final CardView cardView;
  @Bindable
  protected Navigator mViewState;
  @Bindable
  protected ContentItem mItem;

  /**
   * Passes the binding component, root and observable-slot count up to ViewDataBinding, then
   * stores the three views the subclass resolved.
   */
  protected CardItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ConstraintLayout container, CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.container = container;
    this.cardView = cardView;
  }
}
