/*
 * Binds a MediaItemViewModel2 to a schedule panel. The item's observable onNow flag drives the
 * root background and the visibility of five views, its progress feeds the progress bar, and its
 * duration, start time and title fill three text views. Setters and callbacks only OR bits into
 * mDirtyFlags and request a rebind; executeBindings swaps the bits out under the lock and updates
 * the groups whose masks match. A progress property change is tracked on its own bit, so it
 * touches only the progress bar.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.view.helper.Navigator;

import org.threeten.bp.Duration;
import org.threeten.bp.ZonedDateTime;

public class ProgressPanelWithStatusBinding extends ProgressPanelBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * leftPanelContainer maps to slot 6 (container) and text_on_now_status to slot 7 (value); the
   * other six views come from binding tags, which gives eight slots in all.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.leftPanelContainer, 6);
    sViewsWithIds.put(R.id.text_on_now_status, 7);
  }

  /**
   * Bits: 0x1 is the item, 0x2 the onNow flag, 0x8 a progress change and 0x10 a full refresh; 0x4
   * is not used.
   */
  private long mDirtyFlags = -1L;

  public ProgressPanelWithStatusBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ProgressPanelWithStatusBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.ProgressBar) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    // Only the tag-located views have their tags cleared; container and value were found by id.
    this.root.setTag(null);
    this.leftPanel.setTag(null);
    this.progress.setTag(null);
    this.label.setTag(null);
    this.status.setTag(null);
    this.detail.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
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
    // item
    if (BR.item == variableId) {
      setItem((MediaItemViewModel2) variable);
    }
    // viewModel
    else if (BR.presenter == variableId) {
      setViewModel((Navigator) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(MediaItemViewModel2 Item) {
    // Slot 0 listens to the item itself, so both full and progress notifications reach
    // onItemChanged.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  public void setViewModel(Navigator ViewModel) {
    // Only stores the Navigator: no dirty bit or rebind follows, and executeBindings never reads
    // it.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onItemChanged((MediaItemViewModel2) object, fieldId);
      }
      case 1: {
        return onItemOnNowChanged((ObservableBoolean) object, fieldId);
      }
    }
    return false;
  }

  private boolean onItemChanged(MediaItemViewModel2 Item, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // progress
    else if (fieldId == BR.progress) {
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    return false;
  }

  private boolean onItemOnNowChanged(ObservableBoolean mItemOnNow, int fieldId) {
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
    java.lang.String itemTitle = null;
    nz.co.brisatra.config.model.MediaItemViewModel2 item = mItem;
    androidx.databinding.ObservableBoolean itemOnNow = null;
    ZonedDateTime itemStartTime = null;
    Duration itemPlayDuration = null;
    int itemProgress = 0;
    boolean itemOnNowGet = false;

    // Example: the item reports BR.progress, giving 0x8. 0x8 & 0x19 is non-zero, so getProgress()
    // is read and applied, while 0x8 & 0x13 and 0x8 & 0x11 are zero, leaving the onNow views and
    // the texts untouched.
    if ((dirtyFlags & 0x1bL) != 0) {
        if ((dirtyFlags & 0x19L) != 0) {
            // A null item leaves the progress at 0.
            if (item != null) {
                // read item.progress
                itemProgress = item.getProgress();
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            if (item != null) {
                // read item.onNow
                itemOnNow = item.getOnNow();
            }
            // Re-registered each pass so slot 1 follows the current item's onNow flag; a null item
            // unregisters it.
            updateRegistration(1, itemOnNow);
            if (itemOnNow != null) {
                // read item.onNow.get()
                itemOnNowGet = itemOnNow.get();
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {



                if (item != null) {
                    // read item.startTime
                    itemStartTime = item.getStartTime();
                    // read item.playDuration
                    itemPlayDuration = item.getPlayDuration();
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x13L) != 0) {

        // One flag drives the background and all five views together; a null item or flag passes
        // false to each.
        nz.co.brisatra.view.adapter.ViewBindingAdapters.setEpgBackground(this.root, itemOnNowGet);
        nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.leftPanel, itemOnNowGet);
        nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.progress, itemOnNowGet);
        nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.label, itemOnNowGet);
        nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.status, itemOnNowGet);
        nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.detail, itemOnNowGet);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        this.progress.setProgress(itemProgress);
    }
    if ((dirtyFlags & 0x11L) != 0) {

        // With a null item, these adapters receive null duration, start time and title.
        nz.co.brisatra.view.adapter.ViewBindingAdapters.setEpgDuration(this.label, itemPlayDuration);
        nz.co.brisatra.view.adapter.ViewBindingAdapters.setEpgStartTime(this.status, itemStartTime);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detail, itemTitle);
    }
  }
}
