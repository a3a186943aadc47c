/*
 * Declares the view references and the bindable ContentItem and Navigator variables shared by
 * image-card bindings. Subclasses such as CardImageTitleBinding fill in the views through the
 * constructor and bind the variables.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.ContentItem;
import nz.co.brisatra.view.helper.Navigator;

public abstract class CardImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cardContainer;

  @NonNull
  public final CardView cardView;

  @Bindable
  protected ContentItem mItem;

  @Bindable
  protected Navigator mViewModel;

  /**
   * The argument order is image, container, card view, and subclasses pass their mapBindings slots
   * in exactly this order.
   */
  protected CardImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cardImage,
      androidx.constraintlayout.widget.ConstraintLayout cardContainer, CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImage = cardImage;
    this.cardContainer = cardContainer;
    this.cardView = cardView;
  }
}
