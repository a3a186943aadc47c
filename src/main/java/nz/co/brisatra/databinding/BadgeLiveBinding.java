/*
 * Starts an animated drawable on a logo image once and binds nothing else. The layout's root is a
 * frame layout holding the image and a linear layout. The constructor maps the views, clears their
 * tags and marks everything dirty. executeBindings then clears the single dirty bit and asks the
 * binding component's image adapter to bind the animated resource. setVariable stores nothing and
 * onFieldChange reports no change, so only invalidateAll can make the binding dirty again.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BadgeLiveBinding extends LoginLogoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // badgeLive goes to slot 2 of the bindings array, which the constructor hands to the parent as
    // the linear layout.
    sViewsWithIds.put(nz.co.brisatra.R.id.badgeLive,2);
  }

  @NonNull
  private final android.widget.FrameLayout mRootLayout;

  private long mDirtyFlags = -1;

  public BadgeLiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the number of view slots: 0 the root frame, 1 the logo image, 2 the badgeLive view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private BadgeLiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        );
    // Checks that a binding component of this class is present, because executeBindings reaches
    // the image adapter through mBindingComponent.
    ensureBindingComponentIsNotNull(nz.co.brisatra.view.adapter.AppBindingComponent.class);
    this.mRootLayout = (android.widget.FrameLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.logoImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only dirty bit here and stands for the one-time animated image bind.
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a mark set while the views are being
      // updated is kept for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      this.mBindingComponent.getImageBindingAdapter().bindAnimatedResource(this.logoImage, nz.co.brisatra.R.drawable.ic_pulsing_live_animated_vector);
    }
  }
}
