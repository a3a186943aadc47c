/*
 * Binds a CategoryItem to an image card and sends card taps to the Navigator's openSportCategory
 * with the current item. A binding pass loads the item's image URL into the logo view and writes
 * its title into the text. Setters set dirty bits under the object lock and request a rebind.
 * executeBindings takes and clears those bits, then updates only the views they cover. The card is
 * the click target, through a PositionClickListener that calls back into onItemClick.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nz.co.brisatra.config.model.CategoryItem;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.helper.Navigator;
import nz.co.brisatra.BR;

public class ItemImageBinding extends ItemImageBaseBinding implements PositionClickListener.OnItemClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final FrameLayout mboundView0;

  private final View.OnClickListener mCallback4;

  /**
   * Dirty bits: 0x1 is the listener, 0x2 the item and 0x4 a full rebind from invalidateAll. The
   * starting value of all ones keeps the binding pending until the first pass.
   */
  private long mDirtyFlags = -1L;

  public ItemImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[2],
        (CardView) bindings[1], (TextView) bindings[3]);
    // Image loading goes through the app's binding component, so construction fails at once when
    // none was supplied.
    ensureBindingComponentIsNotNull(AppBindingComponent.class);
    this.logoImage.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.cardView.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback4 = new PositionClickListener(this, 1);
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 21: listener, 11: item
    if (BR.presenter == variableId) {
      setListener((Navigator) variable);
    }
    else if (BR.item == variableId) {
      setImageItem((CategoryItem) variable);
    }
    else {
      // Returning false tells the caller that this layout has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  public void setListener(@Nullable Navigator Listener) {
    this.listener = Listener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  public void setImageItem(@Nullable CategoryItem ImageItem) {
    this.item = ImageItem;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String imageItemImageUrl = null;
    Navigator listener = this.listener;
    CategoryItem imageItem = this.item;
    String imageItemTitle = null;

    // Runs on an item change or a full rebind. With a null item, the title and URL stay null and
    // are still pushed to the views.
    if ((dirtyFlags & 0x6L) != 0) {
      if(imageItem != null) {
        // read imageItem.title
        imageItemTitle = imageItem.getTitle();
        // read imageItem.imageUrl
        imageItemImageUrl = imageItem.getImageUrl();
      }
    }

    if ((dirtyFlags & 0x6L) != 0) {
      this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.logoImage, imageItemImageUrl, null, true, false);
      TextViewBindingAdapter.setText(this.titleText, imageItemTitle);
    }
    // The click listener never changes, so it is attached only on a full rebind, such as the one
    // the constructor triggers.
    if ((dirtyFlags & 0x4L) != 0) {
      this.cardView.setOnClickListener(mCallback4);
    }
  }

  // callback impls
  @Override
  public final void onItemClick(int position, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // listener
    Navigator listener = this.listener;
    // imageItem
    CategoryItem imageItem = this.item;
    // listener != null
    boolean listenerJavaLangObjectNull = false;

    // The listener and item are read at tap time, so a listener set after the last pass is still
    // used. With no listener, the tap does nothing.
    listenerJavaLangObjectNull = (listener) != (null);
    if (listenerJavaLangObjectNull) {
      listener.openSportCategory(callbackArg_0, imageItem);
    }
  }
}
