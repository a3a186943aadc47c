/*
 * Declares the Navigator and HeaderViewModel variables shared by bindings whose views are held in
 * the subclass, and passes the observable slot count straight to ViewDataBinding.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.HeaderViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class ViewModelBaseBinding extends ViewDataBinding {
  @Bindable
  protected Navigator mViewModel;

  @Bindable
  protected HeaderViewModel mItem;

  protected ViewModelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
