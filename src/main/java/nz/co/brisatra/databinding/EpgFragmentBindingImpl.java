/*
 * Connects a PlayerViewModel to the EPG header, the current event and the schedule list through a
 * bitmask of pending work. Setters and observable callbacks only set bits in mDirtyFlags under the
 * object's lock and ask for a rebind. executeBindings later takes the bits, reads just the
 * view-model values those bits cover, moves each observer registration to whatever nested object
 * the view model holds now, and then writes to the views through binding adapters. The play toggle
 * is two-way: the inverse listener writes the checked state into the same ObservableBoolean that
 * slot 3 observes, so a user toggle returns as bit 0x8.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.EpgChannelItem;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.feature.player.PlayerViewModel;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;

/**
 * Binds a PlayerViewModel to the EPG header and schedule list. Dirty bits: 0x1 mediaItem
 * LiveData, 0x2 schedule, 0x4 logo visibility, 0x8 isEpgExpanded, 0x10 current event, 0x20 event
 * title, 0x40 playerState itself, 0x80 full invalidation. Each mask in executeBindings is the OR
 * of the bits its views read, e.g. 0xd1 = 0x80|0x40|0x10|0x1.
 */
public class EpgFragmentBindingImpl extends EpgFragmentBinding {

    /**
     * The layout includes no other layouts, so mapBindings builds no child bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no expression. Their indexes (10 to 13) must stay below the slot
     * count of 14 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indexes 0 to 9 belong to views that carry expressions. In the private constructor 10 is
        // cast to TextView, 11 to ConstraintLayout, 12 to ImageView and 13 to RecyclerView, so the
        // types used there must match these ids.
        sViewsWithIds.put(R.id.text_on_now_status, 10);
        sViewsWithIds.put(R.id.channel_picker_header, 11);
        sViewsWithIds.put(R.id.divider, 12);
        sViewsWithIds.put(R.id.recycler_epg_schedule, 13);
    }

    /**
     * Index 0 is the root, and 5 and 7 are bound text views with no public field in the base
     * class, so they are kept here.
     */
    private final ConstraintLayout mboundView0;
    private final TextView mboundView5;
    private final TextView mboundView7;

