/*
 * Binds a CastSettings item's left and right logo resources into two image views through the app's
 * image binding adapter. setItem observes the item as field 0. Notifications for leftLogoRes and
 * rightLogoRes set separate dirty bits, so executeBindings reloads only the affected image. A
 * whole-item change or the initial bind reloads both images. The binding component must be an
 * AppBindingComponent, which the constructor checks before anything is bound.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.ui.cast.CastSettings;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.BR;

public class CastCustomThumbnailBinding extends ItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No views are found by id alone; all three are located through binding tags.
    sViewsWithIds = null;
  }

  public CastCustomThumbnailBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are 3 slots: the root layout and the two image views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CastCustomThumbnailBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // There is 1 observed field, the item in slot 0.
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        );
    // This check is needed because executeBindings calls getImageBindingAdapter on
    // mBindingComponent without a null test.
    this.ensureBindingComponentIsNotNull(AppBindingComponent.class);
    this.rootLayout.setTag(null);
    this.imageView.setTag(null);
    this.imageViewSecondary.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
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
    // The item is installed under the BR.viewModel id, and setItem is also public for direct
    // calls.
    if (BR.viewModel == variableId) {
      setItem((CastSettings) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable CastSettings item) {
    updateRegistration(0, item);
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onItemChanged((CastSettings) object, fieldId);
    }
    return false;
  }
  /**
   * Turns item notifications into dirty bits. Any other property id returns false and triggers no
   * rebind.
   */
  private boolean onItemChanged(CastSettings Item, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      case BR.leftLogoRes: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
      case BR.rightLogoRes: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
      int ItemGetLeftLogoItemGetRightLogo = 0;
    int ItemGetRightLogo = 0;
    CastSettings item = mItem;
    int ItemGetLeftLogo = 0;

    if ((dirtyFlags & 0xfL) != 0) {

        // 0xb covers item, leftLogo and initial bind. For example, a rightLogoRes notification
        // leaves the flags at 0x4, so this block and the left image update are skipped.
        if ((dirtyFlags & 0xbL) != 0) {
            // With a null item the resource stays 0, and that 0 is still passed to the adapter.
            if (item != null) {
                // read Item.leftLogo
                ItemGetLeftLogo = item.getLeftLogoRes();
            }
            // read safeUnbox(Item.leftLogo)
            ItemGetLeftLogoItemGetRightLogo = ViewDataBinding.safeUnbox(ItemGetLeftLogo);
        }
        // 0xd covers item, rightLogo and initial bind.
        if ((dirtyFlags & 0xdL) != 0) {
            if (item != null) {
                // read Item.rightLogo
                ItemGetRightLogo = item.getRightLogoRes();
            }
            // read safeUnbox(Item.rightLogo)
            ItemGetRightLogo = ViewDataBinding.safeUnbox(ItemGetRightLogo);
        }
    }
    if ((dirtyFlags & 0xbL) != 0) {

        this.mBindingComponent.getImageBindingAdapter().bindSrcCompatResource(this.imageView, ItemGetLeftLogoItemGetRightLogo);
    }
    // Uses the same 0xd mask as the read above, so the secondary image is only reset when its
    // value was just recomputed.
    if ((dirtyFlags & 0xdL) != 0) {

        this.mBindingComponent.getImageBindingAdapter().bindSrcCompatResource(this.imageViewSecondary, ItemGetRightLogo);
    }
  }
  // dirty flags: 0x1 item, 0x2 item.leftLogo, 0x4 item.rightLogo, 0x8 initial bind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
