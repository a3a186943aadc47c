/*
 * Holds the four views of a card layout (outer root, image, inner layout and CardView) and the
 * Navigator and EpgChannelItem variables that a concrete binding fills in and reads when binding
 * and on clicks.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.EpgChannelItem;
import nz.co.brisatra.view.helper.Navigator;

public abstract class CardItemBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  public final ImageView image;

  public final ConstraintLayout inner;

  public final CardView card;

  @Bindable
  protected Navigator mViewModel;

  @Bindable
  protected EpgChannelItem mItem;

  /**
   * Only stores the views passed in; _localFieldCount is forwarded so the base class can size its
   * observable listener slots.
   */
  protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView image, ConstraintLayout inner, CardView card) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.image = image;
    this.inner = inner;
    this.card = card;
  }
}
