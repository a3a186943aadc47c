/*
 * Abstract view binding for a media card layout that keeps the root CardView and two bindable
 * variables, a Navigator and a MediaItemViewModel2, which a concrete subclass reads when it binds
 * the card.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.view.helper.Navigator;

public abstract class MediaCardBinding extends ViewDataBinding {
  @Bindable
  protected Navigator mViewModel;

  @Bindable
  protected MediaItemViewModel2 mItem;

  public final CardView card;

  protected MediaCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
  }
}
