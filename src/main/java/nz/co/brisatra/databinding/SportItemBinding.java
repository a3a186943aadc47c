/*
 * Binds a sport-item row from a HeaderViewModel, loading its logo into the image and its title
 * into the text view. No field is observed, so the views refresh only after setItem or
 * invalidateAll sets a bit and executeBindings runs.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import nz.co.brisatra.config.model.HeaderViewModel;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.helper.Navigator;
import nz.co.brisatra.BR;

public class SportItemBinding extends SportItemBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No includes and no id-only views. The three slots are the root container, the image and
        // the text.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public SportItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SportItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // Throws at construction without an AppBindingComponent, which loadSparkImage needs.
        ensureBindingComponentIsNotNull(AppBindingComponent.class);
        this.container.setTag(null);
        this.image.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending flags with the all bit 0x4, which the 0x6 mask includes.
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
            setViewModel((Navigator) variable);
        }
        else if (BR.item == variableId) {
            setItem((HeaderViewModel) variable);
        }
        else {
            variableSet = false;
        } 
        return variableSet;
    }

    /**
     * Stores the Navigator only. It sets no dirty bit because no expression in executeBindings
     * reads it.
     */
    public void setViewModel(Navigator ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Sets 0x2 and requests a rebind. Later changes inside the same HeaderViewModel are not picked
     * up until setItem or invalidateAll runs again.
     */
    public void setItem(HeaderViewModel Item) {
        this.mItem = Item;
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
        synchronized (this) {
            // Snapshots and clears under the lock, so a set arriving mid-bind is applied in the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemLogo = null;
        nz.co.brisatra.config.model.HeaderViewModel item = mItem;
        java.lang.String itemTitle = null;

        // Reached for bit 0x2 or bit 0x4. A null item leaves the title and logo null, which blanks
        // the text and passes a null image source.
        if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.logo
                    itemLogo = item.getLogo();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.image, itemLogo, null, false, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, itemTitle);
        }
    }
    /* flag mapping
        flag 1 (0x2L): item
        flag 2 (0x4L): all
    flag mapping end*/
}
