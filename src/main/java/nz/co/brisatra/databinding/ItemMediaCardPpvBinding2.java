/*
 * Binds a pay-per-view media card to a CountdownMediaCardViewModel. It shows a thumbnail or a
 * placeholder, a live section, a countdown text and a progress bar, and it swaps a live badge and
 * a status badge by play state. Setters and observer callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later copies and clears those bits and updates only the views
 * whose mask overlaps them. The item and three of its observables (on-now flag, subtitle, play
 * state) are registered under local ids 0, 2, 5 and 6, so their changes come back through
 * onFieldChange. The three included layouts are child bindings; invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to all three.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.CountdownMediaCardViewModel;
import nz.co.brisatra.model.EventState;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;

public class ItemMediaCardPpvBinding2 extends MediaCardPpvBaseBinding {

    /**
     * INCLUDES tells mapBindings that the root in slot 0 includes three layouts, whose bindings
     * land in slots 7, 8 and 9. These match the casts in the private constructor: badge_status is
     * slot 7, item_media_card_title slot 8 and badge_live slot 9.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(14);
        INCLUDES.setIncludes(0, new String[]{"badge_status", "item_media_card_title", "badge_live"},
                new int[]{7, 8, 9}, new int[]{R.layout.badge_status, R.layout.item_media_card_title, R.layout.badge_live});
        // VIEW_IDS puts four views that are found by id into slots 10 to 13 of the 14-slot
        // bindings array.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.divider, 10);
        VIEW_IDS.put(R.id.ppv_text_purchased, 11);
        VIEW_IDS.put(R.id.ppv_purchase_button, 12);
        VIEW_IDS.put(R.id.ppv_purchase_text, 13);
    }

    /**
     * Bits of pending work: 1 item, 2 status badge, 4 on-now flag, 8 live badge, 16 title binding,
     * 32 subtitle, 64 play state, 256 progress and 512 full rebind. The field starts at -1 (every
     * bit) until the constructor's invalidateAll sets it to 512.
     */
    private long mDirtyFlags = -1;

    public ItemMediaCardPpvBinding2(DataBindingComponent bindingComponent, View root) {
        // 14 is the number of slots that mapBindings fills, indices 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, INCLUDES, VIEW_IDS));
    }

    private ItemMediaCardPpvBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the count of local field ids that onFieldChange handles, 0 through 6.
        super(bindingComponent, root, 7
                , (LoginLogoBinding) bindings[9]
                , (DualFrameTextBinding) bindings[7]
                , (View) bindings[10]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (TitleBaseBinding) bindings[8]
                , (ConstraintLayout) bindings[0]
                , (AppCompatTextView) bindings[6]
                , (LinearLayout) bindings[12]
                , (AppCompatTextView) bindings[13]
                , (AppCompatTextView) bindings[11]
                , (ProgressBar) bindings[3]
        );
        // executeBindings calls getImageBindingAdapter on mBindingComponent, so a binding
        // component must be supplied; this check fails at construction when it is missing.
        final Class appBindingComponent = AppBindingComponent.class;
        this.ensureBindingComponentIsNotNull(appBindingComponent);
        // The three included bindings become children of this one, so they are rebound together
        // with it.
        this.setContainedBinding(this.badgeLive);
        this.setContainedBinding(this.badgeStatus);
        this.liveLayout.setTag(null);
        this.countdownLayout.setTag(null);
        this.placeholderImage.setTag(null);
        this.thumbnailImage.setTag(null);
        this.setContainedBinding(this.titleBinding);
        this.rootLayout.setTag(null);
        this.countdownText.setTag(null);
        this.progressBar.setTag(null);
        this.setRootTag(root);
        // Marks everything dirty so that the first executeBindings pass fills every view.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 alone is enough, because every mask tested in executeBindings contains 512. The
            // next pass therefore reruns every section.
            this.mDirtyFlags = 512;
        }
        this.badgeStatus.invalidateAll();
        this.titleBinding.invalidateAll();
        this.badgeLive.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in any child also counts as pending for the card; the card's own bits
        // are checked first.
        if (this.badgeStatus.hasPendingBindings()) {
            return true;
        }
        if (this.titleBinding.hasPendingBindings()) {
            return true;
        }
        return this.badgeLive.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            this.setMediaItem((CountdownMediaCardViewModel) variable);
        } else if (BR.presenter == variableId) {
            this.setClickHandler((Navigator) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMediaItem(CountdownMediaCardViewModel mediaItem) {
        // Observes the new item under local id 0, so whole-item and progress changes reach
        // onMediaItemChanged.
        this.updateRegistration(0, mediaItem);
        this.mediaItem = mediaItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(BR.item);
        // This only schedules executeBindings; no view is touched here.
        super.requestRebind();
    }

    @Override
    public void setClickHandler(Navigator clickHandler) {
        // Only stores the handler. No dirty bit is set, no rebind is requested, and
        // executeBindings never reads the handler.
        this.clickHandler = clickHandler;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.badgeStatus.setLifecycleOwner(lifecycleOwner);
        this.titleBinding.setLifecycleOwner(lifecycleOwner);
        this.badgeLive.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 2, 5 and 6 are registered by setMediaItem and executeBindings; ids 1, 3 and 4 go
        // to the handlers for the included bindings. Returning true marks the binding for a
        // rebind, and an unknown id returns false, so it is ignored.
        switch (localFieldId) {
            case 0:
                return this.onMediaItemChanged((CountdownMediaCardViewModel) object, fieldId);
            case 1:
                return this.onBadgeStatusChanged((DualFrameTextBinding) object, fieldId);
            case 2:
                return this.onLiveChanged((ObservableBoolean) object, fieldId);
            case 3:
                return this.onBadgeLiveChanged((LoginLogoBinding) object, fieldId);
            case 4:
                return this.onTitleChanged((TitleBaseBinding) object, fieldId);
            case 5:
                return this.onTitleTextChanged((ObservableField<String>) object, fieldId);
            case 6:
                return this.onStatusChanged((ObservableField<EventState>) object, fieldId);
        }
        return false;
    }

    private boolean onMediaItemChanged(CountdownMediaCardViewModel mediaItem, int fieldId) {
        // A whole-object change (BR._all) sets bit 1, which reruns every section that reads the
        // item. A progress-only change sets just bit 256, and 256 appears only in mask 769, so
        // only the progress bar is refreshed. Any other field id returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        if (fieldId == BR.progress) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onBadgeStatusChanged(DualFrameTextBinding badgeStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 4 reruns the 549 and 517 sections, which re-read the on-now flag, the countdown
     * visibility and the live layout.
     */
    private boolean onLiveChanged(ObservableBoolean live, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onBadgeLiveChanged(LoginLogoBinding badgeLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(TitleBaseBinding title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 32 reruns the 545 and 549 sections, which refresh the countdown text and whether the
     * countdown is hidden.
     */
    private boolean onTitleTextChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 64 reruns the 577 section, which swaps the live and status badges.
     */
    private boolean onStatusChanged(ObservableField<EventState> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        CountdownMediaCardViewModel mediaItem = this.mediaItem;
        String posterUrl = null;
        boolean hasImage = false;
        boolean onNow = false;
        boolean eventStateOnNow = false;
        boolean notOnNow = false;
        boolean showProgress = false;
        EventState eventState = null;
        ObservableField<String> timeRemaining = null;
        String title = null;
        boolean hideCountdown = false;

        int progress = 0;
        // 869 is 1 | 4 | 32 | 64 | 256 | 512. When only child-binding bits (2, 8, 16) are dirty,
        // none of the reads below run.
        if ((dirtyFlags & 869) != 0) {

            if ((dirtyFlags & 513) != 0) {
                if (mediaItem != null) {
                    hasImage = mediaItem.getHasImage();
                    posterUrl = mediaItem.getPosterUrl();
                }
            }
            if ((dirtyFlags & 549) != 0) {

                ObservableBoolean onNowField = null;
                if (mediaItem != null) {
                    onNowField = mediaItem.getOnNow();
                }
                // Points local id 2 at the current item's on-now field, replacing any earlier
                // registration.
                this.updateRegistration(2, onNowField);


                if (onNowField != null) {
                    onNow = onNowField.get();
                }
                // Bits 2048 and 1024 exist only in this local copy, chosen by onNow. Only 1024 is
                // tested later, where it triggers the subtitle read that decides whether the
                // countdown hides.
                if ((dirtyFlags & 549) != 0) {
                    if (onNow) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
            }
            if ((dirtyFlags & 769) != 0) {
                if (mediaItem != null) {
                    progress = mediaItem.getProgress();
                }

                // For example, a progress of 0 gives showProgress false, while 40 gives true.
                showProgress = progress != 0 ;
            }
            if ((dirtyFlags & 545) != 0) {

                if (mediaItem != null) {
                    timeRemaining = mediaItem.getSubtitle();

                }
                // Points local id 5 at the subtitle field, so later changes to its text set bit
                // 32.
                this.updateRegistration(5, timeRemaining);

                if (timeRemaining != null) {
                    title = timeRemaining.get();
                }
            }
            if ((dirtyFlags & 577) != 0) {

                ObservableField<EventState> eventStateField = null;
                if (mediaItem != null) {
                    eventStateField = mediaItem.getPlayState();
                }
                // Points local id 6 at the play-state field, so later state changes set bit 64.
                this.updateRegistration(6, eventStateField);

                if (eventStateField != null) {
                    eventState = eventStateField.get();
                }

                // A null item or a null play state counts as not on now: the status badge shows
                // and the live badge hides.
                eventStateOnNow = eventState == EventState.ON_NOW;
                notOnNow = eventState != EventState.ON_NOW;
            }
        }
        // the remaining time is only needed while the live flag is off
        if ((dirtyFlags & 1024) != 0) {
            if (mediaItem != null) {
                timeRemaining = mediaItem.getSubtitle();
            }
            this.updateRegistration(5, timeRemaining);

            if (timeRemaining != null) {
                title = timeRemaining.get();
            }

            // For example, a subtitle of "3 days" gives hideCountdown false, while a null subtitle
            // gives true.
            hideCountdown = title == null;
        }
        if ((dirtyFlags & 549) != 0) {
            // When on now, the countdown hides whatever the subtitle says. For example, onNow true
            // sets 2048, so the 1024 section is skipped and hideCountdown becomes true here.
            hideCountdown = onNow ? true : hideCountdown;
        }

        if ((dirtyFlags & 577) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.badgeLive.getRoot(), eventStateOnNow);
            ViewBindingAdapters.setVisibleOrGone(this.badgeStatus.getRoot(), notOnNow);
        }
        if ((dirtyFlags & 513) != 0) {
            this.badgeStatus.setModel(mediaItem);
            ViewBindingAdapters.setGoneIf(this.placeholderImage, hasImage);
            ViewBindingAdapters.setVisible(this.thumbnailImage, hasImage);
            // The poster URL is loaded with the thumb_image_transform string from resources. This
            // call runs on every item or full rebind, even when posterUrl is null.
            mBindingComponent.getImageBindingAdapter().loadSparkImage(this.thumbnailImage, posterUrl, this.thumbnailImage.getResources().getString(R.string.thumb_image_transform), false, false);
            // Children receive the item here and apply it in the executeBindingsOn calls at the
            // end.
            this.titleBinding.setItem(mediaItem);
        }
        if ((dirtyFlags & 517) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.liveLayout, onNow);
        }
        if ((dirtyFlags & 549) != 0) {
            ViewBindingAdapters.setGoneIf(this.countdownLayout, hideCountdown);
        }
        if ((dirtyFlags & 545) != 0) {
            TextViewBindingAdapter.setText(this.countdownText, title);
        }
        if ((dirtyFlags & 769) != 0) {
            this.progressBar.setProgress(progress);
            ViewBindingAdapters.setVisible(this.progressBar, showProgress);
        }
        // Children execute after the card, so they see the models that were set during this pass.
        executeBindingsOn(this.badgeStatus);
        executeBindingsOn(this.titleBinding);
        executeBindingsOn(this.badgeLive);
    }
}
