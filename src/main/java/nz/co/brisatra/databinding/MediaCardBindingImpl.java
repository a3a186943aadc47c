/*
 * Binds a media card to its item and navigator. setItem and setViewModel store the values and set
 * dirty bits, and onFieldChange sets bits when the observed item or its nearly-live
 * ObservableBoolean reports a whole-object change. executeBindings takes and clears those bits,
 * then pushes values to the card and to the included content binding. A click on the card goes
 * through a PositionClickListener with id 1 into onItemClick, which calls playMediaItem on the
 * Navigator when one is set. mDirtyFlags is read and written under the instance lock.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import nz.co.brisatra.BR;

public class MediaCardBindingImpl extends MediaCardBinding implements nz.co.brisatra.listener.PositionClickListener.OnItemClickListener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Two binding slots: slot 0 is the card root, and it includes item_media_card_content into
    // slot 1, so mapBindings puts that layout's binding at bindings[1].
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
            new String[] {"item_media_card_content"},
            new int[] {1},
            new int[] {nz.co.brisatra.R.layout.item_media_card_content});
    sViewsWithIds = null;
  }
  @NonNull
  private final MediaCardContentBinding mboundView1;
  @Nullable
  private final View.OnClickListener mCallback1;

  public MediaCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root view and returns an array of 2 entries, laid out as in sIncludes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private MediaCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local field slots: slot 0 observes the item and slot 1 observes item.isNearlyLive().
    super(bindingComponent, root, 2
        , (androidx.cardview.widget.CardView) bindings[0]
        );
    // Clears the tag that mapBindings used to find the card view.
    this.card.setTag(null);
    this.mboundView1 = (MediaCardContentBinding) bindings[1];
    // Ties the included binding to this one, so its pending work runs from executeBindings through
    // executeBindingsOn.
    setContainedBinding(this.mboundView1);
    setRootTag(root);
    // Created once with id 1; the id comes back as the position in onItemClick, and the listener
    // is attached on the first pass.
    mCallback1 = new nz.co.brisatra.listener.PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x8 alone; every mask in executeBindings (0xb, 0xc, 0x8, 0x9) contains it, so
        // the next pass rebinds every view.
        mDirtyFlags = 0x8L;
    }
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A pending change in the included content binding also counts as pending here.
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // BR.presenter maps to the Navigator setter; any id other than presenter or item returns
    // false.
    if (BR.presenter == variableId) {
      setViewModel((nz.co.brisatra.view.helper.Navigator) variable);
    }
    else if (BR.item == variableId) {
      setItem((nz.co.brisatra.config.model.MediaItemViewModel2) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setViewModel(@Nullable nz.co.brisatra.view.helper.Navigator ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }
  public void setItem(@Nullable nz.co.brisatra.config.model.MediaItemViewModel2 Item) {
    // Registers the item on slot 0 so its change notifications reach onFieldChange; a new item
    // replaces the old registration.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onItemChanged((nz.co.brisatra.config.model.MediaItemViewModel2) object, fieldId);
      case 1 :
        return onNearlyLiveChanged((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onItemChanged(nz.co.brisatra.config.model.MediaItemViewModel2 Item, int fieldId) {
    // Only a whole-object notification (BR._all) marks the item dirty; a change to one named
    // property returns false and leaves the bits alone.
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
      return true;
    }
    return false;
  }
  private boolean onNearlyLiveChanged(androidx.databinding.ObservableBoolean nearlyLive, int fieldId) {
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
    nz.co.brisatra.config.model.MediaItemViewModel2 item = mItem;
    androidx.databinding.ObservableBoolean itemNearlyLive = null;
    boolean itemNearlyLiveGet = false;

    // 0xb covers item (0x1), nearlyLive (0x2) and invalidate-all (0x8); a pass caused only by a
    // new navigator (0x4) skips reading the item.
    if ((dirtyFlags & 0xbL) != 0) {



            if (item != null) {
                // read item.isNearlyLive()
                itemNearlyLive = item.isNearlyLive();
            }
        // Runs on every such pass so the current item's ObservableBoolean is watched; a null value
        // drops the watch on the old one.
        updateRegistration(1, itemNearlyLive);


            if (itemNearlyLive != null) {
                // read item.isNearlyLive().get()
                itemNearlyLiveGet = itemNearlyLive.get();
            }
    }
    // batch finished
    if ((dirtyFlags & 0xcL) != 0) {
        // Mask 0xc: a new navigator (0x4) or invalidate-all.
        mboundView1.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0x8L) != 0) {
        // Only on invalidate-all, because mCallback1 never changes after construction.
        this.card.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x9L) != 0) {
        // Mask 0x9: the item or invalidate-all, but not a nearly-live change alone.
        mboundView1.setItem(item);
    }
    if ((dirtyFlags & 0xbL) != 0) {
        // Example: after setItem with isNearlyLive() holding true, bit 0x1 passes 0xb and the card
        // is enabled; with a null item or a null field, the value stays false and the card is
        // disabled.
        this.card.setEnabled(itemNearlyLiveGet);
    }
    // Runs after the setters above so the content binding sees the new navigator and item in the
    // same pass.
    executeBindingsOn(mboundView1);
  }
  // callback impls
  @Override
  public final void onItemClick(int position, android.view.View v) {
      // localize variables for thread safety
      nz.co.brisatra.view.helper.Navigator viewModel = mViewModel;
      nz.co.brisatra.config.model.MediaItemViewModel2 item = mItem;
      boolean viewModelJavaLangObjectNull = false;



      // With no navigator the click does nothing; the item is passed on even when it is null.
      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModel.playMediaItem(v, item);
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): item.nearlyLive
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): invalidate all
    flag mapping end*/
}
