/*
 * Binds a pay-per-view schedule card to a CountdownMediaCardViewModel and a Navigator, with one
 * included live badge. Setters and observable callbacks set bits in dirtyFlags. executeBindings
 * swaps those bits out under the lock, reads only the item values they mark, re-registers each
 * observable in its slot, and updates the card's alpha, enabled state, texts, image and badge.
 * Taps on the card go through mCallback41 to onItemClick, which asks the handler to play the
 * current item.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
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
import nz.co.brisatra.config.model.CountdownMediaCardViewModel;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;

public class ItemScheduleEventPpvBinding extends LiveCardBaseBinding implements PositionClickListener.OnItemClickListener {
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCallback41;
    private final ConstraintLayout rootLayout;
    /**
     * Pending-change bits: 1 the item, 2 on-now in slot 1, 4 the status text, 8 the badge include,
     * 16 on-now in slot 4, 32 the handler, 64 a full rebind.
     */
    private long dirtyFlags;

    public ItemScheduleEventPpvBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemScheduleEventPpvBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 local field slots, 0 to 4, as dispatched in onFieldChange; index 2 is passed as the
        // title view, 3 as the subtitle view and 5 is the badge include.
        super(bindingComponent, root, 5, (CardView) bindings[0], (TextView) bindings[2], (TextView) bindings[3], (AppCompatImageView) bindings[4], (LoginLogoBinding) bindings[5]);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.cardView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.imageView.setTag(null);
        setContainedBinding(this.badgeLive);
        setRootTag(root);
        mCallback41 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is contained in every mask tested in executeBindings, so the next pass redoes all
            // views and the click listener.
            this.dirtyFlags = 64;
        }
        this.badgeLive.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.badgeLive.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((CountdownMediaCardViewModel) variable);
        } else if (BR.presenter == variableId) {
            setHandler((Navigator) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(CountdownMediaCardViewModel Item) {
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public void setHandler(Navigator Handler) {
        // Not observed, and bit 32 is in no mask in executeBindings, so this only changes what
        // onItemClick calls later.
        this.handler = Handler;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.badgeLive.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item, 1 on-now, 2 status text, 3 the badge binding and 4 on-now again; ids
        // past 4 return false, so no rebind is requested.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            return false;
                        }
                        return onIndicatorChanged((ObservableBoolean) object, fieldId);
                    }
                    return onBadgeLiveChanged((LoginLogoBinding) object, fieldId);
                }
                return onTitleChanged((ObservableField) object, fieldId);
            }
            return onLiveChanged((ObservableBoolean) object, fieldId);
        }
        return onItemChanged((CountdownMediaCardViewModel) object, fieldId);
    }

    private boolean onItemChanged(CountdownMediaCardViewModel item, int fieldId) {
        // Only field id 0, the library's all-properties id, counts as a change of the item.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onLiveChanged(ObservableBoolean mediaItemLive, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onTitleChanged(ObservableField<CharSequence> sparkText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onBadgeLiveChanged(LoginLogoBinding watchBadgeLive, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    private boolean onIndicatorChanged(ObservableBoolean staticTitleAndSubtitleVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CountdownMediaCardViewModel item = this.item;
        Navigator handler = this.handler;
        boolean onNowGet = false;
        CharSequence statusText;
        String title;
        boolean mediaItemLiveGet;
        float alpha;
        // 87 covers item, slot-1 on-now, status text, slot-4 on-now and full rebind; with none of
        // them set, the defaults stay and only the badge include is executed.
        if ((dirtyFlags & 87) != 0) {
            // The on-now observable registered in slot 1 drives the image and badge visibility; a
            // null item or observable gives false.
            if ((dirtyFlags & 67) != 0) {
                ObservableBoolean live = null;
                if (item != null) {
                    live = item.getOnNow();
                }
                updateRegistration(1, live);
                if (live != null) {
                    mediaItemLiveGet = live.get();
                } else {
                    mediaItemLiveGet = false;
                }
            } else {
                mediaItemLiveGet = false;
            }
            // A handler-only change (bit 32) leaves title null and skips the 65 step below, so the
            // subtitle keeps its current text.
            if ((dirtyFlags & 65) != 0 && item != null) {
                title = item.getTitle();
            } else {
                title = null;
            }
            if ((dirtyFlags & 69) != 0) {
                ObservableField<CharSequence> sparkText = null;
                if (item != null) {
                    sparkText = item.getStatusText();
                }
                updateRegistration(2, sparkText);
                if (sparkText != null) {
                    statusText = sparkText.get();
                } else {
                    statusText = null;
                }
            } else {
                statusText = null;
            }
            long mLive0 = dirtyFlags & 81;
            // getOnNow is registered a second time in slot 4, so one change to it sets bits 2 and
            // 16. On now gives alpha 1.0, otherwise 0.8; the 0.0 fallback is never applied,
            // because the view step checks the same 81 mask.
            if (mLive0 != 0) {
                ObservableBoolean mediaItemOnNow2 = null;
                if (item != null) {
                    mediaItemOnNow2 = item.getOnNow();
                }
                updateRegistration(4, mediaItemOnNow2);
                if (mediaItemOnNow2 != null) {
                    onNowGet = mediaItemOnNow2.get();
                }
                if (mLive0 != 0) {
                    if (onNowGet) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                alpha = onNowGet ? 1.0f : 0.8f;
            } else {
                onNowGet = false;
                alpha = 0.0f;
            }
        } else {
            onNowGet = false;
            mediaItemLiveGet = false;
            title = null;
            statusText = null;
            alpha = 0.0f;
        }
        if ((dirtyFlags & 81) != 0) {
            if (getBuildSdkInt() >= 11) {
                this.rootLayout.setAlpha(alpha);
            }
            // The card is enabled only while on-now is true; a null item disables it.
            this.cardView.setEnabled(onNowGet);
        }
        if ((dirtyFlags & 64) != 0) {
            this.cardView.setOnClickListener(this.mCallback41);
        }
        // Status text is written first; when bit 1 or 64 is also set, setFormatEventSportTime runs
        // on titleView afterwards.
        if ((dirtyFlags & 69) != 0) {
            TextViewBindingAdapter.setText(this.titleView, statusText);
        }
        if ((dirtyFlags & 65) != 0) {
            ScheduleTextBindingAdapters.setFormatEventSportTime(this.titleView, item);
            TextViewBindingAdapter.setText(this.subtitleView, title);
        }
        if ((dirtyFlags & 67) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.imageView, mediaItemLiveGet);
            ViewBindingAdapters.setVisibleOrGone(this.badgeLive.getRoot(), mediaItemLiveGet);
        }
        executeBindingsOn(this.badgeLive);
    }

    @Override
    public final void onItemClick(int position, View view) {
        // A null item passes through. Nothing happens while the handler is null.
        Navigator handler = this.handler;
        CountdownMediaCardViewModel item = this.item;
        boolean handlerNonNull = handler != null;
        if (handlerNonNull) {
            handler.playMediaItem(view, item);
        }
    }

    /**
     * Static initialisers run in source order, so this declaration must stay above the static
     * block that fills it.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);

    static {
        // The badge_live include sits inside the view at index 1 and is bound into slot 5, the
        // watchBadgeLive argument of the constructor.
        int[] iArr = {5};
        int[] iArr2 = {R.layout.badge_live};
        sIncludes.setIncludes(1, new String[]{"badge_live"}, iArr, iArr2);
        sViewsWithIds = null;
    }
}
