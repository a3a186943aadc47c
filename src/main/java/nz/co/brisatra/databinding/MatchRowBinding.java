/*
 * Binds a MediaItemViewModel2 match item and a Navigator to a compact row with two team images,
 * subtitle, date, time, status and two state icons, and plays the item on click. It uses the same
 * dirty-bit scheme as the card binding: setters and observable callbacks OR bits into mDirtyFlags,
 * and executeBindings clears them and refreshes only the affected views. The row has no title or
 * guideline, so those superclass slots receive null and nothing here touches them.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.model.EventState;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;

public class MatchRowBinding extends ItemBaseBinding implements PositionClickListener.OnItemClickListener {
    
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // teams_container has an id but no binding and takes slot 9, after bound slots 0 to 8, for
        // the 10 slots passed to mapBindings.
        sViewsWithIds.put(R.id.teams_container, 9);
    }

    /**
     * The constructor's invalidateAll replaces -1 with 0x20; all access happens under
     * synchronized(this).
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mContainer;
    private final View.OnClickListener mCallback;

    public MatchRowBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10,
                includedLayouts, sViewsWithIds));
    }

    private MatchRowBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Passes null for the guideline and title-text parameters because this layout has neither,
        // so those inherited fields are null on this binding; 4 is the count of observable local
        // fields 0 to 3.
        super(bindingComponent, root, 4
                , null
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[8]
                , (ImageView) bindings[7]
                , null
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[9]
        );
        // Fails at construction without a binding component, which executeBindings needs to load
        // the team images.
        ensureBindingComponentIsNotNull(AppBindingComponent.class);
        // Clears layout tags on the bound views once mapBindings has used them to find those
        // views.
        this.iconLeft.setTag(null);
        this.iconRight.setTag(null);
        this.mContainer = (ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        this.iconCenter.setTag(null);
        this.iconEnd.setTag(null);
        this.subtitleText.setTag(null);
        this.dateText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone triggers every view update, because each mask in executeBindings
                // includes it.
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(final int variableId, final Object variable)  {
        // Any id other than BR.item or BR.presenter returns false and changes nothing.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setMatch((MediaItemViewModel2) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((Navigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMatch(@Nullable MediaItemViewModel2 Match) {
        // Registers the item as local field 0; null unregisters the previous item.
        updateRegistration(0, Match);
        this.item = Match;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setPresenter(@Nullable Navigator Presenter) {
        // No observer is registered and 0x10 is in no view mask; onItemClick reads this value when
        // a click arrives.
        this.viewModel = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is the item, 1 the playable flag, 2 the subtitle field and 3 the play-state field,
        // matching the updateRegistration slots.
        switch (localFieldId) {
            case 0 :
                return onMatchChanged((MediaItemViewModel2) object, fieldId);
            case 1 :
                return onFlagChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onStatusChanged((ObservableField<EventState>) object, fieldId);
        }
        return false;
    }
    private boolean onMatchChanged(MediaItemViewModel2 Match, int fieldId) {
        // Only BR._all marks the item dirty; notifications for single properties are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFlagChanged(ObservableBoolean Flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 2, the subtitle field, by marking 0x4.
     */
    private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onStatusChanged(ObservableField<EventState> Status, int fieldId) {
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
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the flags together means a change made during binding schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaItemViewModel2 item = this.item;
        Navigator presenter = this.viewModel;
        // Always null; it is the fallback playable field when the item is null, so slot 1 is then
        // unregistered.
        ObservableBoolean noPlayableField = null;
        String leftImageUrl = null;
        String date = null;
        String rightImageUrl = null;
        String time = null;
        CharSequence subtitle = null;
        boolean hasDate = false;
        boolean onNow = false;
        boolean notOnNow = false;
        if ((dirtyFlags & 0x2fL) != 0) {
            // With a null item, date stays null, so statusText is hidden and both images load with
            // null sources.
            if ((dirtyFlags & 0x21L) != 0) {
                if (item != null) {
                    leftImageUrl = item.getPrimaryTeamPictureId();
                    date = item.getDate();
                    rightImageUrl = item.getSecondaryTeamPictureId();
                    time = item.getTime();
                }
                hasDate = date != null;
            }
            if ((dirtyFlags & 0x25L) != 0) {
                ObservableField<CharSequence> subtitleField = item != null ? item.getSubtitleText() : null;
                updateRegistration(2, subtitleField);
                if (subtitleField != null) {
                    subtitle = subtitleField.get();
                }
            }
            // Reruns on item, playable-flag, status or full invalidation (0x2b); a null status
            // counts as not ON_NOW.
            if ((dirtyFlags & 0x2bL) != 0) {
                ObservableField<EventState> statusField = item != null ? item.getPlayState() : null;
                updateRegistration(3, statusField);
                EventState status = statusField != null ? statusField.get() : null;
                onNow = status == EventState.ON_NOW;
                // 0x80 marks a live event whose playable flag must be read, 0x40 any other status
                if (onNow) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
                // Computed only under the 0x29 bits that also gate the iconCenter update below;
                // for example, a null status gives true and shows iconCenter.
                if ((dirtyFlags & 0x29L) != 0) {
                    notOnNow = status != EventState.ON_NOW;
                }
            }
        }
        boolean playable = false;
        if ((dirtyFlags & 0x80L) != 0) {
            ObservableBoolean playableField = item != null ? item.getPlayable() : noPlayableField;
            updateRegistration(1, playableField);
            if (playableField != null) {
                playable = playableField.get();
            }
        }
        long statusDirty = dirtyFlags & 0x2bL;
        // Folds the visibility condition into playable itself: iconEnd shows only when status was
        // re-evaluated this pass and is ON_NOW with playable true.
        if (statusDirty == 0 || !onNow) {
            playable = false;
        }
        if ((dirtyFlags & 0x21L) != 0) {
            mBindingComponent.getImageBindingAdapter().loadSparkImage(this.iconLeft, leftImageUrl, null, false, false);
            mBindingComponent.getImageBindingAdapter().loadSparkImage(this.iconRight, rightImageUrl, null, false, false);
            // The subtitle setText below runs after this call whenever 0x1 or 0x20 is set, so the
            // order of these two steps decides the final subtitle.
            ScheduleTextBindingAdapters.setFormatLiveScheduleText(this.subtitleText, item);
            TextViewBindingAdapter.setText(this.dateText, date);
            TextViewBindingAdapter.setText(this.timeText, time);
            // Visibility follows the presence of a date, not the play state.
            ViewBindingAdapters.setVisible(this.statusText, hasDate);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Attached only on full invalidation, normally once after construction.
            this.mContainer.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            ViewBindingAdapters.setVisible(this.iconCenter, notOnNow);
        }
        if (statusDirty != 0) {
            ViewBindingAdapters.setVisible(this.iconEnd, playable);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        Navigator presenter = viewModel;
        MediaItemViewModel2 item = this.item;
        if (presenter != null) {
            presenter.playMediaItem(view, item);
        }
    }
}
