/*
 * Binds the player bar. setPlayer and setViewModel store their values and set bits 0x40 and 0x80,
 * and the onXChanged handlers set a bit when an observed object sends a whole-object change.
 * executeBindings takes and clears mDirtyFlags, follows the player to its progress view model and
 * its media item, then follows the media item to its status text, title and logo URL, and
 * registers each observable it reads on a fixed slot. It then updates the texts, the logo image
 * and the two child bindings, and runs the children's pending work last. The logo load goes
 * through the image adapter of an AppBindingComponent.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;

public class PlayerBarBindingImpl extends PlayerBarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots: slot 0, the root, includes player_container into slot 6, and slot 1, the
    // controls layout, includes badge_status into slot 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
            new String[] {"player_container"},
            new int[] {6},
            new int[] {nz.co.brisatra.R.layout.player_container});
    sIncludes.setIncludes(1, 
            new String[] {"badge_status"},
            new int[] {5},
            new int[] {nz.co.brisatra.R.layout.badge_status});
    sViewsWithIds = null;
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public PlayerBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private PlayerBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Six local field slots, 0 to 5, one for each case in onFieldChange.
    super(bindingComponent, root, 6
        , (nz.co.brisatra.databinding.DualFrameTextBinding) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (nz.co.brisatra.databinding.PlayerDetailsBinding) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // Throws if no binding component was supplied; executeBindings relies on mBindingComponent for
    // getImageBindingAdapter.
    ensureBindingComponentIsNotNull(AppBindingComponent.class);
    this.setContainedBinding(this.playerContainer);
    this.controlsLayout.setTag(null);
    this.logoImage.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.setContainedBinding(this.badgeStatus);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x100 is part of every mask in executeBindings, so the next pass recomputes and
        // rebinds everything.
        mDirtyFlags = 0x100L;
    }
    playerContainer.invalidateAll();
    badgeStatus.invalidateAll();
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
    if (badgeStatus.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The layout's item variable is the LandscapePlayerMediaItem, so BR.item goes to setPlayer.
    if (BR.item == variableId) {
      setPlayer((nz.co.brisatra.feature.player.LandscapePlayerMediaItem) variable);
    }
    else if (BR.presenter == variableId) {
      setViewModel((nz.co.brisatra.view.helper.Navigator) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  /**
   * The player itself is never registered; only the values read from it in executeBindings are
   * observed.
   */
  public void setPlayer(@Nullable nz.co.brisatra.feature.player.LandscapePlayerMediaItem Player) {
    this.mPlayer = Player;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }
  public void setViewModel(@Nullable nz.co.brisatra.view.helper.Navigator ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    playerContainer.setLifecycleOwner(lifecycleOwner);
    badgeStatus.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each handler sets dirty bit 1 << slot (slot 3 gives 0x8) when the object reports BR._all,
    // and returns false for any other field id.
    switch (localFieldId) {
      case 0 :
        return onStatusTextChanged((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
      case 1 :
        return onPlayerContainerChanged((nz.co.brisatra.databinding.DualFrameTextBinding) object, fieldId);
      case 2 :
        return onProgressChanged((nz.co.brisatra.feature.player.PlayerViewModel) object, fieldId);
      case 3 :
        return onMediaItemChanged((nz.co.brisatra.config.model.MediaItemViewModel2) object, fieldId);
      case 4 :
        return onLogoUrlChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 5 :
        return onBadgeChanged((nz.co.brisatra.databinding.PlayerDetailsBinding) object, fieldId);
    }
    return false;
  }
  private boolean onStatusTextChanged(androidx.databinding.ObservableField<java.lang.CharSequence> field, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
      return true;
    }
    return false;
  }
  private boolean onPlayerContainerChanged(nz.co.brisatra.databinding.DualFrameTextBinding binding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
          }
      return true;
    }
    return false;
  }
  private boolean onProgressChanged(nz.co.brisatra.feature.player.PlayerViewModel progress, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x4L;
          }
      return true;
    }
    return false;
  }
  private boolean onMediaItemChanged(nz.co.brisatra.config.model.MediaItemViewModel2 mediaItem, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x8L;
          }
      return true;
    }
    return false;
  }
  private boolean onLogoUrlChanged(androidx.databinding.ObservableField<java.lang.String> field, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x10L;
          }
      return true;
    }
    return false;
  }
  private boolean onBadgeChanged(nz.co.brisatra.databinding.PlayerDetailsBinding binding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x20L;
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
    nz.co.brisatra.feature.player.LandscapePlayerMediaItem player = mPlayer;
    nz.co.brisatra.view.helper.Navigator viewModel = mViewModel;
    nz.co.brisatra.feature.player.PlayerViewModel progressPlayerViewModel = null;
    nz.co.brisatra.config.model.MediaItemViewModel2 mediaItemViewModel = null;
    java.lang.CharSequence statusTextGet = null;
    androidx.databinding.ObservableField<java.lang.CharSequence> statusTextField = null;
    java.lang.String mediaItemTitle = null;
    boolean hasLogoUrl = false;
    java.lang.String logoUrlGet = null;
    androidx.databinding.ObservableField<java.lang.String> logoUrlField = null;

    // 0x15d is the union of the read masks below; a pass with only 0x80, 0x2 or 0x20 set skips
    // every read.
    if ((dirtyFlags & 0x15dL) != 0) {


        // The progress view model is read again when the player (0x40) or the progress model
        // itself (0x4) changes, or on invalidate-all.
        if ((dirtyFlags & 0x144L) != 0) {

          if (player != null) {
            // read player.progressViewModel
            progressPlayerViewModel = player.getViewModel();
          }
          // Observes the progress model on slot 2; a null player gives null, which drops the
          // previous registration.
          updateRegistration(2, progressPlayerViewModel);
        }
        // The media item is read whenever it or any value read from it (status text, logo URL) may
        // be stale.
        if ((dirtyFlags & 0x159L) != 0) {

            if (player != null) {
                // read player.mediaItem
                mediaItemViewModel = player.getMediaItemViewModel();
            }
            updateRegistration(3, mediaItemViewModel);

            // A logo-only change (0x10) skips this branch, so the status text is not read again.
            if ((dirtyFlags & 0x149L) != 0) {

                if (mediaItemViewModel != null) {
                    // read player.mediaItem.statusText
                    statusTextField = mediaItemViewModel.getStatusText();
                }
                // Observes the status text field on slot 0; when the media item is null, the field
                // and its text stay null.
                updateRegistration(0, statusTextField);

                if (statusTextField != null) {
                    // read player.mediaItem.statusText.get()
                    statusTextGet = statusTextField.get();
                }
            }
            // The title is read but not observed, so it refreshes only when the player, the media
            // item or everything is dirty.
            if ((dirtyFlags & 0x148L) != 0) {

                if (mediaItemViewModel != null) {
                    // read player.mediaItem.title
                    mediaItemTitle = mediaItemViewModel.getTitle();
                }
            }
            if ((dirtyFlags & 0x158L) != 0) {

                if (mediaItemViewModel != null) {
                    // read player.mediaItem.logoUrl
                    logoUrlField = mediaItemViewModel.getLogoUrl();
                }
                // Observes the logo URL field on slot 4.
                updateRegistration(4, logoUrlField);

                if (logoUrlField != null) {
                    // read player.mediaItem.logoUrl.get()
                    logoUrlGet = logoUrlField.get();
                }


                // read player.mediaItem.logoUrl.get() != null
                hasLogoUrl = (logoUrlGet) != (null);
            }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x148L) != 0) {
        // Example: a status-text change alone sets 0x1, which passes 0x149 but not 0x148, so only
        // the subtitle's status text is rewritten and this block is skipped.
        playerContainer.setModel(mediaItemViewModel);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, mediaItemTitle);
        // On passes that match both 0x148 and 0x149, this formatted text is written first and then
        // replaced by the status text set further down.
        ScheduleTextBindingAdapters.setFormattedTextWithColor(this.subtitleText, mediaItemViewModel, null);
    }
    if ((dirtyFlags & 0x158L) != 0) {
        ViewBindingAdapters.setVisibleOrGone(this.logoImage, hasLogoUrl);
        // The transform argument comes from the logo_small_image_transform string resource; a null
        // URL is passed through as is.
        mBindingComponent.getImageBindingAdapter().loadSparkImage(this.logoImage, logoUrlGet, this.logoImage.getResources().getString(R.string.logo_small_image_transform), false, false);
    }
    if ((dirtyFlags & 0x180L) != 0) {
        // Mask 0x180: a new navigator or invalidate-all.
        badgeStatus.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0x144L) != 0) {
        // badgeStatus gets the player's progress view model as its player variable, which may be
        // null.
        badgeStatus.setPlayer(progressPlayerViewModel);
    }
    if ((dirtyFlags & 0x149L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, statusTextGet);
    }
    // Child bindings run last, after every setter above has been applied in this pass.
    executeBindingsOn(playerContainer);
    executeBindingsOn(badgeStatus);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): player.mediaItem.statusText
      flag 1 (0x2L): playerContainer
      flag 2 (0x4L): player.progressViewModel
      flag 3 (0x8L): player.mediaItem
      flag 4 (0x10L): player.mediaItem.logoUrl
      flag 5 (0x20L): badgeStatus
      flag 6 (0x40L): player
      flag 7 (0x80L): viewModel
      flag 8 (0x100L): invalidate all
    flag mapping end*/
}
