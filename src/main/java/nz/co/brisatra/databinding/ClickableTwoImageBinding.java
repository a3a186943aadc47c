/*
 * Binds an EpgChannelItem to a clickable row with a main image, a title and a secondary image
 * whose visibility tracks the item's observable expanded flag. Setters and change callbacks OR
 * bits into mDirtyFlags and request a rebind; executeBindings swaps the flags out and refreshes
 * only the views whose masks match. Clicks on the root layout are sent, with the item, to the
 * Navigator's playInPlayerV1. The root and title views are held here because the TwoImageBinding
 * base keeps only the two images.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import nz.co.brisatra.config.model.EpgChannelItem;
import nz.co.brisatra.view.helper.Navigator;
import nz.co.brisatra.BR;

public class ClickableTwoImageBinding extends TwoImageBinding implements nz.co.brisatra.listener.PositionClickListener.OnItemClickListener {
  private static final IncludedLayouts sIncludes = null;

  /**
   * With no id-mapped views, all four views come from binding tags: 0 is the root, 1 the image, 2
   * the title and 3 the secondary image.
   */
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Bits: 0x1 is the expanded flag, 0x2 the item, 0x4 the viewModel and 0x8 a full refresh.
   */
  private long mDirtyFlags = -1L;

  private final View.OnClickListener mCallback1;

  private final ConstraintLayout root;

  private final TextView title;

  public ClickableTwoImageBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ClickableTwoImageBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        );
    // Throws early without a binding component, since the image is loaded through
    // mBindingComponent.
    ensureBindingComponentIsNotNull(nz.co.brisatra.view.adapter.AppBindingComponent.class);
    this.image.setTag(null);
    this.secondaryImage.setTag(null);
    this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.title = (android.widget.TextView) bindings[2];
    this.title.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new nz.co.brisatra.listener.PositionClickListener(this, 1);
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // viewModel
    if (BR.presenter == variableId) {
      setViewModel((Navigator) variable);
    }
    // item
    else if (BR.item == variableId) {
      setItem((EpgChannelItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(Navigator ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 is part of no mask in executeBindings; the Navigator is read only when a click
      // arrives.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  public void setItem(EpgChannelItem Item) {
    // Slot 1 listens to the item itself; slot 0 is left for its expanded flag.
    updateRegistration(1, Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onExpandedChanged((ObservableBoolean) object, fieldId);
      }
      case 1: {
        return onItemChanged((EpgChannelItem) object, fieldId);
      }
    }
    return false;
  }

  private boolean onExpandedChanged(ObservableBoolean mItemExpanded, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onItemChanged(EpgChannelItem Item, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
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
    nz.co.brisatra.view.helper.Navigator viewModel = mViewModel;
    java.lang.String itemTitle = null;
    java.lang.String itemPictureId = null;
    androidx.databinding.ObservableBoolean itemExpanded = null;
    nz.co.brisatra.config.model.EpgChannelItem item = mItem;
    boolean itemExpandedGet = false;

    // Example: toggling expanded gives 0x1. 0x1 & 0xb is non-zero, so the flag is re-read and the
    // secondary image updated, but 0x1 & 0xa is zero, so the picture and title are left alone.
    if ((dirtyFlags & 0xbL) != 0) {



            if (item != null) {
                // read item.expanded
                itemExpanded = item.getExpanded();
            }
            // Re-registered on each pass so slot 0 follows the current item's flag; a null item
            // unregisters it.
            updateRegistration(0, itemExpanded);


            // A null item or null flag leaves itemExpandedGet false.
            if (itemExpanded != null) {
                // read item.expanded.get()
                itemExpandedGet = itemExpanded.get();
            }
        // Nested inside the 0xb block, which is valid because every bit of 0xa is also in 0xb.
        if ((dirtyFlags & 0xaL) != 0) {


                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.pictureId
                    itemPictureId = item.getPictureId();
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 0xaL) != 0) {

        this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.image, itemPictureId, null, false, false);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
    }
    if ((dirtyFlags & 0xbL) != 0) {

        // The secondary image is shown according to the expanded flag, and receives false when
        // there is no item or flag.
        nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.secondaryImage, itemExpandedGet);
    }
    if ((dirtyFlags & 0x8L) != 0) {

        // Attached only on a full refresh; mCallback1 never changes after construction.
        this.root.setOnClickListener(mCallback1);
    }
  }

  // Listener Stub Implementations
  // callback impls
  @Override
  public final void onItemClick(int position, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // item
    nz.co.brisatra.config.model.EpgChannelItem item = mItem;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    nz.co.brisatra.view.helper.Navigator viewModel = mViewModel;



    // A null Navigator makes the click do nothing; a null item is still passed to playInPlayerV1.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModel.playInPlayerV1(callbackArg_0, item);
    }
  }
}
