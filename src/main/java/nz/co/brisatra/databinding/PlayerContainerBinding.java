/*
 * Wraps one included controls layout and feeds it a navigator and a player view model taken from
 * the player media item. The setters mark bits 0x4 (navigator) and 0x8 (player item), and 0x10
 * means full invalidation. Bit 0x1 is set when the registered PlayerViewModel reports a
 * whole-object change, and 0x2 when the included controls binding does. executeBindings
 * re-registers on the current view model, forwards only the values whose bits changed, then lets
 * the include bind itself.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.feature.player.PlayerMediaItem;
import nz.co.brisatra.feature.player.PlayerViewModel;
import nz.co.brisatra.view.helper.Navigator;

public class PlayerContainerBinding extends ControlsBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    // Slot 0 is the root, and the controls include sits inside it at slot 1.
    sIncludes.setIncludes(0,
        new String[]{"player_container"},
        new int[]{1},
        new int[]{R.layout.player_container});
    sViewsWithIds = null;
  }

  @NonNull
  private final ConstraintLayout rootLayout;
  private long dirtyFlags = -1L;

  public PlayerContainerBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
  }

  private PlayerContainerBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
    // There are two observable slots: 0 for the player view model and 1 for the controls include.
    // The include from slot 1 becomes the base class's controls field.
    super(bindingComponent, view, 2, (PlayerDetailsBinding) bindings[1]);
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    setContainedBinding(controls);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 is in both forwarding masks, so the next pass pushes both the navigator and the
      // player model.
      dirtyFlags = 0x10L;
    }
    controls.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (controls.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    if (BR.presenter == variableId) {
      setCardData((Navigator) variable);
    } else if (BR.item == variableId) {
      setPlayerModel((PlayerMediaItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCardData(@Nullable final Navigator newValue) {
    mPresenter = newValue;
    synchronized (this) {
      dirtyFlags |= 4L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  public void setPlayerModel(@Nullable final PlayerMediaItem newValue) {
    mPlayer = newValue;
    synchronized (this) {
      dirtyFlags |= 8L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    controls.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      case 0:
        return onPlayerStateChanged((PlayerViewModel) object, fieldId);
      case 1:
        return onControlsChanged((PlayerDetailsBinding) object, fieldId);
    }
    return false;
  }

  private boolean onPlayerStateChanged(final PlayerViewModel object, final int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onControlsChanged(final PlayerDetailsBinding object, final int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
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

    final Navigator view = mPresenter;
    final PlayerMediaItem state = mPlayer;

    // 0x14 means the navigator was set (0x4) or everything was invalidated (0x10).
    final long viewDataBit = 0x14L & dirtyFlags;

    // 0x19 means the player item was replaced (0x8), its view model reported a whole change (0x1),
    // or everything was invalidated. Example: with flags 0x8, 0x19 & 0x8 = 0x8, so the player is
    // re-read and re-pushed, while 0x14 & 0x8 = 0 leaves the navigator alone.
    final long playerDataBit = 0x19L & dirtyFlags;
    PlayerViewModel player = null;
    if (playerDataBit != 0) {
      if (state != null) {
        player = state.getViewModel();
      }

      // Re-registering even when the item is null moves or clears the slot 0 listener, so a
      // replaced view model stops triggering rebinds.
      updateRegistration(0, player);
    }

    if (viewDataBit != 0) {
      controls.setViewModel(view);
    }

    if (playerDataBit != 0) {
      controls.setPlayer(player);
    }

    // Bit 0x2 on its own is in neither mask; changes inside the include are handled by this call.
    executeBindingsOn(controls);
  }

}
