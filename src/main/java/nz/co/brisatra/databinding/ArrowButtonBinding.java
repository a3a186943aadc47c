/*
 * Binds a navigator and a MediaItemViewModel2 to an arrow-button layout and keeps the label text
 * in step with the model's title. Setters and observable callbacks only OR bits into mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits under the lock and
 * writes only the views whose bits are set. Bit 0x1 marks a label-source change and bit 0x4 a full
 * invalidation, so mask 0x5 covers both.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.view.helper.Navigator;

public class ArrowButtonBinding extends ArrowButtonBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the ImageView found by the arrowButton id into binding slot 2, although no layout
        // expression writes to it.
        sViewsWithIds.put(R.id.arrowButton, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ArrowButtonBinding(DataBindingComponent bindingComponent, View root) {
        // The three slots hold the root ConstraintLayout at 0, labelView at 1 and arrowButton at
        // 2, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ArrowButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot is reserved; setLabelSource uses it to watch the label source through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        // Construction ends with dirty bits 0x4, so the first executeBindings sets labelView's
        // text even before any label source is given; with no source the text is set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed, because 0x4 alone already passes the
                // only mask executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits executeBindings never tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setViewData((Navigator) variable);
        }
        else if (BR.item == variableId) {
            setLabelSource((nz.co.brisatra.config.model.MediaItemViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the navigator: no dirty bit is set, no rebind is requested, and executeBindings
     * never reads this field.
     */
    public void setViewData(Navigator viewData) {
        this.viewData = viewData;
    }
    public void setLabelSource(nz.co.brisatra.config.model.MediaItemViewModel2 LabelSource) {
        // Registering slot 0 before the field changes stops observing the previous label source
        // and starts observing the new one (null just stops), so later changes to it arrive
        // through onFieldChange.
        updateRegistration(0, LabelSource);
        this.labelSource = LabelSource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLabelChanged((nz.co.brisatra.config.model.MediaItemViewModel2) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification marks the label dirty; a change to one named property returns
     * false and leaves the flags alone.
     */
    private boolean onLabelChanged(nz.co.brisatra.config.model.MediaItemViewModel2 Label, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            // Copying and zeroing the flags in one locked step means a change made while views are
            // being written sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String labelSourceTitle = null;
        nz.co.brisatra.config.model.MediaItemViewModel2 labelSource = this.labelSource;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null label source the title stays null, so the label text is cleared
                // rather than left over from the previous item.
                if (labelSource != null) {
                    // read labelSource.title
                    labelSourceTitle = labelSource.getTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, labelSourceTitle);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
