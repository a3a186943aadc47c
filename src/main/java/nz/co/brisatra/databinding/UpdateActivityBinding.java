/*
 * Concrete binding for the update screen. It locates the root layout, the main text and the update
 * button, and has no variables or expressions to bind. The dirty flag serves only so that
 * hasPendingBindings reports the initial bind until executeBindings clears it.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.R;

public class UpdateActivityBinding extends ActivityUpdateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Both child views are found by id into slots 1 and 2, and slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mainText, 1);
    sViewsWithIds.put(R.id.update_button, 2);
  }

  // views
  @NonNull
  private final ConstraintLayout mRootLayout;

  public UpdateActivityBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private UpdateActivityBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observed fields, since nothing here watches an observable.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (Button) bindings[2]
        );
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // No observables are registered, so no field change ever calls for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the only work done. After the first pass, hasPendingBindings returns
      // false until invalidateAll sets 0x1 again.
      mDirtyFlags = 0;
    }
  }
  // dirty flags: 0x1 initial bind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
