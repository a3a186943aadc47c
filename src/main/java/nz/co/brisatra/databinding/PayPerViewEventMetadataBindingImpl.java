/*
 * Fills the pay-per-view event card from a CountdownMediaCardViewModel: its title, subtitle,
 * countdown parts, price and countdown flag go to text views and a status container, and the same
 * model goes to an included badge_status binding. setThumbnailInfo and change callbacks set bits
 * in mDirtyFlags and request a rebind. executeBindings then takes the bits and re-reads every
 * field through read, which also moves each observation slot onto the current model's field,
 * before running the header's own bindings. The EventViewModel and Navigator setters only store
 * their values without scheduling a rebind, and the watch button reads the EventViewModel when it
 * is clicked.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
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
import nz.co.brisatra.player.EventViewModel;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;

/**
 * Binds the pay_per_view_event_metadata layout: the event's status badge, title, subtitle, price
 * and countdown (days, hours, minutes, seconds), and the watch button that opens the player.
 */
public class PayPerViewEventMetadataBindingImpl extends PayPerViewEventMetadataBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * No view is found by id alone; every bound view is tagged.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // There are 29 slots: 0-27 are tagged views, and 28 is the included badge_status binding
        // inside the root, slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(0, new String[] {"badge_status"}, new int[] {28}, new int[] {R.layout.badge_status});
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View.OnClickListener mCallback1;

    public PayPerViewEventMetadataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private PayPerViewEventMetadataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 observes thumbnailInfo, slots 1 to 7 its countdown, price and subtitle fields.
        super(bindingComponent, root, 8
        , (DualFrameTextBinding) bindings[28]
        , (Button) bindings[1]
        , (Barrier) bindings[2]
        , (View) bindings[3]
        , (ImageView) bindings[4]
        , (ImageView) bindings[5]
        , (ImageView) bindings[6]
        , (ConstraintLayout) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (ConstraintLayout) bindings[10]
        , (ImageView) bindings[11]
        , (TextView) bindings[12]
        , (ConstraintLayout) bindings[13]
        , (ConstraintLayout) bindings[14]
        , (ConstraintLayout) bindings[15]
        , (ImageView) bindings[16]
        , (TextView) bindings[17]
        , (TextView) bindings[18]
        , (TextView) bindings[19]
        , (TextView) bindings[20]
        , (TextView) bindings[21]
        , (TextView) bindings[22]
        , (TextView) bindings[23]
        , (TextView) bindings[24]
        , (TextView) bindings[25]
        , (TextView) bindings[26]
        , (TextView) bindings[27]
        );
        setContainedBinding(this.headerBinding);
        // The root layout, slot 0, is kept here because the parent binding is not given it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionButton.setTag(null);
        this.barrier.setTag(null);
        this.divider.setTag(null);
        this.logoLeft.setTag(null);
        this.logoRight.setTag(null);
        this.logoCenter.setTag(null);
        this.statusContainer.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailsContainer.setTag(null);
        this.detailsIcon.setTag(null);
        this.detailsText.setTag(null);
        this.bottomContainer.setTag(null);
        this.bottomFrame.setTag(null);
        this.trailingContainer.setTag(null);
        this.trailingIcon.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        this.labelFive.setTag(null);
        this.labelSix.setTag(null);
        this.labelSeven.setTag(null);
        this.labelEight.setTag(null);
        this.labelNine.setTag(null);
        this.valueText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // Created once and attached to the watch button only on a full rebind.
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is in the 0x13, 0x11 and 0x10 masks, so a full invalidate re-reads every field,
            // passes the model to the header and attaches the listener.
            mDirtyFlags = 0x10L;
        }
        // The header is invalidated too, so it rebinds fully when executeBindingsOn runs.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are also pending while only the header has unapplied changes.
        return headerBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.item maps to setThumbnailInfo, BR.presenter to setEventModel and BR.viewModel to
        // setMetadataModel; any other id returns false.
        if (BR.item == variableId) {
            setThumbnailInfo((CountdownMediaCardViewModel) variable);
        }
        else if (BR.presenter == variableId) {
            setEventModel((Navigator) variable);
        }
        else if (BR.viewModel == variableId) {
            setMetadataModel((EventViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setThumbnailInfo(@Nullable CountdownMediaCardViewModel ThumbnailInfo) {
        // Slot 0 follows the model itself, and a null model drops that observer.
        updateRegistration(0, ThumbnailInfo);
        this.mThumbnailInfo = ThumbnailInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setMetadataModel(@Nullable EventViewModel MetadataModel) {
        // Read only by the watch button when it is clicked.
        this.mMetadataModel = MetadataModel;
    }

    @Override
    public void setEventModel(@Nullable Navigator EventModel) {
        // No view reads the navigator.
        this.mEventModel = EventModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included header on the same lifecycle owner as this binding.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only notifications with field id 0, the whole-object id, count; a property-specific id
        // from the model is ignored.
        if (fieldId != 0) {
            return false;
        }
        // For example, a change to the hours field in slot 3 sets 0x2. The next pass then re-reads
        // every field but does not pass the model to the header again, since that needs 0x1 or
        // 0x10.
        synchronized(this) {
            // Slot 0 is the model itself; any other slot is one of its observable fields.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    /**
     * Moves the given slot onto field and returns its current value as text. A null field
     * unregisters the slot and yields null, and so does a null value.
     */
    private String read(int localFieldId, ObservableField<?> field) {
        updateRegistration(localFieldId, field);
        Object value = field != null ? field.get() : null;
        return value != null ? value.toString() : null;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CountdownMediaCardViewModel thumbnailInfo = mThumbnailInfo;
        String title = null;
        String subtitle = null;
        String days = null;
        String hours = null;
        String minutes = null;
        String seconds = null;
        String price = null;
        boolean countdownVisible = false;

        // The mask 0x13 is model, fields and full rebind, so every field is re-read together,
        // whichever one changed.
        if ((dirtyFlags & 0x13L) != 0) {
            if (thumbnailInfo != null) {
                // The title comes from a plain getter with no slot, so it is refreshed only when
                // some other bit triggers this block.
                title = thumbnailInfo.getTitle();
            }
            subtitle = read(1, thumbnailInfo != null ? thumbnailInfo.getSubtitle() : null);
            days = read(2, thumbnailInfo != null ? thumbnailInfo.getDaysText() : null);
            hours = read(3, thumbnailInfo != null ? thumbnailInfo.getHoursText() : null);
            minutes = read(4, thumbnailInfo != null ? thumbnailInfo.getMinutesText() : null);
            seconds = read(5, thumbnailInfo != null ? thumbnailInfo.getSecondsText() : null);
            price = read(6, thumbnailInfo != null ? thumbnailInfo.getPriceText() : null);
            ObservableBoolean visible = thumbnailInfo != null ? thumbnailInfo.getCountdownVisible() : null;
            updateRegistration(7, visible);
            // With no model or no flag, the countdown container is gone.
            countdownVisible = visible != null && visible.get();
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.headerBinding.setModel(thumbnailInfo);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            // labelOne to labelFour get days, hours, minutes and seconds; the other labels are not
            // bound here.
            TextViewBindingAdapter.setText(this.labelOne, days);
            TextViewBindingAdapter.setText(this.labelTwo, hours);
            TextViewBindingAdapter.setText(this.labelThree, minutes);
            TextViewBindingAdapter.setText(this.labelFour, seconds);
            TextViewBindingAdapter.setText(this.valueText, price);
            ViewBindingAdapters.setVisibleOrGone(this.statusContainer, countdownVisible);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.actionButton.setOnClickListener(mCallback1);
        }
        // Runs the header's pending bindings in this same pass, after its model was set above.
        executeBindingsOn(headerBinding);
    }

    @Override
    public final void onItemClick(int position, View view) {
        EventViewModel metadataModel = mMetadataModel;
        // The position is ignored, and with no EventViewModel set the click does nothing.
        if (metadataModel != null) {
            metadataModel.openPlayer(view);
        }
    }

    // dirty flags: 0x1 thumbnailInfo, 0x2 its observable fields, 0x10 initial bind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
