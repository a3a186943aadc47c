/*
 * Lets the tablet-width pay-per-view fragment layout reuse the list binding: the constructor
 * forwards the component and root untouched, so view lookup and binding all happen in the parent.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for the sw600dp layout of pay_per_view_fragment: the same views and bindings as the
 * sw600dp-land one.
 */
public class PayPerViewFragmentTabletBinding extends PayPerViewListBinding {
  public PayPerViewFragmentTabletBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
