/*
 * Binds one schedule filter row to a ScheduleItem2 and a ScheduleFilterAdapter. The label shows
 * the item's title in a colour chosen by its selected flag, the primary image shows only when
 * selected, and the secondary image is loaded from the item's subtitle. Only the selected flag is
 * observed; the item and handler are plain fields that set dirty bits when replaced. A tap on the
 * row calls the adapter's onItemClicked with the current item.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.ScheduleFilterAdapter;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.schedule.ScheduleItem2;

public class ItemScheduleFilterBinding extends ScheduleItemBaseBinding implements PositionClickListener.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;
    /**
     * Pending-change bits: 1 the selected flag in slot 0, 2 the item, 4 the handler, 8 a full
     * rebind.
     */
    private long dirtyFlags;

    public ItemScheduleFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemScheduleFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the selected observable; index 3 is the primary image and
        // index 1 the secondary image.
        super(bindingComponent, root, 1, (ImageView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        // executeBindings calls the component's image adapter, so a missing AppBindingComponent
        // fails here at construction rather than on the first bind.
        ensureBindingComponentIsNotNull(AppBindingComponent.class);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryImage.setTag(null);
        this.secondaryImage.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setScheduleItem((ScheduleItem2) variable);
        } else if (BR.presenter == variableId) {
            setScheduleHandler((ScheduleFilterAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setScheduleItem(ScheduleItem2 ScheduleItem) {
        this.scheduleItem = ScheduleItem;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public void setScheduleHandler(ScheduleFilterAdapter ScheduleHandler) {
        // Bit 4 is in none of the masks in executeBindings, so a new handler changes no view;
        // onItemClick reads it at tap time.
        this.scheduleHandler = ScheduleHandler;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onEnabledChanged((ObservableBoolean) object, fieldId);
    }

    private boolean onEnabledChanged(ObservableBoolean selected, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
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
        ScheduleItem2 scheduleItem = this.scheduleItem;
        ScheduleFilterAdapter scheduleHandler = this.scheduleHandler;
        // 11 is selected, item or full rebind; title and subtitle also need the item or
        // full-rebind bit (mask 10), so a selection toggle alone only recolours the label and
        // shows or hides the primary image.
        long selectedDirty = dirtyFlags & 11;
        String subtitle = null;
        boolean imageVisible = false;
        int color;
        String title;
        boolean subtitleVisible;
        if (selectedDirty != 0) {
            ObservableBoolean selected = null;
            if (scheduleItem != null) {
                selected = scheduleItem.getSelected();
            }
            updateRegistration(0, selected);
            // A null item or null flag counts as not selected.
            boolean isSelected = selected != null ? selected.get() : false;
            if (selectedDirty != 0) {
                if (isSelected) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            // Selected rows use sparkAmazonite and others textColorPrimary, resolved against the
            // label's context.
            int colorPrimary0 = R.color.textColorPrimary;
            if (isSelected) {
                colorPrimary0 = R.color.sparkAmazonite;
            }
            color = getColorFromResource(this.label, colorPrimary0);
            if ((dirtyFlags & 10) != 0) {
                if (scheduleItem != null) {
                    title = scheduleItem.getTitle();
                    subtitle = scheduleItem.getSubtitle();
                } else {
                    title = null;
                }
                // The subtitle doubles as the image source: a null subtitle hides the secondary
                // image and passes null to loadSparkImage.
                subtitleVisible = subtitle != null;
            } else {
                title = null;
                subtitleVisible = false;
                subtitle = null;
            }
            imageVisible = isSelected;
        } else {
            title = null;
            subtitle = null;
            color = 0;
            subtitleVisible = false;
        }
        // Only a full rebind attaches the listener, since it never changes after construction.
        if ((dirtyFlags & 8) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 11) != 0) {
            ViewBindingAdapters.setVisible(this.primaryImage, imageVisible);
            this.label.setTextColor(color);
        }
        if ((dirtyFlags & 10) != 0) {
            ViewBindingAdapters.setVisible(this.secondaryImage, subtitleVisible);
            this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.secondaryImage, subtitle, null, false, false);
            TextViewBindingAdapter.setText(this.label, title);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // A null handler ignores the tap; a null item is still passed on.
        ScheduleFilterAdapter handler = this.scheduleHandler;
        ScheduleItem2 item = this.scheduleItem;
        boolean handlerNonNull = handler != null;
        if (handlerNonNull) {
            handler.onItemClicked(item);
        }
    }

    static {
        // This layout has no includes and no views bound by id alone.
        ViewDataBinding.IncludedLayouts includedLayouts = null;
        sIncludes = includedLayouts;
        sViewsWithIds = null;
    }
}
