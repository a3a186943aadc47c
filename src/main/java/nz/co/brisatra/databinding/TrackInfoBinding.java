/*
 * Abstract binding for a track info header: a ConstraintLayout container with title and subtitle
 * text views, plus bindable Navigator and HeaderViewModel variables that a subclass uses to fill
 * in the two texts.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.HeaderViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class TrackInfoBinding extends ViewDataBinding {
  @Bindable
  protected Navigator mViewModel;

  @Bindable
  protected HeaderViewModel mItem;

  public final ConstraintLayout container;

  public final TextView title;

  public final TextView subtitle;

  /**
   * Only stores the three views that a subclass maps from its layout.
   */
  protected TrackInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
  }
}
