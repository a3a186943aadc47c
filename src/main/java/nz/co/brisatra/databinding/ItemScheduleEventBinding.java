/*
 * Binds one schedule event card to a MediaItemViewModel2 and a Navigator, keeping the card's
 * alpha, enabled state, texts, icon and two included badges in step with the item's observable
 * values. Setters and field-change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, then re-reads only the values
 * whose bits are set and pushes them into the views. Each observable it reads is re-registered in
 * its own local field slot, so later changes to it come back through onFieldChange. A tap on the
 * card reaches onItemClick, which hands the current item to the handler.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;

public class ItemScheduleEventBinding extends CardBindingBase implements PositionClickListener.OnItemClickListener {
    /**
     * Built in the static block; it tells mapBindings which bindings slots receive the two badge
     * includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView4;
    private final View.OnClickListener mCallback53;
    /**
     * Pending-change bits: 1 the item, 2 and 8 the on-now observable in slots 1 and 3, 4 and 16
     * the two includes, 32 the status text, 64 the downloadable flag, 128 the handler, 256 a full
     * rebind.
     */
    private long mDirtyFlags;

    public ItemScheduleEventBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemScheduleEventBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local field slots, 0 to 6, that onFieldChange dispatches; index 2
        // is the LinearLayout holding both includes, and 6 and 7 are the included bindings.
        super(bindingComponent, root, 7, (LinearLayout) bindings[2], (ImageView) bindings[5], (CardView) bindings[0], (TextView) bindings[3], (TextView) bindings[4], (TextBinding) bindings[7], (LoginLogoBinding) bindings[6]);
        this.mDirtyFlags = -1;
        mboundView4 = (ConstraintLayout) bindings[1];
        mboundView4.setTag(null);
        rootLayout.setTag(null);
        iconView.setTag(null);
        cardView.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        setContainedBinding(textInclude);
        setContainedBinding(chipInclude);
        setRootTag(root);
        // onItemClick ignores the int it receives, so the 1 given here does not change what a
        // click does.
        mCallback53 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 256 is part of every mask tested in executeBindings, so the next pass recomputes every
        // view and reattaches the click listener.
        synchronized (this) {
            long j = 256;
            this.mDirtyFlags = j;
        }
        this.chipInclude.invalidateAll();
        this.textInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.chipInclude.hasPendingBindings()) {
            return true;
        }
        if (this.textInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((MediaItemViewModel2) variable);
        } else if (BR.presenter == variableId) {
            setHandler((Navigator) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(MediaItemViewModel2 Item) {
        // Moves the slot-0 listener to the new item, so an all-properties change on that item sets
        // bit 1.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public void setHandler(Navigator Handler) {
        // The handler is not observed, and bit 128 is in none of the masks in executeBindings, so
        // a new handler changes no view; onItemClick reads the field when the tap happens.
        this.handler = Handler;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.chipInclude.setLifecycleOwner(lifecycleOwner);
        this.textInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls: 0 item, 1 and 3 on-now, 5 status text, 6
        // downloadable, while 2 and 4 carry the include bindings. Returning true makes the library
        // schedule a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onItemChanged((MediaItemViewModel2) object, fieldId);
            case 1:
                return onLiveChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onBadgeLiveChanged((LoginLogoBinding) object, fieldId);
            case 3:
                return onIndicatorChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onBadgeFreebieChanged((TextBinding) object, fieldId);
            case 5:
                return onStatusTextChanged((ObservableField) object, fieldId);
            case 6:
                return onFreebieChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onItemChanged(MediaItemViewModel2 item, int fieldId) {
        // Only field id 0, which data binding uses for "all properties changed", marks the item
        // dirty; a change to one named property returns false and requests nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onLiveChanged(ObservableBoolean mediaItemLive, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onBadgeLiveChanged(LoginLogoBinding watchBadgeLive, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onIndicatorChanged(ObservableBoolean staticTitleAndSubtitleVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onBadgeFreebieChanged(TextBinding watchBadgeFreebie, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onStatusTextChanged(ObservableField<CharSequence> statusText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onFreebieChanged(ObservableBoolean mediaItemFreebie, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags in one locked step lets a change that arrives during this
        // pass set fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MediaItemViewModel2 Item = this.item;
        Navigator Handler = this.handler;
        boolean freebieVisible = false;
        boolean onNowGet;
        String title;
        CharSequence statusText;
        boolean mediaItemLiveGet;
        float animate_cardview_alpha;
        // Each bit of the dirty flags marks a changed variable or observable field.
        if ((dirtyFlags & 363) != 0) {
            // 259 is item, slot-1 on-now or full rebind. Re-registering here moves the listener to
            // a new item's observable, and a null item or observable yields false.
            if ((dirtyFlags & 259) != 0) {
                ObservableBoolean liveGet = null;
                if (Item != null) {
                    liveGet = Item.getOnNow();
                }
                updateRegistration(1, liveGet);
                if (liveGet != null) {
                    mediaItemLiveGet = liveGet.get();
                } else {
                    mediaItemLiveGet = false;
                }
            } else {
                mediaItemLiveGet = false;
            }
            // Fetched only for an item change or full rebind; with only bit 32 set it stays null,
            // and the subtitle step guarded by the same 257 mask is skipped.
            title = (dirtyFlags & 257) != 0 && Item != null ? Item.getTitle() : null;
            long onNowDirty = dirtyFlags & 265;
            // 265 is item, slot-3 on-now or full rebind. Because getOnNow also feeds slot 1, one
            // change to that observable sets both bit 2 and bit 8.
            if (onNowDirty != 0) {
                ObservableBoolean onNow = null;
                if (Item != null) {
                    onNow = Item.getOnNow();
                }
                updateRegistration(3, onNow);
                if (onNow != null) {
                    onNowGet = onNow.get();
                } else {
                    onNowGet = false;
                }
                if (onNowDirty != 0) {
                    if (onNowGet) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                // An on-now card is fully opaque and enabled; any other is shown at 0.8 and
                // disabled. The 0.0 fallback is never applied, since the view step checks the same
                // 265 mask.
                animate_cardview_alpha = onNowGet ? 1.0f : 0.8f;
            } else {
                onNowGet = false;
                animate_cardview_alpha = 0.0f;
            }
            if ((dirtyFlags & 289) != 0) {
                ObservableField<CharSequence> sparkText2 = null;
                if (Item != null) {
                    sparkText2 = Item.getStatusText();
                }
                updateRegistration(5, sparkText2);
                if (sparkText2 != null) {
                    statusText = sparkText2.get();
                } else {
                    statusText = null;
                }
            } else {
                statusText = null;
            }
            if ((dirtyFlags & 321) != 0) {
                ObservableBoolean freebie = null;
                if (Item != null) {
                    freebie = Item.isDownloadable();
                }
                updateRegistration(6, freebie);
                if (freebie != null) {
                    freebieVisible = freebie.get();
                }
            }
        } else {
            mediaItemLiveGet = false;
            freebieVisible = false;
            onNowGet = false;
            statusText = null;
            title = null;
            animate_cardview_alpha = 0.0f;
        }
        if ((dirtyFlags & 265) != 0) {
            // View.setAlpha exists only from API level 11, so older builds keep the layout's
            // alpha.
            if (getBuildSdkInt() >= 11) {
                this.mboundView4.setAlpha(animate_cardview_alpha);
            }
            this.cardView.setEnabled(onNowGet);
        }
        if ((dirtyFlags & 259) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.iconView, mediaItemLiveGet);
            ViewBindingAdapters.setVisibleOrGone(this.chipInclude.getRoot(), mediaItemLiveGet);
        }
        if ((dirtyFlags & 256) != 0) {
            this.cardView.setOnClickListener(this.mCallback53);
        }
        if ((dirtyFlags & 289) != 0) {
            // The status text is written to titleView first; when bit 1 or 256 is also set,
            // setFormatEventSportTime is then called on the same view.
            TextViewBindingAdapter.setText(this.titleView, statusText);
        }
        if ((dirtyFlags & 257) != 0) {
            ScheduleTextBindingAdapters.setFormatEventSportTime(this.titleView, Item);
            TextViewBindingAdapter.setText(this.subtitleView, title);
        }
        if ((dirtyFlags & 321) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.textInclude.getRoot(), freebieVisible);
        }
        executeBindingsOn(this.chipInclude);
        executeBindingsOn(this.textInclude);
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Handler and item are read at tap time; a null handler makes the tap do nothing, and a
        // null item is still passed to playMediaItem.
        Navigator handler = this.handler;
        MediaItemViewModel2 item = this.item;
        boolean handlerNonNull = handler != null;
        if (handlerNonNull) {
            handler.playMediaItem(view, item);
        }
    }

    static {
        // badge_live goes to slot 6 and badge_freebie to slot 7, both nested in the view at index
        // 2; the table size 8 matches the count passed to mapBindings.
        int[] iArr = new int[]{6, 7};
        int[] iArr2 = new int[]{R.layout.badge_live, R.layout.badge_freebie};
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(2, new String[]{"badge_live", "badge_freebie"}, iArr, iArr2);
        sViewsWithIds = null;
    }
}
