/*
 * Wraps one included media item layout and passes it the search result item and the navigator.
 * Bits are 0x1 item (set by setItem or by a whole-object change on the registered item), 0x2
 * navigator and 0x4 full invalidation. executeBindings forwards only what changed, then lets the
 * include bind itself. The include's own pending state counts toward this binding's
 * hasPendingBindings.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.view.helper.Navigator;

public class SearchResultVodBinding extends AbstractSearchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    // The root at slot 0 holds the result include at slot 1; no views are found by id.
    sIncludes.setIncludes(0,
        new String[]{"item_search_result_vod"},
        new int[]{1},
        new int[]{R.layout.item_search_result_vod});
    sViewsWithIds = null;
  }

  @NonNull
  private final FrameLayout rootLayout;
  @NonNull
  private final ItemMediaBaseBinding resultItem;
  private long dirtyFlags = -1L;

  public SearchResultVodBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
  }

  private SearchResultVodBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
    // There is one observable slot, used for the item itself.
    super(bindingComponent, view, 1);
    this.resultItem = (ItemMediaBaseBinding) bindings[1];
    setContainedBinding(this.resultItem);
    rootLayout = (FrameLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is in both masks, so the next pass pushes both values. The include is invalidated as
      // well because it tracks its own flags.
      dirtyFlags = 0x4L;
    }
    resultItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (resultItem.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    if (BR.presenter == variableId) {
      setViewModel((Navigator) variable);
    }
    else if (BR.item == variableId) {
      setItem((MediaItemViewModel2) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable final Navigator newValue) {
    this.viewModel = newValue;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  public void setItem(@Nullable final MediaItemViewModel2 newValue) {
    // Registering the item in slot 0 lets its later whole-object notifications set 0x1; null
    // clears the old registration.
    updateRegistration(0, newValue);
    this.item = newValue;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    resultItem.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      case 0:
        return onItemChanged((MediaItemViewModel2) object, fieldId);
    }
    return false;
  }

  private boolean onItemChanged(final MediaItemViewModel2 object, final int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    final Navigator view = viewModel;
    final MediaItemViewModel2 item = this.item;

    // 0x6 means the navigator was set or everything was invalidated; 0x5 below means the item was
    // set or changed, or everything was invalidated. Example: if only setViewModel ran, the flags
    // are 0x2, so 0x5 & 0x2 = 0 skips the item and only the listener is pushed.
    final long viewModelDirtyFlags = 0x6L & dirtyFlags;
    if ((dirtyFlags & 0x5L) != 0) {
      // setItem item
      resultItem.setItem(item);
    }

    if (viewModelDirtyFlags != 0) {
      // setListener viewModel
      resultItem.setListener(view);
    }

    // Runs the include's own pending work on every pass, including the values just pushed to it.
    executeBindingsOn(resultItem);
  }

}