    // Inverse Binding Event Handlers
    private InverseBindingListener playToggleandroidCheckedAttrChanged = new InverseBindingListener() {
        // This is the write-back half of the two-way toggle binding. A user toggle is dropped when
        // playerState or its isEpgExpanded is null. Setting the observable sets bit 0x8 and
        // schedules a rebind, which pushes the same value back through setChecked. That adapter
        // only writes when the state differs, so the round trip stops there.
        @Override
        public void onChange() {
            // writes the toggle's checked state back into playerState.isEpgExpanded
            boolean checked = playToggle.isChecked();
            // Reads the field once, so the null check and the write use the same view model even
            // if setPlayerState runs in between.
            PlayerViewModel playerState = mPlayerState;
            if (playerState != null) {
                ObservableBoolean playerStateIsEpgExpanded = playerState.isExpanded();
                if (playerStateIsEpgExpanded != null) {
                    playerStateIsEpgExpanded.set(checked);
                }
            }
        }
    };

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x80.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated hierarchy and returns an array of views indexed by binding
     * slot, and the private constructor reads that array.
     */
    public EpgFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 view slots must cover every index cast in the constructor below and every index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * The casts fix which view fills each base-class field, in the order of the base constructor's
     * parameters. A cast that does not match the layout fails here with ClassCastException.
     */
    private EpgFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed local fields, slots 0 to 6 in onFieldChange. Adding another
        // observed expression means raising it.
        super(bindingComponent, root, 7
                , (ConstraintLayout) bindings[1]
                , (ToggleButton) bindings[8]
                , (ConstraintLayout) bindings[11]
                , (ImageView) bindings[12]
                , (FrameLayout) bindings[3]
                , (ImageView) bindings[6]
                , (ImageView) bindings[2]
                , (RecyclerView) bindings[9]
                , (RecyclerView) bindings[13]
                , (TextView) bindings[10]
                , (TextView) bindings[4]
        );
        // Fails early when the component has no ImageBindingAdapter, because executeBindings calls
        // it for both image views.
        ensureBindingComponentIsNotNull(AppBindingComponent.class);
        // mapBindings found these views through their tags, and clearing the tags afterwards
        // leaves the views' tags free for other uses.
        this.contentLayout.setTag(null);
        this.playToggle.setTag(null);
        this.frameContainer.setTag(null);
        this.thumbnailImage.setTag(null);
        this.badgeImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil can look it up again from the
        // view.
        setRootTag(root);
        // Every mask in executeBindings includes 0x80, so this first pass binds every view and
        // installs the toggle listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is also written from setters and observable callbacks, and every access goes
        // through this lock so bits are neither lost nor read half-updated.
        synchronized (this) {
            // Assigns rather than ORs. 0x80 alone is enough because every mask contains it.
            mDirtyFlags = 0x80L;
        }
        // Schedules a pass rather than binding now, so several changes made before the next frame
        // merge into one executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work, and there are no child bindings to
            // ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 37 is the only variable id this layout accepts. Any other id returns false and leaves
        // the binding untouched.
        if (BR.viewModel == variableId) {
            // A variable that is not a PlayerViewModel throws ClassCastException here. A null
            // value is accepted and clears the view model.
            setPlayerState((PlayerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPlayerState(@Nullable PlayerViewModel playerState) {
        // Registers before storing so later property changes on the new view model reach
        // onChangePlayerState through slot 6. A null argument only drops the old registration.
        updateRegistration(6, playerState);
        this.mPlayerState = playerState;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that the view-model variable changed, which is separate
        // from rebinding its own views.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration, and
        // each case sets one dirty bit. Returning true makes the framework request a rebind.
        switch (localFieldId) {
            case 0:
                // The cast is unchecked. The slot number alone decides the type, so slot 0 must
                // only ever be registered with the mediaItem LiveData.
                return onChangePlayerStateMediaItem((MutableLiveData<MediaItemViewModel2>) object, fieldId);
            case 1:
                return onChangePlayerStateSchedule((EpgChannelItem) object, fieldId);
            case 2:
                return onChangePlayerStateMediaItemOnLogoVisibilityChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onChangePlayerStateIsEpgExpanded((ObservableBoolean) object, fieldId);
            case 4:
                return onChangePlayerStateMediaItemEvent((MediaItemViewModel2) object, fieldId);
            case 5:
                return onChangePlayerStateMediaItemTitle((ObservableField<CharSequence>) object, fieldId);
            case 6:
                return onChangePlayerState((PlayerViewModel) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is requested.
        return false;
    }

    private boolean onChangePlayerStateMediaItem(MutableLiveData<MediaItemViewModel2> PlayerStateMediaItem, int fieldId) {
        // A new LiveData value is reported as BR._all, and ObservableBoolean and ObservableField
        // also report each set that way, so only that id sets a bit in these handlers.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlayerStateSchedule(EpgChannelItem PlayerStateSchedule, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlayerStateMediaItemOnLogoVisibilityChanged(ObservableBoolean PlayerStateMediaItemOnLogoVisibilityChanged, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlayerStateIsEpgExpanded(ObservableBoolean PlayerStateIsEpgExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlayerStateMediaItemEvent(MediaItemViewModel2 PlayerStateMediaItemEvent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlayerStateMediaItemTitle(ObservableField<CharSequence> PlayerStateMediaItemTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlayerState(PlayerViewModel PlayerState, int fieldId) {
        // Field id 0 is a whole-object change and dirties everything that reads playerState. Field
        // 25 sets only the schedule bit 0x2, so event, logo and toggle views are not rebound.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR.selectedChannel) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. Changes that arrive while views are being updated
            // set fresh bits and get their own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read outside the lock. A later setPlayerState sets 0x40 again, so a view model replaced
        // during this pass is picked up by the next one.
        PlayerViewModel playerState = mPlayerState;
        // These defaults are used when a read is skipped. Each view update below uses the same
        // mask as the read that fills its value, so a default never overwrites a view whose inputs
        // did not change.
        MediaItemViewModel2 playerStateMediaItemValue = null;
        CharSequence playerStateMediaItemTitleGet = null;
        String scheduleTitle = null;
        String schedulePictureUrl = null;
        String eventThumbnailUrl = null;
        String eventSubtitle = null;
        boolean logoVisible = false;
        boolean playerStateIsEpgExpanded = false;
        boolean mediaItemEmptyGet = false;

        // 0xff is the union of all bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xf5 is the union of the nested masks 0xd1, 0xd5 and 0xf1. The LiveData and its
            // value are fetched once here and shared by all three reads.
            if ((dirtyFlags & 0xf5L) != 0) {
                MutableLiveData<MediaItemViewModel2> playerStateMediaItem = null;
                if (playerState != null) {
                    // read playerState.mediaItem
                    playerStateMediaItem = playerState.getMediaItem();
                }
                // Points slot 0 at whichever LiveData instance playerState returns now, so a
                // swapped LiveData is observed and the old one released. Null unregisters.
                updateLiveDataRegistration(0, playerStateMediaItem);

                if (playerStateMediaItem != null) {
                    // read playerState.mediaItem.getValue()
                    playerStateMediaItemValue = playerStateMediaItem.getValue();
                }
                // The event value is observed in its own slot 4, so changes inside it trigger a
                // rebind, not only a new value in the LiveData.
                updateRegistration(4, playerStateMediaItemValue);

                if ((dirtyFlags & 0xd1L) != 0) {
                    if (playerStateMediaItemValue != null) {
                        // Stays null when there is no current event, which clears the subtitle
                        // below.
                        eventSubtitle = playerStateMediaItemValue.getDescription();
                        eventThumbnailUrl = playerStateMediaItemValue.getPosterUrl();
                    }
                    // True when playerState, its LiveData or the LiveData value is null.
                    // contentLayout is then gone, and the subtitle and thumbnail are bound to
                    // null.
                    mediaItemEmptyGet = playerStateMediaItemValue == null;
                }
                // 0xd5 is 0xd1 plus 0x4, so the logo flag is also read again when only that flag
                // changed, without touching the subtitle or thumbnail.
                if ((dirtyFlags & 0xd5L) != 0) {
                    ObservableBoolean playerStateMediaItemLogoVisibility = null;
                    if (playerStateMediaItemValue != null) {
                        playerStateMediaItemLogoVisibility = playerStateMediaItemValue.getLogoVisibility();
                    }
                    // Re-registered on each pass through this branch so a new event's
                    // ObservableBoolean replaces the previous one in slot 2.
                    updateRegistration(2, playerStateMediaItemLogoVisibility);

                    if (playerStateMediaItemLogoVisibility != null) {
                        logoVisible = playerStateMediaItemLogoVisibility.get();
                    }
                }
                // 0xf1 is 0xd1 plus 0x20, so a title change alone rereads just the title field.
                if ((dirtyFlags & 0xf1L) != 0) {
                    ObservableField<CharSequence> playerStateMediaItemTitle = null;
                    if (playerStateMediaItemValue != null) {
                        // read playerState.mediaItem.getValue().getTitleText()
                        playerStateMediaItemTitle = playerStateMediaItemValue.getTitleText();
                    }
                    // Slot 5 follows the current event's title field. A null event unregisters it,
                    // so an old event's title can no longer trigger a rebind.
                    updateRegistration(5, playerStateMediaItemTitle);

                    if (playerStateMediaItemTitle != null) {
                        // read playerState.mediaItem.getValue().getTitleText().get()
                        playerStateMediaItemTitleGet = playerStateMediaItemTitle.get();
                    }
                }
            }
            // 0xc2 = 0x80|0x40|0x2. Schedule views refresh only on full invalidation, a new
            // playerState or a schedule change.
            if ((dirtyFlags & 0xc2L) != 0) {
                EpgChannelItem playerStateSchedule = null;
                if (playerState != null) {
                    // read playerState.schedule
                    playerStateSchedule = playerState.getSelectedChannel();
                }
                // Slot 1 moves to the channel now selected. Bit 0x2 is set either by a change
                // inside that channel or by the selectedChannel property on the view model.
                updateRegistration(1, playerStateSchedule);

                if (playerStateSchedule != null) {
                    // read playerState.schedule.getPictureId()
                    schedulePictureUrl = playerStateSchedule.getPictureId();
                    // read playerState.schedule.getTitle()
                    scheduleTitle = playerStateSchedule.getTitle();
                }
            }
            // 0xc8 is 0x80, 0x40 and 0x8, so the expanded flag is read again only on a full pass,
            // a new view model or a change to the flag.
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableBoolean playerStateIsEpgExpandedObservable = null;
                if (playerState != null) {
                    // read playerState.isEpgExpanded
                    playerStateIsEpgExpandedObservable = playerState.isExpanded();
                }
                // This is the same ObservableBoolean that the inverse listener writes to, which is
                // how a user toggle comes back through bit 0x8.
                updateRegistration(3, playerStateIsEpgExpandedObservable);

                if (playerStateIsEpgExpandedObservable != null) {
                    // read playerState.isEpgExpanded.get()
                    playerStateIsEpgExpanded = playerStateIsEpgExpandedObservable.get();
                }
            }
        }
        // Event views. With no current event the subtitle and thumbnail URL are null, and
        // mediaItemEmptyGet hides contentLayout.
        if ((dirtyFlags & 0xd1L) != 0) {
            ViewBindingAdapters.setGoneIf(this.contentLayout, mediaItemEmptyGet);
            // Calls the adapter even when the URL is null. The adapter decides what the badge
            // shows then, and the transform name is read from a string resource on each call.
            mBindingComponent.getImageBindingAdapter().loadSparkImage(this.badgeImage, eventThumbnailUrl,
                    this.badgeImage.getResources().getString(R.string.logo_small_image_transform), false, false);
            ScheduleTextBindingAdapters.setFormatChannelScheduleText(this.mboundView5, playerStateMediaItemValue);
            TextViewBindingAdapter.setText(this.subtitleText, eventSubtitle);
        }
        // The toggle's checked state and titleText's visibility come from one value, so the title
        // shows exactly when the toggle is checked.
        if ((dirtyFlags & 0xc8L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.playToggle, playerStateIsEpgExpanded);
            ViewBindingAdapters.setVisibleOrGone(this.titleText, playerStateIsEpgExpanded);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Runs only on bit 0x80, so the inverse listener is attached once per full
            // invalidation and not on every toggle change. The null argument means no separate
            // checked-change callback.
            CompoundButtonBindingAdapter.setListeners(this.playToggle, (CompoundButton.OnCheckedChangeListener) null, playToggleandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xd5L) != 0) {
            // logoVisible stays false when there is no event or no logo flag, so frameContainer is
            // gone in those cases.
            ViewBindingAdapters.setVisibleOrGone(this.frameContainer, logoVisible);
        }
        // Schedule views. With no selected channel the picture URL and title are null.
        if ((dirtyFlags & 0xc2L) != 0) {
            mBindingComponent.getImageBindingAdapter().loadSparkImage(this.thumbnailImage, schedulePictureUrl,
                    this.thumbnailImage.getResources().getString(R.string.logo_small_image_transform), false, false);
            TextViewBindingAdapter.setText(this.mboundView7, scheduleTitle);
        }
        if ((dirtyFlags & 0xf1L) != 0) {
            // This setText runs after the schedule-format call on the same mboundView5. When both
            // masks match, the text left in that view is the event title.
            TextViewBindingAdapter.setText(this.mboundView5, playerStateMediaItemTitleGet);
        }
    }
}
