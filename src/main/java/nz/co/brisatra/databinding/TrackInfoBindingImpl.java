/*
 * Shows a HeaderViewModel in the track info views. setItem stores the item, sets bit 0x2 and
 * requests a rebind, and executeBindings writes the item's title and results into the title and
 * subtitle views. No slot is observed, so changes made inside an item appear only after setItem or
 * invalidateAll is called again. setViewModel stores the Navigator without marking anything dirty.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import nz.co.brisatra.BR;

public class TrackInfoBindingImpl extends TrackInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = null;
  }

  public TrackInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three binding slots and no includes: container, title and subtitle at indices 0, 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private TrackInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No local field slots, which is why onFieldChange has nothing to handle.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.container.setTag(null);
    this.title.setTag(null);
    this.subtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 passes the 0x6 mask, so both texts are written again on the next pass.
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
    if (BR.presenter == variableId) {
      setViewModel((nz.co.brisatra.view.helper.Navigator) variable);
    }
    else if (BR.item == variableId) {
      setItem((nz.co.brisatra.config.model.HeaderViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setViewModel(@Nullable nz.co.brisatra.view.helper.Navigator ViewModel) {
    // Sets no dirty bit and requests no rebind; executeBindings never reads the navigator, so no
    // view changes.
    this.mViewModel = ViewModel;
  }
  public void setItem(@Nullable nz.co.brisatra.config.model.HeaderViewModel Item) {
    this.mItem = Item;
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
    nz.co.brisatra.config.model.HeaderViewModel item = mItem;
    java.lang.String itemTitle = null;
    java.lang.String itemResults = null;

    // 0x6 covers the item (0x2) and invalidate-all (0x4); with a null item, both strings stay
    // null.
    if ((dirtyFlags & 0x6L) != 0) {



            if (item != null) {
                // read item.title
                itemTitle = item.getTitle();
                // read item.results
                itemResults = item.getResults();
            }
    }
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {
        // Example: setItem(null) after an item was bound sets 0x2, so both views are cleared to
        // null text on the next pass.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, itemResults);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 1 (0x2L): item
      flag 2 (0x4L): invalidate all
    flag mapping end*/
}
