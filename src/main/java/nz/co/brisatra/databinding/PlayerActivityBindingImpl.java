/*
 * Drives the player activity layout from a PlayerViewModel. Its loading flag shows or hides the
 * progress bar, its fullscreen LiveData shows or hides the container, and its playing LiveData
 * decides whether the toolbar is gone. The navigator and the player are both forwarded to the
 * included player-details binding. setPlayer registers the view model as field 4, and each pass
 * registers the three values it exposes as fields 0 to 2, so a change in any of them sets its own
 * bit. executeBindings works from one snapshot of the bits, recomputes only what those bits need,
 * then runs the child's pass.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import nz.co.brisatra.feature.player.PlayerViewModel;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;
import nz.co.brisatra.BR;

public class PlayerActivityBindingImpl extends PlayerActivityBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Six view slots: 0 root, 1 container, 2 toolbar, 3 progress bar, 4 the included
    // player_container layout, 5 the fragment container.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, 
      new String[] {"player_container"},
      new int[] {4},
      new int[] {nz.co.brisatra.R.layout.player_container});
    sViewsWithIds = new SparseIntArray();
    // ppvFragmentContainer has no binding expression; mapping its id to slot 5 lets it be exposed
    // as fragmentContainer.
    sViewsWithIds.put(nz.co.brisatra.R.id.ppvFragmentContainer, 5);
  }
  @NonNull
  private final ConstraintLayout mRootLayout;

  private long mDirtyFlags = -1L;
  public PlayerActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private PlayerActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Five observed local fields: 0 fullscreen, 1 loading, 2 playing, 3 the child binding, 4 the
    // player.
    super(bindingComponent, root, 5
        , (android.widget.ProgressBar) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (nz.co.brisatra.databinding.PlayerDetailsBinding) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
    this.progressBar.setTag(null);
    this.container.setTag(null);
    this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setContainedBinding(this.playerContainer);
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 means everything; 0x20 navigator, 0x10 player, 0x8 child, 0x4 playing, 0x2 loading,
        // 0x1 fullscreen.
        mDirtyFlags = 0x40L;
    }
    playerContainer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (playerContainer.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The presenter id goes to setViewModel and the viewModel id to setPlayer.
    if (BR.presenter == variableId) {
      setViewModel((Navigator) variable);
    }
    else if (BR.viewModel == variableId) {
      setPlayer((PlayerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable Navigator ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }
  @Override
  public void setPlayer(@Nullable PlayerViewModel Player) {
    // Registering first means changes on the new player, not the old one, set bit 0x10.
    updateRegistration(4, Player);
    this.mPlayer = Player;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // LiveData slots are observed only while a lifecycle owner is set, so the owner is also passed
    // to the child.
    super.setLifecycleOwner(lifecycleOwner);
    playerContainer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePlayerIsFullscreen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangePlayerIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
      case 2 :
        return onChangePlayerIsPlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangePlayerContainer((nz.co.brisatra.databinding.PlayerDetailsBinding) object, fieldId);
      case 4 :
        return onChangePlayer((nz.co.brisatra.feature.player.PlayerViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangePlayerIsFullscreen(MutableLiveData<Boolean> PlayerIsFullscreen, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlayerIsLoading(ObservableBoolean PlayerIsLoading, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlayerIsPlaying(MutableLiveData<Boolean> PlayerIsPlaying, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlayerContainer(nz.co.brisatra.databinding.PlayerDetailsBinding PlayerContainer, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlayer(nz.co.brisatra.feature.player.PlayerViewModel Player, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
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
    boolean playerIsFullscreenBooleanContainerVisible = false;
    androidx.databinding.ObservableBoolean playerIsLoading = null;
    nz.co.brisatra.view.helper.Navigator viewModel = mViewModel;
    boolean playerIsLoadingGetPlayerIsLoadingBooleanProgressBarVisibleViewGone = false;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> playerIsPlaying = null;
    java.lang.Boolean playerIsFullscreenGetValue = null;
    boolean playerIsPlayingGetValueBooleanToolbarGoneIf = false;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> playerIsFullscreen = null;
    nz.co.brisatra.feature.player.PlayerViewModel player = mPlayer;
    java.lang.Boolean playerIsPlayingGetValue = null;

    // 0x57 is the union of the three masks below. Each inner mask includes 0x10 and 0x40, so a new
    // player or a full pass refreshes all three values.
    if ((dirtyFlags & 0x57L) != 0) {
                if ((dirtyFlags & 0x51L) != 0) {
                    if (player != null) {
                        playerIsFullscreen = player.isFullscreen();
                    }
                    // The LiveData registration observes only while a lifecycle owner is set.
                    updateLiveDataRegistration(0, playerIsFullscreen);

                    if (playerIsFullscreen != null) {
                        playerIsFullscreenGetValue = playerIsFullscreen.getValue();
                    }

                    // safeUnbox turns a null value into false, whether there is no player, no
                    // LiveData or no value yet.
                    playerIsFullscreenBooleanContainerVisible = ViewDataBinding.safeUnbox(playerIsFullscreenGetValue);
                }

                if ((dirtyFlags & 0x52L) != 0) {
                    if (player != null) {
                        playerIsLoading = player.isLoading();
                    }
                    // ObservableBoolean uses the plain registration, which needs no lifecycle
                    // owner.
                    updateRegistration(1, playerIsLoading);

                    if (playerIsLoading != null) {
                        playerIsLoadingGetPlayerIsLoadingBooleanProgressBarVisibleViewGone = playerIsLoading.get();
                    }
                }

                if ((dirtyFlags & 0x54L) != 0) {
                    if (player != null) {
                        playerIsPlaying = player.isPlaying();
                    }
                    updateLiveDataRegistration(2, playerIsPlaying);

                    if (playerIsPlaying != null) {
                        playerIsPlayingGetValue = playerIsPlaying.getValue();
                    }

                    playerIsPlayingGetValueBooleanToolbarGoneIf = ViewDataBinding.safeUnbox(playerIsPlayingGetValue);
                }
    }
    // A loading flip sets only 0x2. 0x2 & 0x52 is non-zero, so the progress bar updates, while 0x2
    // & 0x51 and 0x2 & 0x54 are zero, so the container and toolbar are skipped.
    if ((dirtyFlags & 0x52L) != 0) {
      ViewBindingAdapters.setVisibleOrGone(this.progressBar, playerIsLoadingGetPlayerIsLoadingBooleanProgressBarVisibleViewGone);
    }
    if ((dirtyFlags & 0x51L) != 0) {
      ViewBindingAdapters.setVisibleOrGone(this.container, playerIsFullscreenBooleanContainerVisible);
    }
    // 0x60 means the navigator changed or a full pass.
    if ((dirtyFlags & 0x60L) != 0) {
      this.playerContainer.setViewModel(viewModel);
    }
    // 0x50 means the player was replaced or a full pass; the child receives the same instance.
    if ((dirtyFlags & 0x50L) != 0) {
      this.playerContainer.setPlayer(player);
    }
    if ((dirtyFlags & 0x54L) != 0) {
      ViewBindingAdapters.setGoneIf(this.toolbar, playerIsPlayingGetValueBooleanToolbarGoneIf);
    }
    // Runs the child's pending bindings in this same pass.
    executeBindingsOn(playerContainer);
  }
}
