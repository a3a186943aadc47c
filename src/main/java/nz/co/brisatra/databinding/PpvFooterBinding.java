/*
 * Binds the pay-per-view footer layout. On a full rebind it fills the subtitle with a formatted
 * resource string, and otherwise it leaves the views alone. setVariable accepts a Navigator and a
 * HeaderViewModel, but the setters only store them and executeBindings reads neither, so the
 * footer text depends only on resources. Bit 4, set by invalidateAll, is the one bit that
 * executeBindings tests.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.HeaderViewModel;
import nz.co.brisatra.view.helper.Navigator;

public class PpvFooterBinding extends ItemPpvInfoBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.ppv_footer_title, 2);
    }

    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public PpvFooterBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root layout, 1 the subtitle and 2 the title, which VIEW_IDS finds
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private PpvFooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field ids, so nothing is observed and onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The subtitle is not in VIEW_IDS, so it is mapped by its tag; that tag is cleared here,
        // like the root's.
        this.subtitleView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Stored only: no dirty bit is set, so changing the handler never triggers a rebind.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The setters set no bits, so the text is written only after invalidateAll, including the
        // call in the constructor.
        if ((dirtyFlags & 4) != 0) {
            // The pay_per_view_footer_subtitle string is the format and ppv_web_endpoint is its
            // single argument, both read from the subtitle view's resources.
            TextViewBindingAdapter.setText(this.subtitleView,
                    String.format(this.subtitleView.getResources().getString(R.string.pay_per_view_footer_subtitle), this.subtitleView.getResources().getString(R.string.ppv_web_endpoint)));
        }
    }
}
