/*
 * Holds only the two bindable variables shared by search result bindings, a media item and a
 * navigator. It declares no views, so subclasses keep their own view and include references.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.view.helper.Navigator;

public abstract class AbstractSearchBinding extends ViewDataBinding {

  @Bindable
  protected MediaItemViewModel2 item;
  @Bindable
  protected Navigator viewModel;

  protected AbstractSearchBinding(final Object bindingComponent, final View view, final int localFieldCount) {
    super(bindingComponent, view, localFieldCount);
  }
}
