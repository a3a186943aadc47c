/*
 * Binds the pay-per-view header layout, with the root in slot 0 and the subtitle, found by id, in
 * slot 1. setVariable accepts a Navigator and a HeaderViewModel but only stores them.
 * executeBindings writes to no view and just clears the dirty bits.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.HeaderViewModel;
import nz.co.brisatra.view.helper.Navigator;

public class PptHeaderBinding extends ItemPpvHeaderBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.ppt_header_subtitle, 1);
    }

    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    public PptHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private PptHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field ids: nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-rebind bit. Its only effect is that hasPendingBindings reports true
            // until executeBindings runs.
            this.mDirtyFlags = 4;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setClickHandler((Navigator) variable);
        } else if (BR.item == variableId) {
            setHeaderItem((HeaderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickHandler(Navigator clickHandler) {
        // Stored only; no dirty bit is set and no rebind is requested.
        this.clickHandler = clickHandler;
    }

    public void setHeaderItem(HeaderViewModel headerItem) {
        this.headerItem = headerItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass, since no view depends on the variables.
            this.mDirtyFlags = 0;
        }
    }
}
