/*
 * Gives the tablet-width event metadata layout its own binding type. Its constructor passes the
 * component and root straight to the default implementation, so all view lookup and binding happen
 * there.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for the sw600dp layout of pay_per_view_event_metadata: the same views and bindings as
 * the default one.
 */
public class PayPerViewEventMetadataTabletBinding extends PayPerViewEventMetadataBindingImpl {
  public PayPerViewEventMetadataTabletBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
