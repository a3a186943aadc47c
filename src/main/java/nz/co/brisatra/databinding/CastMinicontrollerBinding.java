/*
 * Drives a cast mini controller row from a CastSettings item. The centre logo goes into iconView,
 * the left and right logos into the play and pause icons, and the cast location into the title
 * text. Whether the right logo is zero picks the layout: zero shows iconView and hides the play
 * and pause icons, and any other value does the reverse. Each observed property has its own dirty
 * bit. executeBindings reads and applies a value only when its own bit, the whole-item bit or the
 * initial-bind bit is set.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.ui.cast.CastSettings;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;

public class CastMinicontrollerBinding extends ChannelItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Views listed here are located by id and hold no expressions. Slots 0 to 4 are the tagged
    // views bound below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container_current, 5);
    sViewsWithIds.put(R.id.center, 6);
    sViewsWithIds.put(R.id.icon_view, 7);
    sViewsWithIds.put(R.id.imageview_play_pause, 8);
    sViewsWithIds.put(R.id.title_view, 9);
    sViewsWithIds.put(R.id.progressBar, 10);
  }

  public CastMinicontrollerBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are 11 slots, indexes 0 to 10.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private CastMinicontrollerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the superclass constructor's parameter order, not slot order.
    super(bindingComponent, root, 1
        , (View) bindings[6]
        , (LinearLayout) bindings[0]
        , (RelativeLayout) bindings[5]
        , (ConstraintLayout) bindings[7]
        , (ImageView) bindings[1]
        , (ImageView) bindings[8]
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (ProgressBar) bindings[10]
        , (TextView) bindings[4]
        , (TextView) bindings[9]
        );
    // executeBindings calls getImageBindingAdapter on this component without a null test, so a
    // missing or wrong component is rejected here.
    this.ensureBindingComponentIsNotNull(AppBindingComponent.class);
    this.containerLayout.setTag(null);
    this.iconView.setTag(null);
    this.playIconView.setTag(null);
    this.pauseIconView.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 alone satisfies every mask tested in executeBindings, so all bound views are
        // refreshed.
        mDirtyFlags = 0x20L;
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
    if (BR.viewModel == variableId) {
      setItem((CastSettings) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable CastSettings item) {
    // Slot 0 moves observation to the new item. With null, every value read later falls back to
    // null or 0.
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
        return onItemFieldChanged((CastSettings) object, fieldId);
    }
    return false;
  }
  /**
   * Field 0 marks the whole item. Field ids 4, 24, 12 and 3 set centerLogo 0x2, rightLogo 0x4, leftLogo
   * 0x8 and location 0x10.
   */
  private boolean onItemFieldChanged(CastSettings Item, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      case BR.centerLogoRes: {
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
      case BR.leftLogoRes: {
        synchronized(this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
      case BR.castLocation: {
        synchronized(this) {
          mDirtyFlags |= 0x10L;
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
      String ItemLocation = null;
    int safeUnboxItemGetCenterLogo = 0;
    boolean safeUnboxItemGetRightLogo2AndROOT5 = false;
    boolean safeUnboxItemGetRightLogo2 = false;
    int safeUnboxItemGetRightLogo = 0;
    CastSettings item = mItem;
    int ItemGetCenterLogo = 0;
    int ItemGetRightLogo = 0;
    int ItemGetLeftLogo = 0;

    if ((dirtyFlags & 0x3fL) != 0) {

          // 0x31 covers item, location and initial bind.
          if (((dirtyFlags & 0x31L) != 0)) {
                    if (item != null) {
                        // read Item.location
                        ItemLocation = item.getCastLocation();
                    }
                }
          if (((dirtyFlags & 0x23L) != 0)) {
                    if (item != null) {
                        // read Item.centerLogo
                        ItemGetCenterLogo = item.getCenterLogoRes();
                    }
                    // read safeUnbox(Item.centerLogo)
                    safeUnboxItemGetCenterLogo = ViewDataBinding.safeUnbox(ItemGetCenterLogo);
                }
          // The zero test picks the layout. For example, rightLogoRes 0 gives true for iconView
          // and false for the play and pause icons, while any non-zero id flips all three.
          if (((dirtyFlags & 0x25L) != 0)) {
                    if (item != null) {
                        // read Item.rightLogo
                        ItemGetRightLogo = item.getRightLogoRes();
                    }
                    // read safeUnbox(Item.rightLogo)
                    safeUnboxItemGetRightLogo = ViewDataBinding.safeUnbox(ItemGetRightLogo);
                    // read safeUnbox(Item.rightLogo) != 0
                    safeUnboxItemGetRightLogo2 = (safeUnboxItemGetRightLogo) != (0);
                    // read safeUnbox(Item.rightLogo) == 0
                    safeUnboxItemGetRightLogo2AndROOT5 = (safeUnboxItemGetRightLogo) == (0);
                }
          // 0x29 covers item, leftLogo and initial bind. The value is passed to the adapter as
          // read.
          if (((dirtyFlags & 0x29L) != 0)) {
                    if (item != null) {
                        // read Item.leftLogo
                        ItemGetLeftLogo = item.getLeftLogoRes();
                    }
                }
    }
    if ((dirtyFlags & 0x23L) != 0) {

        this.mBindingComponent.getImageBindingAdapter().bindSrcCompatResource(this.iconView, safeUnboxItemGetCenterLogo);
    }
    // All three visibility calls share the rightLogo mask, so they always change together.
    // pauseIconView also receives the raw right logo id, including 0 when it is hidden.
    if ((dirtyFlags & 0x25L) != 0) {

        ViewBindingAdapters.setVisibleOrGone(this.iconView, safeUnboxItemGetRightLogo2AndROOT5);
        ViewBindingAdapters.setVisibleOrGone(this.playIconView, safeUnboxItemGetRightLogo2);
        ViewBindingAdapters.setVisibleOrGone(this.pauseIconView, safeUnboxItemGetRightLogo2);
        this.mBindingComponent.getImageBindingAdapter().bindSrcCompatResource(this.pauseIconView, ItemGetRightLogo);
    }
    if ((dirtyFlags & 0x29L) != 0) {

        this.mBindingComponent.getImageBindingAdapter().bindSrcCompatResource(this.playIconView, ItemGetLeftLogo);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        // A null item passes a null location to setCastingTo.
        ViewBindingAdapters.setCastingTo(this.titleView, ItemLocation);
    }
  }
  // dirty flags: 0x1 item, 0x2 item.centerLogo, 0x4 item.rightLogo, 0x8 item.leftLogo,
  // 0x10 item.location, 0x20 initial bind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
