/*
 * Binds a MediaItemViewModel2 match item and a Navigator to a card that shows two team images,
 * title, subtitle, date, time and status, and plays the item when the card is clicked. Setters and
 * observable callbacks only OR bits into mDirtyFlags and request a rebind; executeBindings later
 * takes and clears those bits under the lock and refreshes only the views whose inputs changed.
 * Bits 0x1, 0x2, 0x4 and 0x8 track the item, its playable flag, its subtitle field and its
 * play-state field; 0x10 tracks the presenter and 0x20 a full invalidate, which every view mask
 * includes.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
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

public class MatchCardBinding extends ItemBaseBinding implements PositionClickListener.OnItemClickListener {
    
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views that carry an id but no binding get fixed slots after the bound ones: teams_container
     * takes 10 and guideline1 takes 11, which gives the 12 slots that mapBindings allocates.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.teams_container, 10);
        sViewsWithIds.put(R.id.guideline1, 11);
    }

    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x20 before any binding
     * runs; every read and write of it happens inside synchronized(this).
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mContainer;
    /**
     * One listener instance is shared for the card container; it is created in the constructor and
     * attached whenever 0x20 is pending.
     */
    private final View.OnClickListener mCallback;

    public MatchCardBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12,
                includedLayouts, sViewsWithIds));
    }

    /**
     * Slot 0 is the root container and slots 1 to 9 are bound views; 4 is the number of observable
     * local fields, matching ids 0 to 3 handled in onFieldChange.
     */
    private MatchCardBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 4
                , (Guideline) bindings[11]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[9]
                , (ImageView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[10]
        );
        // Fails at construction if no binding component was supplied, since executeBindings loads
        // the team images through mBindingComponent.
        ensureBindingComponentIsNotNull(AppBindingComponent.class);
        // Clears the tags the layout left on bound views once mapBindings has located them.
        this.iconLeft.setTag(null);
        this.iconRight.setTag(null);
        this.mContainer = (ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        this.iconCenter.setTag(null);
        this.iconEnd.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.dateText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new PositionClickListener(this, 1);
        // Schedules the first full bind, so the click listener and the item-based views are set
        // even before any variable arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flags instead of ORing them: 0x20 alone is enough because every mask
        // tested in executeBindings includes it.
        synchronized(this) {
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
        // Registers the new item as local field 0 so its whole-object notifications reach
        // onMatchChanged; passing null drops the previous registration.
        updateRegistration(0, Match);
        this.item = Match;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setPresenter(@Nullable Navigator Presenter) {
        // Stored in the inherited viewModel field without an observer; 0x10 appears in no view
        // mask, so the presenter is only read when a click arrives, in onItemClick.
        this.viewModel = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 is the item, 1 the playable flag, 2 the
        // subtitle field and 3 the play-state field; returning true makes the base class schedule
        // a rebind.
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
        // Only whole-object notifications (BR._all) mark the item dirty; a single-property id
        // returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 1, the item's playable ObservableBoolean, by marking 0x2.
     */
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
     * Handles local field 2, the subtitle field registered in executeBindings, by marking 0x4.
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
    /**
     * Handles local field 3, the item's play-state field, by marking 0x8.
     */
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
            // Snapshots and clears the flags in one locked step, so a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaItemViewModel2 item = this.item;
        Navigator presenter = this.viewModel;
        String leftImageUrl = null;
        String title = null;
        String date = null;
        String rightImageUrl = null;
        String time = null;
        CharSequence subtitle = null;
        boolean hasTitle = false;
        boolean hasDate = false;
        boolean onNow = false;
        boolean notOnNow = false;
        // 0x2f is the union of the input masks below; when only 0x10 is pending, nothing is read
        // from the item.
        if ((dirtyFlags & 0x2fL) != 0) {
            // 0x21 means the item was replaced or everything was invalidated; a null item leaves
            // all the strings null, which hides the title and status views.
            if ((dirtyFlags & 0x21L) != 0) {
                if (item != null) {
                    leftImageUrl = item.getPrimaryTeamPictureId();
                    title = item.getTitle();
                    date = item.getDate();
                    rightImageUrl = item.getSecondaryTeamPictureId();
                    time = item.getTime();
                }
                hasTitle = title != null;
                hasDate = date != null;
            }
            // The subtitle field is registered again on each pass, so a new item's field replaces
            // the old observer in slot 2.
            if ((dirtyFlags & 0x25L) != 0) {
                ObservableField<CharSequence> subtitleField = item != null ? item.getSubtitleText() : null;
                updateRegistration(2, subtitleField);
                if (subtitleField != null) {
                    subtitle = subtitleField.get();
                }
            }
            // 0x2b is 0x20|0x8|0x2|0x1, so a playable-flag change also reruns this block; a null
            // item or field gives a null status, which counts as not ON_NOW.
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
                // This value is only used under the 0x29 mask that guards iconCenter below; when
                // only 0x2 is pending it stays false, but iconCenter is then left as it was.
                notOnNow = (dirtyFlags & 0x29L) != 0 && status != EventState.ON_NOW;
            }
        }
        boolean playable = false;
        // The playable flag is read and observed only for ON_NOW; for any other status, slot 1
        // keeps whatever registration it already had.
        if ((dirtyFlags & 0x80L) != 0) {
            ObservableBoolean playableField = item != null ? item.getPlayable() : null;
            updateRegistration(1, playableField);
            if (playableField != null) {
                playable = playableField.get();
            }
        }
        long statusDirty = dirtyFlags & 0x2bL;
        // Parsed as (statusDirty != 0 && onNow) ? playable : false; for example, ON_NOW with
        // playable true gives true, and any other status gives false.
        boolean showIconEnd = statusDirty != 0 && onNow ? playable : false;
        if ((dirtyFlags & 0x21L) != 0) {
            mBindingComponent.getImageBindingAdapter().loadSparkImage(this.iconLeft, leftImageUrl, null, false, false);
            mBindingComponent.getImageBindingAdapter().loadSparkImage(this.iconRight, rightImageUrl, null, false, false);
            TextViewBindingAdapter.setText(this.titleText, title);
            ViewBindingAdapters.setVisible(this.titleText, hasTitle);
            // Whenever 0x1 or 0x20 is set, the subtitle setText below runs after this call, so the
            // order of these two steps decides what the subtitle finally shows.
            ScheduleTextBindingAdapters.setFormatLiveScheduleText(this.subtitleText, item);
            TextViewBindingAdapter.setText(this.dateText, date);
            TextViewBindingAdapter.setText(this.timeText, time);
            // statusText visibility follows whether a date is present, not the play state.
            ViewBindingAdapters.setVisible(this.statusText, hasDate);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener is attached only on a full invalidate, which happens once after
            // construction unless invalidateAll is called again.
            this.mContainer.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            ViewBindingAdapters.setVisible(this.iconCenter, notOnNow);
        }
        if (statusDirty != 0) {
            ViewBindingAdapters.setVisible(this.iconEnd, showIconEnd);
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
