/*
 * Binds a media item's play state to two badge frames: the first gets true only for ON_NOW and the
 * second only for REPLAY. Setting the model registers it as observed field 0 and marks dirty bit
 * 0x1. executeBindings then reads its playState, registers that ObservableField as field 1 so its
 * changes set bit 0x2 through onFieldChange, and updates both frames. Dirty flags are read and
 * written only inside synchronized(this) blocks.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.model.EventState;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;

public class BadgeStatusBinding extends DualFrameTextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Lists views that are found by id and carry no expressions. The root and the two frames take
    // slots 0 to 2 and are found through their binding tags, which the constructor then clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text_on_now_status, 3);
    sViewsWithIds.put(R.id.text_replay_status, 4);
  }

  // views
  @NonNull
  private final FrameLayout mRootLayout;

  public BadgeStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the number of view slots, matching the indexes 0 to 4 used here.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private BadgeStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the count of observed local fields: the model in slot 0 and its playState field in slot
    // 1.
    super(bindingComponent, root, 2
        , (FrameLayout) bindings[1]
        , (FrameLayout) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        );
    this.frameOne.setTag(null);
    this.frameTwo.setTag(null);
    this.mRootLayout = (FrameLayout) bindings[0];
    this.mRootLayout.setTag(null);
    // setRootTag links the root view back to this binding, and invalidateAll then schedules the
    // first full bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing resets the flags to the initial-bind bit alone. Because
        // executeBindings tests mask 0x7, this still refreshes both frames.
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
    // BR.item is the only accepted id. Any other id returns false and leaves the binding
    // unchanged.
    if (BR.item == variableId) {
      setModel((MediaItemViewModel2) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable MediaItemViewModel2 model) {
    // Re-registering slot 0 moves the listener from the previous model to the new one. A null
    // model stops observation.
    updateRegistration(0, model);
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onStatusItemChanged((MediaItemViewModel2) object, fieldId);
      case 1 :
        return onStatusFieldChanged((ObservableField<EventState>) object, fieldId);
    }
    return false;
  }
  private boolean onStatusItemChanged(MediaItemViewModel2 StatusItem, int fieldId) {
    switch (fieldId) {
      // Only whole-object notifications (BR._all) mark the model dirty. Any single-property id
      // returns false and causes no rebind.
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onStatusFieldChanged(ObservableField<EventState> StatusField, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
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
      // Copying and clearing the flags under the lock keeps any change flagged during the view
      // updates for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
      boolean stateEqualsEVENT_ON_NOW = false;
    MediaItemViewModel2 model = mModel;
    EventState stateGetValue = null;
    boolean stateEqualsREPLAY = false;
    ObservableField<EventState> state = null;

    if ((dirtyFlags & 0x7L) != 0) {

        if (model != null) {
            // read model.playState
            state = model.getPlayState();
        }
        // This runs even when state is null, so a null model or a missing playState drops the old
        // field subscription.
        updateRegistration(1, state);


        if (state != null) {
            // read model.playState.get()
            stateGetValue = state.get();
        }


        // read model.playState == EventState.ON_NOW
        stateEqualsEVENT_ON_NOW = (stateGetValue) == (EventState.ON_NOW);
        // read model.playState == EventState.REPLAY
        stateEqualsREPLAY = (stateGetValue) == (EventState.REPLAY);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      ViewBindingAdapters.setVisibleOrGone(this.frameOne, stateEqualsEVENT_ON_NOW);
      ViewBindingAdapters.setVisibleOrGone(this.frameTwo, stateEqualsREPLAY);
    }
  }
  // dirty flags: 0x1 model, 0x2 model.playState, 0x4 initial bind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
