/*
 * Binds a single TextView to a HeaderViewModel's title. setItem marks bit 0x2 and requests a
 * rebind, invalidateAll sets the all bit 0x4, and executeBindings applies the title when either
 * bit is pending. The Navigator passed through setViewModel is only stored.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import nz.co.brisatra.BR;

public class TitleTextBinding extends TitleTextBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public TitleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot only, the root TextView, with no includes and no id-only views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TitleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable slots, so onFieldChange always returns false and changes inside the
        // item never trigger a rebind on their own.
        super(bindingComponent, root, 0
                ,(android.widget.TextView) bindings[0]
        );
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending flags with 0x4, which the 0x6 mask in executeBindings includes.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setViewModel((nz.co.brisatra.view.helper.Navigator) variable);
        }
        else if (BR.item == variableId) {
            setItem((nz.co.brisatra.config.model.HeaderViewModel) variable);
        }
        else {
            variableSet = false;
        } 
        return variableSet;
    }

    /**
     * Stores the Navigator in the inherited handler field without dirtying or rebinding.
     */
    public void setViewModel(nz.co.brisatra.view.helper.Navigator ViewModel) {
        this.handler = ViewModel;
    }

    /**
     * Writes the inherited item field that executeBindings reads. A null item sets the title to
     * null.
     */
    public void setItem(nz.co.brisatra.config.model.HeaderViewModel Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
        // Snapshots and clears under the lock, so a setItem during the bind is applied in the next
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        nz.co.brisatra.config.model.HeaderViewModel item = this.item;

        if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }
    /* flag mapping
        flag 1 (0x2L): item
        flag 2 (0x4L): all
    flag mapping end*/
}
