/*
 * Binds an HveViewModel to the tablet event overlay layout. The model's current event supplies the
 * headline, time and description text and controls whether the overlay root is shown; the
 * observable from getImageUrl supplies the icon, and the two buttons route clicks back to the
 * model. Setters and observable callbacks only OR bits into mDirtyFlags and call requestRebind,
 * and executeBindings then consumes those bits and updates only the matching views. The bits are
 * 0x1 for a current-event change, 0x2 for an image URL change, 0x4 for a new model and 0x8 for a
 * full refresh; masks 0xd and 0xe select the event and image halves.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.HighVolumeEventsItem;
import nz.co.brisatra.config.model.HveViewModel;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;

public class HighVolumeEventOverlayTabletBinding extends EventControlsBinding implements PositionClickListener.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the overlay layout to slot 7 and the guideline to slot 8 of the nine-slot array from
     * mapBindings; these views carry ids but no expressions.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.highVolumeEventLayout, 7);
        sViewsWithIds.put(R.id.guideline1, 8);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Position 1 listener; executeBindings puts it on the positive button and puts mCallback4
     * (position 2) on the negative button.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;

    public HighVolumeEventOverlayTabletBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private HighVolumeEventOverlayTabletBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The buttons come from slots 5 (positive) and 6 (negative), and the guideline and
        // container from slots 8 and 7, matching sViewsWithIds. The 2 is the count of observable
        // slots handled by onFieldChange.
        super(bindingComponent, root, 2
                , (Button) bindings[5]
                , (Button) bindings[6]
                , (Guideline) bindings[8]
                , (ConstraintLayout) bindings[7]
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // executeBindings calls mBindingComponent.getImageBindingAdapter(), so a component of this
        // type must be present from the start.
        ensureBindingComponentIsNotNull(AppBindingComponent.class);
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 1);
        mCallback4 = new PositionClickListener(this, 2);
        // Overwrites the all-ones initial mDirtyFlags with 0x8 and schedules the first pass, which
        // attaches the listeners and reads the whole model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than viewModel is rejected with false; a value that is not an HveViewModel
        // fails the cast.
        if (BR.viewModel == variableId) {
            setItem((HveViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable HveViewModel Item) {
        this.mItem = Item;
        synchronized (this) {
            // 0x4 falls in both 0xd and 0xe, so a new model refreshes the event text and the icon
            // together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the current-event observable and slot 1 the image URL observable, as
        // registered in executeBindings; other slots report no change.
        switch (localFieldId) {
            case 0:
                return onChangeItemCurrentItem((ObservableField<HighVolumeEventsItem>) object, fieldId);
            case 1:
                return onChangeItemTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemCurrentItem(ObservableField<HighVolumeEventsItem> ItemCurrentItem, int fieldId) {
        // Only BR._all sets the bit; any other property id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemTitle(ObservableField<String> ItemTitle, int fieldId) {
        if (fieldId == BR._all) {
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
            // Reading and zeroing the flags under the lock means bits set by a change during this
            // pass survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemTitleNotNull = false;
        HveViewModel item = mItem;
        boolean hasEvent = false;
        String itemTitleGet = null;
        String itemCurrentItemValuePresentationText = null;
        String itemCurrentItemValueEventTime = null;
        String itemCurrentItemValueEventName = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // For example, setting a model gives 0x4, which matches both 0xd and 0xe. An image URL
            // change alone gives 0x2, which matches only 0xe, so the texts and overlay visibility
            // stay as they were.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<HighVolumeEventsItem> itemCurrentItem = null;
                if (item != null) {
                    // read item.currentItem
                    itemCurrentItem = item.getCurrentItem();
                }
                // Re-points slot 0 at the current model's observable, so changes on a replaced
                // model no longer trigger rebinds.
                updateRegistration(0, itemCurrentItem);

                HighVolumeEventsItem itemCurrentItemValue = null;
                if (itemCurrentItem != null) {
                    // read item.currentItem.get()
                    itemCurrentItemValue = itemCurrentItem.get();
                }
                if (itemCurrentItemValue != null) {
                    itemCurrentItemValuePresentationText = itemCurrentItemValue.getHeadline();
                    itemCurrentItemValueEventTime = itemCurrentItemValue.getTimeDescription();
                    itemCurrentItemValueEventName = itemCurrentItemValue.getEventDescription();
                }
                hasEvent = itemCurrentItemValue != null;
            }

            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> itemTitle = null;
                if (item != null) {
                    // read item.title
                    itemTitle = item.getImageUrl();
                }
                updateRegistration(1, itemTitle);

                if (itemTitle != null) {
                    // read item.title.get()
                    itemTitleGet = itemTitle.get();
                }
                if (itemTitleGet != null) {
                    itemTitleNotNull = true;
                }
            }
        }
        // Only a full refresh wires the buttons; the listeners read mItem when clicked, so a model
        // change needs no rewiring.
        if ((dirtyFlags & 0x8L) != 0) {
            this.negativeButton.setOnClickListener(mCallback4);
            this.positiveButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // With a null URL the icon is hidden, and loadSparkImage still receives the null.
            ViewBindingAdapters.setVisibleOrGone(this.icon, itemTitleNotNull);
            mBindingComponent.getImageBindingAdapter().loadSparkImage(this.icon, itemTitleGet, (java.lang.String) null
            , false, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Without a current event the root is gone and all three texts are set to null.
            ViewBindingAdapters.setVisibleOrGone(this.rootLayout, hasEvent);
            TextViewBindingAdapter.setText(this.titleText, itemCurrentItemValuePresentationText);
            TextViewBindingAdapter.setText(this.subtitleText, itemCurrentItemValueEventTime);
            TextViewBindingAdapter.setText(this.detailText, itemCurrentItemValueEventName);
        }
    }

    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        HveViewModel item = mItem;
        boolean itemJavaLangObjectNull = false;

        itemJavaLangObjectNull = (item) != (null);
        // The negative button holds position 2 and calls emitHomepage, and the positive button
        // holds position 1 and calls fetchMedia. Nothing happens when mItem is null or for any
        // other position.
        if (itemJavaLangObjectNull) { switch(callbackArg_0) {
            case 1: {
                item.fetchMedia();
                break;
            }
            case 2: {
                item.emitHomepage();
                break;
            }
        } }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
