/*
 * Binds an EpgChannelItem into a clickable card. The item's picture is loaded into the image and
 * its title becomes the image's content description, while a click on the card is forwarded with
 * the item to the Navigator's playVideo. Setters and the item's change callback set bits in
 * mDirtyFlags and request a rebind; executeBindings takes the bits under the lock and updates only
 * what they cover. The Navigator and item are read at click time, not at bind time.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.EpgChannelItem;
import nz.co.brisatra.view.helper.Navigator;

public class ClickableCardItemBinding extends CardItemBinding implements nz.co.brisatra.listener.PositionClickListener.OnItemClickListener {
  private static final IncludedLayouts sIncludes = null;

  /**
   * These views are found by id rather than by tag: hero_root lands in slot 2 (root) and
   * inner_constraint_layout in slot 3 (inner), while the card (0) and image (1) come from binding
   * tags.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hero_root, 2);
    sViewsWithIds.put(R.id.inner_constraint_layout, 3);
  }

  /**
   * Bits: 0x1 is the item, 0x2 the viewModel and 0x4 a full refresh; -1 marks everything pending
   * until invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  /**
   * A single listener object, made in the constructor and attached to the card only on a full
   * refresh.
   */
  private final View.OnClickListener mCallback1;

  public ClickableCardItemBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ClickableCardItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.cardview.widget.CardView) bindings[0]
        );
    ensureBindingComponentIsNotNull(nz.co.brisatra.view.adapter.AppBindingComponent.class);
    this.image.setTag(null);
    this.card.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new nz.co.brisatra.listener.PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.presenter);
    // A new Navigator sets 0x2, which no mask in executeBindings tests, so no view changes. The
    // new value still reaches clicks because onItemClick reads mViewModel when it runs.
    super.requestRebind();
  }

  public void setItem(EpgChannelItem Item) {
    // Slot 0 listens to the item itself; null removes the listener.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onItemChanged((EpgChannelItem) object, fieldId);
      }
    }
    return false;
  }

  private boolean onItemChanged(EpgChannelItem Item, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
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
    nz.co.brisatra.config.model.EpgChannelItem item = mItem;
    java.lang.String itemTitle = null;
    java.lang.String itemPictureId = null;

    // 0x5 covers a new item (0x1) and a full refresh (0x4). With a null item, both the title and
    // the picture id stay null and are still pushed to the image.
    if ((dirtyFlags & 0x5L) != 0) {



            if (item != null) {
                // read item.title
                itemTitle = item.getTitle();
                // read item.pictureId
                itemPictureId = item.getPictureId();
            }
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {

        // setContentDescription needs API level 4, hence the build check.
        if (getBuildSdkInt() >= 4) {
            this.image.setContentDescription(itemTitle);
        }
        this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.image, itemPictureId, null, false, false);
    }
    // The listener is attached only on a full refresh (0x4), since mCallback1 is fixed for the
    // binding's lifetime.
    if ((dirtyFlags & 0x4L) != 0) {

        this.card.setOnClickListener(mCallback1);
    }
  }

  // Listener Stub Implementations
  // callback impls
  @Override
  public final void onItemClick(int position, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    nz.co.brisatra.view.helper.Navigator viewModel = mViewModel;
    // item
    nz.co.brisatra.config.model.EpgChannelItem item = mItem;



    // The fields are copied into locals first. A null Navigator makes the click do nothing, while
    // a null item is still passed on to playVideo.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModel.playVideo(callbackArg_0, item);
    }
  }
}
