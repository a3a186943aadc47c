/*
 * Wires the sport tabs layout: on a full pass it hands the tab layout and pager to
 * setupTabsWithPager. The presenter and tab model setters only store their values and register
 * nothing observable, so the only rebind comes from invalidateAll.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;

public class SportTabsBindingImpl extends SportTabsBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        // The pager has an id but no bound expression, so it is mapped here to index 2; the tab
        // layout (1) and root (0) have their tags set to null below.
        viewsWithIds.put(R.id.sportViewPager, 2);
    }

    public SportTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private SportTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.tabLayout.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only flag, and it gates the tab setup.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // BR.item maps to setTabModel. Neither setter sets a dirty bit or requests a rebind, and
        // no binding step reads either value.
        if (BR.presenter == variableId) {
            setPresenter((nz.co.brisatra.view.helper.Navigator) variable);
        }
        else if (BR.item == variableId) {
            setTabModel((nz.co.brisatra.config.model.ContentCollectionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(nz.co.brisatra.view.helper.Navigator Presenter) {
        this.mPresenter = Presenter;
    }
    public void setTabModel(nz.co.brisatra.config.model.ContentCollectionItem TabModel) {
        this.mTabModel = TabModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Set only by invalidateAll or the all-ones initial value, so the tabs are wired on a full
        // pass and not on each variable change.
        if ((dirtyFlags & 0x4L) != 0) {

            nz.co.brisatra.view.adapter.ViewBindingAdapters.setupTabsWithPager(this.tabLayout, this.viewPager);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 2 (0x4L): null
    flag mapping end*/
}
