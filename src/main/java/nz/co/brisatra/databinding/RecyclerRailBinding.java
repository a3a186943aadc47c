/*
 * Concrete binding for a layout whose root FrameLayout holds a RecyclerView. Its setters, called
 * directly or through setVariable, only store the presenter and the rail items in inherited
 * fields. They set no dirty bits and request no rebind, and executeBindings just clears the flags,
 * so no view content is driven by these values here.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.model.ExtendedItem;
import nz.co.brisatra.view.helper.Navigator;

public class RecyclerRailBinding extends RecyclerFragmentBinding {
    
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The RecyclerView has an id but no binding and takes slot 1; slot 0 is the root, which
        // gives the 2 slots mapBindings allocates.
        sViewsWithIds.put(R.id.recycler_rail, 1);
    }

    private long mDirtyFlags = -1;
    public RecyclerRailBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
                includedLayouts, sViewsWithIds));
    }

    private RecyclerRailBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Zero observable local fields, so onFieldChange is never handed an id to handle.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0]
                , (RecyclerView) bindings[1]
        );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit ever set; hasPendingBindings reports true until
                // executeBindings clears it.
                mDirtyFlags = 0x4L;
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
        // BR.item maps to setRailItems here; ids other than BR.presenter and BR.item return false.
        if (BR.presenter == variableId) {
            setPresenter((Navigator) variable);
        }
        else if (BR.item == variableId) {
            setRailItems((ExtendedItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable Navigator Presenter) {
        // Stores the value only; without a dirty bit or rebind request, no view changes in
        // response.
        this.mPresenter = Presenter;
    }
    public void setRailItems(@Nullable ExtendedItem RailItems) {
        this.mRailItems = RailItems;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags, which ends the pending state reported by hasPendingBindings;
            // nothing is bound.
            mDirtyFlags = 0;
        }
    }

}
