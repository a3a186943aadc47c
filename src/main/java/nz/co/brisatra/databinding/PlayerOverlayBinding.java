/*
 * Binds a PlayerViewModel's observable state to the views of a player overlay, and turns two view
 * clicks into Navigator calls. Setters and observable callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock, re-reads
 * only the observables whose bits are set, and updates the matching views. Each observable is
 * registered under a local id from 0 to 12, which onFieldChange maps to one dirty bit, so a change
 * in one value refreshes only the views that depend on it. The two PositionClickListener callbacks
 * return into onItemClick by their source id.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.feature.player.PlayerViewModel;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;

/**
 * Bit layout of mDirtyFlags: 0x1 to 0x800 follow local ids 0 to 11 in onFieldChange order, 0x1000
 * is the player, 0x2000 the Navigator and 0x4000 a full invalidation. Bits 0x8000 and above are
 * set inside executeBindings to record which way live, userEntitled and casting came out in that
 * pass.
 */
public class PlayerOverlayBinding extends PlayerDetailsBinding implements PositionClickListener.OnItemClickListener {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression; mapBindings puts them at indices 15 to 21
     * of the bindings array so they still reach the superclass constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.entitledThumbnail, 15);
        sViewsWithIds.put(R.id.textSignUpLink, 16);
        sViewsWithIds.put(R.id.adBackButton, 17);
        sViewsWithIds.put(R.id.adPlayPauseButton, 18);
        sViewsWithIds.put(R.id.adFullscreenButton, 19);
        sViewsWithIds.put(R.id.adLiveFastForwardButton, 20);
        sViewsWithIds.put(R.id.adLiveRewindButton, 21);
    }
    /**
     * Click listeners for watchButton (source 1) and controlsLayout (source 2). They are built
     * once in the constructor and attached only when the 0x4000 bit is set.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public PlayerOverlayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private PlayerOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of local observable ids, 0 to 12, that onFieldChange handles.
        super(bindingComponent, root, 13
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (nz.co.brisatra.util.TouchDelegateView) bindings[13]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        this.playerRoot.setTag(null);
        this.touchDelegate.setTag(null);
        this.headerContainer.setTag(null);
        this.bottomContainer.setTag(null);
        this.titleText.setTag(null);
        this.liveBadgeContainer.setTag(null);
        this.freebieBadgeContainer.setTag(null);
        this.retryButton.setTag(null);
        this.controlsLayout.setTag(null);
        this.overlayContainer.setTag(null);
        this.relatedContainer.setTag(null);
        this.watchButton.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        this.detailsText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        // Runs after the callbacks exist, because the first executeBindings pass attaches them
        // under the 0x4000 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4000 is inside every mask that executeBindings tests,
                // so this one bit re-reads all player values and reattaches the listeners; on
                // construction it also replaces the all-ones start value of mDirtyFlags.
                mDirtyFlags = 0x4000L;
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
        // Returns false for any id other than presenter and viewModel, so the caller can tell that
        // this binding took no variable.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setViewModel((nz.co.brisatra.view.helper.Navigator) variable);
        }
        else if (BR.viewModel == variableId) {
            setPlayer((nz.co.brisatra.feature.player.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(nz.co.brisatra.view.helper.Navigator ViewModel) {
        // The Navigator is read only at click time. 0x2000 is outside the 0x5fff mask in
        // executeBindings, so a rebind caused by this setter alone updates no view.
        this.playerState = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setPlayer(nz.co.brisatra.feature.player.PlayerViewModel Player) {
        // The player is registered as local field 12 before it is stored. Its own property changes
        // then reach onPlayerChanged and set 0x1000.
        updateRegistration(12, Player);
        this.player = Player;
        synchronized(this) {
            // 0x1000 is in every per-value mask, so a new player makes the next pass re-read and
            // re-register each of its observables.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when a handler set a dirty bit; ViewDataBinding then requests a
        // rebind. Unknown ids fall through to false.
        switch (localFieldId) {
            case 0 :
                return onBufferingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onFullscreenChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onStatusResIdChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onLiveChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onCastingStateChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onControlsVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onLivePlayingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onLockedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onErrorMessageResChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onUserEntitledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onAdChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onAdPlayingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onPlayerChanged((nz.co.brisatra.feature.player.PlayerViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to field id 0, the id used for a whole-value change
     * notification; any other id returns false and causes no rebind. Local id n sets bit 1 << n,
     * so id 0 here sets 0x1.
     */
    private boolean onBufferingChanged(androidx.databinding.ObservableBoolean ViewModelBuffering, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onFullscreenChanged(androidx.databinding.ObservableBoolean ViewModelFullscreen, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onStatusResIdChanged(androidx.databinding.ObservableInt ViewModelStatusResId, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onLiveChanged(androidx.databinding.ObservableBoolean ViewModelLive, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onCastingStateChanged(androidx.databinding.ObservableBoolean ViewModelCastingState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onControlsVisibleChanged(androidx.databinding.ObservableBoolean ViewModelControlsVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    private boolean onLivePlayingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLivePlaying, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }
    private boolean onLockedChanged(androidx.databinding.ObservableBoolean ViewModelLocked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }
    private boolean onErrorMessageResChanged(androidx.databinding.ObservableInt ViewModelErrorMessageRes, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
    }
    private boolean onUserEntitledChanged(androidx.databinding.ObservableBoolean ViewModelUserEntitled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        return true;
    }
    private boolean onAdChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAd, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        return true;
    }
    private boolean onAdPlayingChanged(androidx.databinding.ObservableBoolean ViewModelAdPlaying, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        return true;
    }
    /**
     * For the player, only a whole-object notification (id 0) marks it dirty; a change announced
     * under a single property id is ignored here.
     */
    private boolean onPlayerChanged(nz.co.brisatra.feature.player.PlayerViewModel ViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change that lands during
            // this pass sets fresh bits and gets another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into locals so that every expression in this pass sees the same player and
        // Navigator.
        Navigator viewModel = this.playerState;
        PlayerViewModel player = this.player;
        boolean bufferingGet = false;
        int statusResIdGet = 0;
        boolean liveGet = false;
        boolean castingStateGet = false;
        boolean livePlayingValue = false;
        boolean lockedGet = false;
        boolean userEntitledGet = false;
        boolean adValue = false;
        boolean controlsVisibleGet = false;
        ObservableBoolean controlsVisible = null;
        int errorMessageResGet = 0;

        // 0x5fff covers 0x1 to 0x1000 and 0x4000 but not 0x2000, so a Navigator change alone skips
        // every read below.
        if ((dirtyFlags & 0x5fffL) != 0) {
            // Each block tests its own bit together with 0x1000 and 0x4000; here buffering is
            // re-read when it changes, when the player is replaced, or on a full invalidation.
            if ((dirtyFlags & 0x5001L) != 0) {
                ObservableBoolean buffering = null;
                if (player != null) {
                    // read player.buffering
                    buffering = player.isLoading();
                }
                // Re-registering on every read keeps local id 0 watching the observable that the
                // current player returns.
                updateRegistration(0, buffering);
                if (buffering != null) {
                    bufferingGet = buffering.get();
                }
            }
            if ((dirtyFlags & 0x5004L) != 0) {
                ObservableInt statusResId = null;
                if (player != null) {
                    // read player.statusResId
                    statusResId = player.getStatusMessageRes();
                }
                updateRegistration(2, statusResId);
                if (statusResId != null) {
                    statusResIdGet = statusResId.get();
                }
            }
            // The live mask also holds 0x20 (controlsVisible) because titleText depends on both
            // values; the result is recorded as 0x10000 when live and 0x8000 when not.
            long liveFlags = dirtyFlags & 0x5028L;
            if (liveFlags != 0) {
                ObservableBoolean live = null;
                if (player != null) {
                    // read player.live
                    live = player.getLive();
                }
                updateRegistration(3, live);
                if (live != null) {
                    liveGet = live.get();
                }
                if (liveFlags != 0) {
                    if (liveGet) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            }
            // Casting shares its mask with 0x800 (adPlaying) because the animated visibility below
            // needs both; 0x100000 records casting true and 0x80000 records false.
            long castingFlags = dirtyFlags & 0x5810L;
            if (castingFlags != 0) {
                ObservableBoolean castingState = null;
                if (player != null) {
                    // read player.castingState
                    castingState = player.isCasting();
                }
                updateRegistration(4, castingState);
                if (castingState != null) {
                    castingStateGet = castingState.get();
                }
                if (castingFlags != 0) {
                    if (castingStateGet) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            }
            if ((dirtyFlags & 0x5020L) != 0) {
                if (player != null) {
                    // read player.controlsVisible
                    controlsVisible = player.getControlsVisible();
                }
                updateRegistration(5, controlsVisible);
                if (controlsVisible != null) {
                    controlsVisibleGet = controlsVisible.get();
                }
            }
            // LiveData values go through updateLiveDataRegistration and safeUnbox, so a null
            // LiveData and a null value both give false.
            if ((dirtyFlags & 0x5040L) != 0) {
                MutableLiveData<Boolean> livePlaying = null;
                if (player != null) {
                    // read player.livePlaying
                    livePlaying = player.isLive();
                }
                updateLiveDataRegistration(6, livePlaying);
                livePlayingValue = ViewDataBinding.safeUnbox(livePlaying != null ? livePlaying.getValue() : null);
            }
            if ((dirtyFlags & 0x5080L) != 0) {
                ObservableBoolean locked = null;
                if (player != null) {
                    // read player.locked
                    locked = player.getLocked();
                }
                updateRegistration(7, locked);
                if (locked != null) {
                    lockedGet = locked.get();
                }
            }
            if ((dirtyFlags & 0x5100L) != 0) {
                ObservableInt errorMessageRes = null;
                if (player != null) {
                    // read player.errorMessageRes
                    errorMessageRes = player.getErrorMessageRes();
                }
                updateRegistration(8, errorMessageRes);
                if (errorMessageRes != null) {
                    errorMessageResGet = errorMessageRes.get();
                }
            }
            // userEntitled is grouped with 0x2 (fullscreen). 0x20000 records not entitled, which
            // gates the fullscreen read below, and 0x40000 records entitled.
            long userEntitledFlags = dirtyFlags & 0x5202L;
            if (userEntitledFlags != 0) {
                ObservableBoolean userEntitled = null;
                if (player != null) {
                    // read player.userEntitled
                    userEntitled = player.isEntitled();
                }
                updateRegistration(9, userEntitled);
                if (userEntitled != null) {
                    userEntitledGet = userEntitled.get();
                }
                if (userEntitledFlags != 0) {
                    if (userEntitledGet) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            }
            if ((dirtyFlags & 0x5400L) != 0) {
                MutableLiveData<Boolean> ad = null;
                if (player != null) {
                    // read player.ad
                    ad = player.getAd();
                }
                updateLiveDataRegistration(10, ad);
                adValue = ViewDataBinding.safeUnbox(ad != null ? ad.getValue() : null);
            }
        }
        // fullscreen is only read when the user is not entitled
        boolean fullscreenGet = false;
        if ((dirtyFlags & 0x20000L) != 0) {
            ObservableBoolean fullscreen = null;
            if (player != null) {
                // read player.fullscreen
                fullscreen = player.getFullscreen();
            }
            // This uses the registration id 1, which onFieldChange routes to onFullscreenChanged. A
            // fullscreen change therefore sets bit 0x2, and that bit is part of the 0x5202 mask
            // that re-runs this branch.
            updateRegistration(1, fullscreen);
            if (fullscreen != null) {
                fullscreenGet = fullscreen.get();
            }
        }
        // controls visibility is only read while live
        boolean notControlsVisible = false;
        // Repeats the 0x5020 read because a change to live alone (dirty 0x8) skips that block;
        // without this read, controlsVisibleGet would stay false and the title would show whenever
        // live turned true.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (player != null) {
                controlsVisible = player.getControlsVisible();
            }
            updateRegistration(5, controlsVisible);
            if (controlsVisible != null) {
                controlsVisibleGet = controlsVisible.get();
            }
            notControlsVisible = !controlsVisibleGet;
        }
        // ad playing is only read while casting
        boolean adPlayingGet = false;
        if ((dirtyFlags & 0x100000L) != 0) {
            ObservableBoolean adPlaying = null;
            if (player != null) {
                // read player.adPlaying
                adPlaying = player.isAdPlaying();
            }
            updateRegistration(11, adPlaying);
            if (adPlaying != null) {
                adPlayingGet = adPlaying.get();
            }
        }
        long liveFlags = dirtyFlags & 0x5028L;
        // Example: live true and controlsVisible false give notControlsVisible true, so
        // titleVisible is true; live false always gives false.
        boolean titleVisible = liveFlags != 0 ? (liveGet ? notControlsVisible : false) : false;
        long userEntitledFlags = dirtyFlags & 0x5202L;
        // After this step, the value passed to setGoneIf for liveBadgeContainer is entitled OR
        // fullscreen. Entitled forces true, not entitled keeps the fullscreen value read above,
        // and when neither bit is dirty the value is reset to false but not applied.
        if (userEntitledFlags != 0) {
            if (userEntitledGet) {
                fullscreenGet = true;
            }
        } else {
            fullscreenGet = false;
        }
        long castingFlags = dirtyFlags & 0x5810L;
        // adPlayingGet survives only while casting is true in this pass. For example, casting true
        // with adPlaying true passes true, while casting false passes false whatever adPlaying
        // holds.
        if (castingFlags == 0 || !castingStateGet) {
            adPlayingGet = false;
        }

        if (castingFlags != 0) {
            ViewBindingAdapters.setVisibleAnimated(this.playerRoot, adPlayingGet, 1.0f);
            ViewBindingAdapters.setVisibleAnimated(this.bottomContainer, adPlayingGet, 0.6f);
        }
        // 0x5010 lacks adPlaying's 0x800, so an ad-playing change alone leaves these two views
        // untouched.
        if ((dirtyFlags & 0x5010L) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.touchDelegate, castingStateGet);
            ViewBindingAdapters.setVisibleOrGone(this.headerContainer, castingStateGet);
        }
        if (liveFlags != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.titleText, titleVisible);
        }
        if (userEntitledFlags != 0) {
            ViewBindingAdapters.setGoneIf(this.liveBadgeContainer, fullscreenGet);
        }
        if ((dirtyFlags & 0x5400L) != 0) {
            ViewBindingAdapters.setGoneIf(this.freebieBadgeContainer, adValue);
            ViewBindingAdapters.setVisibleOrGone(this.overlayContainer, adValue);
        }
        if ((dirtyFlags & 0x5080L) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.retryButton, lockedGet);
        }
        // Only a full invalidation sets 0x4000, so the final callbacks are attached once per
        // invalidateAll and not on each state change.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.controlsLayout.setOnClickListener(mCallback2);
            this.watchButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5040L) != 0) {
            ViewBindingAdapters.setVisible(this.relatedContainer, livePlayingValue);
        }
        if ((dirtyFlags & 0x5020L) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.watchButton, controlsVisibleGet);
        }
        if ((dirtyFlags & 0x5004L) != 0) {
            ViewBindingAdapters.setTextResource(this.subtitleText, statusResIdGet);
        }
        if ((dirtyFlags & 0x5001L) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.statusText, bufferingGet);
        }
        if ((dirtyFlags & 0x5100L) != 0) {
            ViewBindingAdapters.setTextResource(this.detailsText, errorMessageResGet);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each PositionClickListener was built with: 1 for watchButton and
        // 2 for controlsLayout.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                nz.co.brisatra.view.helper.Navigator ViewModel = playerState;
                nz.co.brisatra.feature.player.PlayerViewModel Player = player;
                // Nothing happens unless both the Navigator and the player are set. If there is no
                // media-item LiveData the click is also dropped, while a LiveData holding null
                // passes null on to playMediaItem.
                if (ViewModel != null && Player != null) {
                    androidx.lifecycle.MutableLiveData<MediaItemViewModel2> playerMediaItemLive = Player.getMediaItem();
                    if (playerMediaItemLive != null) {
                        ViewModel.playMediaItem(callbackArg_0, playerMediaItemLive.getValue());
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                nz.co.brisatra.view.helper.Navigator ViewModel = playerState;
                nz.co.brisatra.feature.player.PlayerViewModel Player = player;
                if (ViewModel != null && Player != null) {
                    // The purchase URL is read at click time rather than bound, so it has no
                    // registration or dirty bit.
                    ViewModel.openExternalLink(callbackArg_0, Player.getPurchaseUrl());
                }
                break;
            }
        }
    }
    // bit set of bindings that still need to be evaluated
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
