/*
 * Binds the full media card from a MediaItemViewModel2: logo and thumbnail images, badges, a paid
 * icon, schedule text, title alpha and shadow for selection, a player overlay, a progress bar and
 * a loading spinner. setItem and per-field change callbacks set bits in mDirtyFlags.
 * executeBindings snapshots those bits, reads and re-registers only the observables whose bits are
 * set, then applies views under the same masks. Bits 0x2000 to 0x100000 are added locally to
 * record which side of each boolean was taken. The four included bindings are invalidated, given
 * the lifecycle owner and executed after this one.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.model.EventState;
import nz.co.brisatra.model.ItemViewType;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;

public class ItemMediaCardFullBinding extends MediaCardContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seventeen binding slots: the root (slot 0) includes the status, freebie and live badge
        // layouts as slots 12, 14 and 15, and slot 9 includes the title layout as slot 13. The
        // thumb background view is slot 16.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"badge_status", "badge_freebie", "badge_live"},
            new int[] {12, 14, 15},
            new int[] {R.layout.badge_status, R.layout.badge_freebie, R.layout.badge_live});
        sIncludes.setIncludes(9, 
            new String[] {"item_media_card_title"},
            new int[] {13},
            new int[] {R.layout.item_media_card_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view_thumb_background, 16);
    }
    private final nz.co.brisatra.databinding.DualFrameTextBinding mboundView0;
    private final androidx.appcompat.widget.AppCompatImageView mboundView11;
    private final ProgressBar mProgress;
    private final AppCompatTextView mboundView8;

    public ItemMediaCardFullBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemMediaCardFullBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten observable slots, ids 0 to 9, matching the cases in onFieldChange.
        super(bindingComponent, root, 10
            , (nz.co.brisatra.databinding.TextBinding) bindings[14]
            , (nz.co.brisatra.databinding.LoginLogoBinding) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[16]
            , (android.widget.FrameLayout) bindings[4]
            , (nz.co.brisatra.databinding.TitleBaseBinding) bindings[13]
            , (android.widget.FrameLayout) bindings[9]
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[5]
            );
        // Fails at construction when no binding component was supplied, since executeBindings
        // loads images through mBindingComponent.
        ensureBindingComponentIsNotNull(AppBindingComponent.class);
        setContainedBinding(this.artworkBinding);
        setContainedBinding(this.controlsBinding);
        this.badgeIcon.setTag(null);
        this.overlayIcon.setTag(null);
        this.artwork.setTag(null);
        this.playerFrame.setTag(null);
        setContainedBinding(this.badgeBinding);
        this.badgeFrame.setTag(null);
        this.shadow.setTag(null);
        this.contentLayout.setTag(null);
        this.mboundView0 = (nz.co.brisatra.databinding.DualFrameTextBinding) bindings[12];
        setContainedBinding(this.mboundView0);
        this.mboundView11 = (androidx.appcompat.widget.AppCompatImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mProgress = (ProgressBar) bindings[7];
        this.mProgress.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.infoLayout.setTag(null);
        this.loadingSpinner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to the 0x1000 bit alone. Every mask checked in executeBindings
                // includes 0x1000, so each value is recomputed and each view is set.
                mDirtyFlags = 0x1000L;
        }
        mboundView0.invalidateAll();
        badgeBinding.invalidateAll();
        artworkBinding.invalidateAll();
        controlsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending when this binding has dirty bits or any of the four included bindings has
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (badgeBinding.hasPendingBindings()) {
            return true;
        }
        if (artworkBinding.hasPendingBindings()) {
            return true;
        }
        if (controlsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((nz.co.brisatra.config.model.MediaItemViewModel2) variable);
        }
        else if (BR.presenter == variableId) {
            setViewModel((nz.co.brisatra.view.helper.Navigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(nz.co.brisatra.config.model.MediaItemViewModel2 Item) {
        // Observes the item under id 0, so a BR._all or BR.progress change on it reaches
        // onItemChanged.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setViewModel(nz.co.brisatra.view.helper.Navigator ViewModel) {
        // Only stores the Navigator: no dirty bit is set, no rebind is requested, and
        // executeBindings here does not read it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        badgeBinding.setLifecycleOwner(lifecycleOwner);
        artworkBinding.setLifecycleOwner(lifecycleOwner);
        controlsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot's handler sets one bit, 1 shifted left by the slot id (slot 0 gives 0x1, slot
        // 9 gives 0x200), and only on BR._all. Slot 0 also handles BR.progress.
        switch (localFieldId) {
            case 0 :
                return onItemChanged((nz.co.brisatra.config.model.MediaItemViewModel2) object, fieldId);
            case 1 :
                return onStatusChanged((nz.co.brisatra.databinding.LoginLogoBinding) object, fieldId);
            case 2 :
                return onSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onBadgeChanged((nz.co.brisatra.databinding.TextBinding) object, fieldId);
            case 4 :
                return onPlayableChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onTitleBinderChanged((nz.co.brisatra.databinding.TitleBaseBinding) object, fieldId);
            case 6 :
                return onTitleChanged((androidx.databinding.ObservableField<CharSequence>) object, fieldId);
            case 7 :
                return onStateChanged((androidx.databinding.ObservableField<nz.co.brisatra.model.EventState>) object, fieldId);
            case 8 :
                return onPercentChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onFreebieChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(nz.co.brisatra.config.model.MediaItemViewModel2 Item, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // property 22 only affects the loading progress bindings
            case BR.progress: {
                // Among the masks that set views, 0x800 appears only in 0x1801 and 0x1881.
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onStatusChanged(nz.co.brisatra.databinding.LoginLogoBinding StatusContent, int fieldId) {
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
    private boolean onSelectedChanged(androidx.databinding.ObservableBoolean SelectedContent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onBadgeChanged(nz.co.brisatra.databinding.TextBinding BadgeContent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPlayableChanged(androidx.databinding.ObservableBoolean PlayableContent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTitleBinderChanged(nz.co.brisatra.databinding.TitleBaseBinding TitleBinderContent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTitleChanged(androidx.databinding.ObservableField<CharSequence> TitleContent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onStateChanged(androidx.databinding.ObservableField<nz.co.brisatra.model.EventState> StateContent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPercentChanged(androidx.databinding.ObservableInt PercentContent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFreebieChanged(androidx.databinding.ObservableBoolean FreebieContent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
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
            // Snapshot and clear under the lock; bits set by later notifications wait for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaItemViewModel2 item = mItem;
        float titleAlpha = 0.0f;
        boolean overlayVisible;
        boolean hasLogo;
        String thumbUrl;
        boolean isPpv;
        int progress;
        CharSequence label;
        String logoUrl;
        ItemViewType viewType;
        boolean inactive;
        boolean onNow;
        boolean notOnNow;
        boolean showFreebie;
        int loadingProgress;
        // 0x1bd5 is the union of every source bit whose value must be read: item, selected,
        // playable, title, state, percent, freebie, progress and full refresh. With none of these
        // set, every value takes its default below.
        if ((dirtyFlags & 0x1bd5L) != 0) {
            long activeFlags = dirtyFlags & 0x1005L;
            if (activeFlags != 0) {
                ObservableBoolean itemActive = item != null ? item.getSelected() : null;
                // Re-registering under id 2 moves observation to the current item's selection
                // flag, or drops it when there is no item.
                updateRegistration(2, itemActive);
                boolean active = itemActive != null && itemActive.get();
                if (activeFlags != 0) {
                    // Records the branch taken: 0x100000 when active, 0x80000 when not.
                    dirtyFlags |= active ? 0x100000L : 0x80000L;
                }
                inactive = !active;
                // Example: a selected item gives alpha 1.0 and hides the shadow, while an
                // unselected or missing item gives 0.6 and shows it.
                titleAlpha = active ? 1.0f : 0.6f;
            } else {
                inactive = false;
            }
            // The plain progress value is read only when the item or its progress property
            // changed.
            if ((dirtyFlags & 0x1801L) != 0 && item != null) {
                loadingProgress = item.getProgress();
            } else {
                loadingProgress = 0;
            }
            if ((dirtyFlags & 0x1011L) != 0) {
                ObservableBoolean itemPlayable = item != null ? item.isPlayable() : null;
                updateRegistration(4, itemPlayable);
                overlayVisible = itemPlayable != null && itemPlayable.get();
            } else {
                overlayVisible = false;
            }
            long itemFlags = dirtyFlags & 0x1001L;
            if (itemFlags != 0) {
                if (item != null) {
                    hasLogo = item.hasLogo();
                    logoUrl = item.getLogoUrl().get();
                    thumbUrl = item.getPosterUrl();
                    viewType = item.getItemType();
                } else {
                    viewType = null;
                    logoUrl = null;
                    thumbUrl = null;
                    hasLogo = false;
                }
                isPpv = viewType == ItemViewType.MEDIA_CARD_PPV;
                if (itemFlags != 0) {
                    // 0x10000 marks a PPV item and 0x8000 the other case; 0x8000 is what later
                    // allows the PPV_WA check.
                    dirtyFlags |= isPpv ? 0x10000L : 0x8000L;
                }
            } else {
                viewType = null;
                logoUrl = null;
                thumbUrl = null;
                isPpv = false;
                hasLogo = false;
            }
            if ((dirtyFlags & 0x1041L) != 0) {
                ObservableField<CharSequence> itemLabel = item != null ? item.getTitleText() : null;
                updateRegistration(6, itemLabel);
                label = itemLabel != null ? itemLabel.get() : null;
            } else {
                label = null;
            }
            long stateFlags = dirtyFlags & 0x1881L;
            if (stateFlags != 0) {
                ObservableField<EventState> itemState = item != null ? item.getPlayState() : null;
                updateRegistration(7, itemState);
                EventState state = itemState != null ? itemState.get() : null;
                // True only when the state or item changed and the state is ON_NOW. A
                // progress-only change (0x800) leaves it false, but the views that use it are then
                // skipped because 0x1081 is not set.
                onNow = (dirtyFlags & 0x1081L) != 0 && state == EventState.ON_NOW;
                // A null state counts as not on now. 0x4000 then enables the spinner progress
                // check, and 0x2000 marks ON_NOW.
                notOnNow = state != EventState.ON_NOW;
                if (stateFlags != 0) {
                    dirtyFlags |= notOnNow ? 0x4000L : 0x2000L;
                }
            } else {
                notOnNow = false;
                onNow = false;
            }
            if ((dirtyFlags & 0x1101L) != 0) {
                ObservableInt itemProgress = item != null ? item.getProgressField() : null;
                updateRegistration(8, itemProgress);
                // A missing item or field gives progress 0.
                progress = itemProgress != null ? itemProgress.get() : 0;
            } else {
                progress = 0;
            }
            if ((dirtyFlags & 0x1201L) != 0) {
                ObservableBoolean itemFreebie = item != null ? item.isDownloadable() : null;
                updateRegistration(9, itemFreebie);
                showFreebie = itemFreebie != null && itemFreebie.get();
            } else {
                showFreebie = false;
            }
        } else {
            titleAlpha = 0.0f;
            viewType = null;
            label = null;
            thumbUrl = null;
            logoUrl = null;
            showFreebie = false;
            notOnNow = false;
            onNow = false;
            inactive = false;
            isPpv = false;
            overlayVisible = false;
            loadingProgress = 0;
            hasLogo = false;
            progress = 0;
        }
        // Evaluated only when the item is not PPV, so isPaid below is simply PPV or PPV_WA.
        boolean isPpvWa = (dirtyFlags & 0x8000L) != 0 && viewType == ItemViewType.MEDIA_CARD_PPV_WA;
        boolean hasLoadingProgress;
        // For items not on now, the progress is read again from the item, and any non-zero value
        // counts as loading. Example: a state other than ON_NOW with progress 35 shows the spinner
        // at 35.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (item != null) {
                loadingProgress = item.getProgress();
            }
            hasLoadingProgress = loadingProgress != 0;
        } else {
            hasLoadingProgress = false;
        }
        boolean showLoadingSpinner = (dirtyFlags & 0x1881L) != 0 && notOnNow && hasLoadingProgress;
        long itemFlags = dirtyFlags & 0x1001L;
        boolean isPaid;
        if (itemFlags != 0) {
            // Paid means PPV or PPV_WA. 0x20000 (not paid) enables the search-PPV check, and
            // 0x40000 marks paid.
            isPaid = isPpv || isPpvWa;
            if (itemFlags != 0) {
                dirtyFlags |= isPaid ? 0x40000L : 0x20000L;
            }
        } else {
            isPaid = false;
        }
        boolean isSearchPpv = (dirtyFlags & 0x20000L) != 0 && viewType == ItemViewType.SEARCH_VOD_PPV_ITEM;
        // Example: a SEARCH_VOD_PPV_ITEM is neither PPV nor PPV_WA, so isPaid is false. 0x20000 is
        // then set, isSearchPpv is true and the paid icon is shown.
        boolean showPaidIcon = itemFlags != 0 && (isPaid || isSearchPpv);
        if ((dirtyFlags & 0x1201L) != 0) {
            ViewBindingAdapters.setVisibleOrGone(artworkBinding.getRoot(), showFreebie);
        }
        // ON_NOW shows the controls and content layout and hides mboundView0; any other state, or
        // a null state, does the reverse.
        if ((dirtyFlags & 0x1081L) != 0) {
            ViewBindingAdapters.setVisibleOrGone(controlsBinding.getRoot(), onNow);
            ViewBindingAdapters.setVisibleOrGone(contentLayout, onNow);
            ViewBindingAdapters.setVisibleOrGone(mboundView0.getRoot(), notOnNow);
        }
        // Images, badges, the paid icon and schedule text are set only when the item itself was
        // replaced or everything was invalidated, not on single-field changes.
        if (itemFlags != 0) {
            ViewBindingAdapters.setVisible(badgeIcon, hasLogo);
            mBindingComponent.getImageBindingAdapter()
                    .loadSparkImage(badgeIcon, logoUrl, badgeIcon.getResources().getString(R.string.logo_small_image_transform), false, false);
            ViewBindingAdapters.setVisible(overlayIcon, hasLogo);
            ViewBindingAdapters.setVisibleOrGone(artwork, hasLogo);
            mBindingComponent.getImageBindingAdapter()
                    .loadSparkImage(artwork, thumbUrl, artwork.getResources().getString(R.string.thumb_image_transform), false, false);
            badgeBinding.setItem(item);
            mboundView0.setModel(item);
            ViewBindingAdapters.setVisibleOrGone(mboundView11, showPaidIcon);
            ScheduleTextBindingAdapters.setFormatLiveScheduleText(mboundView8, item);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            ViewBindingAdapters.setVisibleOrGone(playerFrame, overlayVisible);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            // The alpha is applied only when getBuildSdkInt reports 11 or higher.
            if (getBuildSdkInt() >= 11) {
                badgeFrame.setAlpha(titleAlpha);
            }
            ViewBindingAdapters.setVisibleOrGone(shadow, inactive);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            mProgress.setProgress(progress);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            TextViewBindingAdapter.setText(mboundView8, label);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            loadingSpinner.setProgress(loadingProgress);
        }
        if ((dirtyFlags & 0x1881L) != 0) {
            ViewBindingAdapters.setVisibleOrGone(loadingSpinner, showLoadingSpinner);
        }
        // Included bindings run after this binding has pushed their item and model.
        executeBindingsOn(mboundView0);
        executeBindingsOn(badgeBinding);
        executeBindingsOn(artworkBinding);
        executeBindingsOn(controlsBinding);
    }

    /**
     * Starts as all ones; invalidateAll in the constructor resets it to 0x1000.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
