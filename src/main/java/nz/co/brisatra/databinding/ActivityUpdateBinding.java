/*
 * Abstract binding for the update screen layout that exposes its text view and button as final
 * fields. The static inflate methods inflate R.layout.update_activity with no parent view and hand
 * the result to the data binding library. The one-argument form uses the default binding
 * component.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.R;

public abstract class ActivityUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView mainText;

  @NonNull
  public final Button updateButton;

  protected ActivityUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView mainText, Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainText = mainText;
    this.updateButton = updateButton;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attachToRoot false leaves the caller to attach the returned root
    // view.
    return (ActivityUpdateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.update_activity, null, false, component);
  }
}
