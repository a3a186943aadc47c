/*
 * Binds the pay-per-view player fragment: the root ScrollView is hidden or shown from the event
 * state's loading flag. The card info, navigator and event state are forwarded to the included
 * metadata binding. Setters store a value, set a dirty bit and request a rebind, and registered
 * observables reach onFieldChange, which sets bits as well. executeBindings takes the bits under
 * the lock, pushes only the parts whose bits are set, then runs the child's pass. invalidateAll
 * and hasPendingBindings also cover the child, so the pair act as one binding.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import nz.co.brisatra.player.EventViewModel;
import nz.co.brisatra.feature.player.PlayerViewModel;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;
import nz.co.brisatra.BR;

public class PayPerViewPlayerFragmentBindingImpl extends PayPerViewPlayerFragmentBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Two view slots: 0 is the root, and slot 1 inside it is the included
    // pay_per_view_event_metadata layout.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
      new String[] {"pay_per_view_event_metadata"},
      new int[] {1},
      new int[] {nz.co.brisatra.R.layout.pay_per_view_event_metadata});
    sViewsWithIds = null;
  }
  @NonNull
  private final ScrollView mboundView0;

  private long mDirtyFlags = -1L;
  public PayPerViewPlayerFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private PayPerViewPlayerFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four observed local fields: 0 card info, 1 the child binding, 2 the player, 3 the loading
    // flag.
    super(bindingComponent, root, 4
        , (nz.co.brisatra.databinding.PayPerViewEventMetadataBinding) bindings[1]
        );
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    // Marks the child as contained, so its rebind requests go through this binding.
    setContainedBinding(this.eventMetadata);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 means everything; 0x20 event state, 0x10 navigator, 0x8 loading flag, 0x4 player,
        // 0x2 child, 0x1 card info.
        mDirtyFlags = 0x40L;
    }
    // Invalidates the child too, so a full reset also re-pushes the child's own views.
    eventMetadata.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the child counts as pending here, because executeBindingsOn runs it inside
    // this binding's pass.
    if (eventMetadata.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      // The viewModel id sets the event state, item sets the card info, presenter sets the
      // navigator and playerViewModel sets the player.
      setEventState((EventViewModel) variable);
    }
    else if (BR.item == variableId) {
      setEventInfo((nz.co.brisatra.config.model.CountdownMediaCardViewModel) variable);
    }
    else if (BR.presenter == variableId) {
      setViewModel((Navigator) variable);
    }
    else if (BR.playerViewModel == variableId) {
      setPlayer((PlayerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEventState(@Nullable EventViewModel EventState) {
    // The event state itself is not registered; only its loading flag is observed, from
    // executeBindings.
    this.mEventState = EventState;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
  @Override
  public void setEventInfo(@Nullable nz.co.brisatra.config.model.CountdownMediaCardViewModel EventInfo) {
    updateRegistration(0, EventInfo);
    this.mEventInfo = EventInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable nz.co.brisatra.view.helper.Navigator ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }
  @Override
  public void setPlayer(@Nullable nz.co.brisatra.feature.player.PlayerViewModel Player) {
    // Stores the player without setting a dirty bit or requesting a rebind, and executeBindings
    // does not read mPlayer.
    this.mPlayer = Player;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so the child observes under the same lifecycle.
    eventMetadata.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeEventInfo((nz.co.brisatra.config.model.CountdownMediaCardViewModel) object, fieldId);
      case 1 :
        return onChangeEventMetadata((nz.co.brisatra.databinding.PayPerViewEventMetadataBinding) object, fieldId);
      case 2 :
        return onChangePlayer((nz.co.brisatra.feature.player.PlayerViewModel) object, fieldId);
      case 3 :
        return onChangeEventState((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeEventInfo(nz.co.brisatra.config.model.CountdownMediaCardViewModel EventInfo, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEventMetadata(nz.co.brisatra.databinding.PayPerViewEventMetadataBinding EventMetadata, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlayer(nz.co.brisatra.feature.player.PlayerViewModel Player, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEventState(ObservableBoolean EventState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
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
    boolean eventStateValueGet = false;
    nz.co.brisatra.view.helper.Navigator viewModel = mViewModel;
    nz.co.brisatra.config.model.CountdownMediaCardViewModel eventInfo = mEventInfo;
    nz.co.brisatra.player.EventViewModel eventState = mEventState;
    androidx.databinding.ObservableBoolean eventStateLoading = null;

    // 0x68 is 0x40, 0x20 and 0x8 combined, so loading is re-read on a full pass, a new event state
    // or a flag change. If only the card info changed, 0x1 & 0x68 = 0 and the ScrollView is left
    // alone.
    if ((dirtyFlags & 0x68L) != 0) {
                if (eventState != null) {
                    // read eventState.loading
                    eventStateLoading = eventState.getLoading();
                }
                // Moves the slot-3 observer to the flag of the current event state; with no event
                // state it is null and setGoneIf gets false.
                updateRegistration(3, eventStateLoading);

                if (eventStateLoading != null) {
                    eventStateValueGet = eventStateLoading.get();
                }
    }
    if ((dirtyFlags & 0x68L) != 0) {
      ViewBindingAdapters.setGoneIf(this.mboundView0, eventStateValueGet);
    }
    // 0x41 means the card info changed or a full pass.
    if ((dirtyFlags & 0x41L) != 0) {
      this.eventMetadata.setThumbnailInfo(eventInfo);
    }
    if ((dirtyFlags & 0x50L) != 0) {
      this.eventMetadata.setEventModel(viewModel);
    }
    if ((dirtyFlags & 0x60L) != 0) {
      this.eventMetadata.setMetadataModel(eventState);
    }
    // Runs the child's pending bindings now, so parent and child views update in the same pass.
    executeBindingsOn(eventMetadata);
  }
}
