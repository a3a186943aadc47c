/*
 * Shows a HeaderViewModel's title and results in two text views. Setting the model or invalidating
 * raises a dirty bit and requests a rebind. executeBindings later takes and clears the bits under
 * the lock and copies both strings into the views. The model is only read, never observed, so
 * edits made inside it show up only after setItemModel is called again.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import nz.co.brisatra.BR;

public class ScheduleInfoBindingImpl extends ScheduleInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ScheduleInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots from the layout's binding tags: 0 is the root layout, 1
        // the title text and 2 the subtitle text. There are no includes and no views found by id
        // alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ScheduleInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is registered for change callbacks, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. Together with 0x1 from setItemModel it forms the
                // 0x3 mask that executeBindings checks.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItemModel((nz.co.brisatra.config.model.HeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemModel(@Nullable nz.co.brisatra.config.model.HeaderViewModel ItemModel) {
        this.mItemModel = ItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the same lock means a setter running during this
            // pass leaves its bit for the next pass, rather than having it wiped unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nz.co.brisatra.config.model.HeaderViewModel itemModel = mItemModel;
        java.lang.String itemModelTitle = null;
        java.lang.String itemModelResults = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both strings stay null, so both views are given null text. For
                // example, after setItemModel(null) the dirty value is 0x1, 0x1 & 0x3 is non-zero,
                // and both texts are cleared.
                if (itemModel != null) {
                    // read itemModel.title
                    itemModelTitle = itemModel.getTitle();
                    // read itemModel.results
                    itemModelResults = itemModel.getResults();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemModelResults);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
