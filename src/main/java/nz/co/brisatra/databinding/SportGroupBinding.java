/*
 * Binds a sport-group card from a ListSection, loading an image from the section's subtitle string
 * and setting its title text. Nothing is observed, so the views change only when setSportGroup or
 * invalidateAll sets a dirty bit and executeBindings runs. The recycler and container are exposed
 * to callers but are not populated by this binding.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.view.adapter.AppBindingComponent;

public class SportGroupBinding extends SportGroupBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The container and recycler have ids but no expressions and sit in slots 3 and 4. The
        // card root, image and title take slots 0 to 2.
        sViewsWithIds.put(R.id.frameLayout, 3);
        sViewsWithIds.put(R.id.recycler_sport_group, 4);
    }

    private final androidx.cardview.widget.CardView card;
    private long mDirtyFlags = -1L;

    public SportGroupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SportGroupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        // Throws at construction without an AppBindingComponent, which the image load in
        // executeBindings needs.
        ensureBindingComponentIsNotNull(AppBindingComponent.class);
        this.image.setTag(null);
        this.card = (androidx.cardview.widget.CardView) bindings[0];
        this.card.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending flags with 0x4, the all bit contained in the 0x6 mask.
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

    /**
     * BR.presenter takes the Navigator and BR.item takes the ListSection. Other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setViewModel((nz.co.brisatra.view.helper.Navigator) variable);
        }
        else if (BR.item == variableId) {
            setSportGroup((nz.co.brisatra.model2.ListSection) variable);
        }
        else {
            variableSet = false;
        } 
        return variableSet;
    }

    /**
     * Only stores the Navigator: no dirty bit, no notification and no rebind, since no expression
     * here reads it.
     */
    public void setViewModel(nz.co.brisatra.view.helper.Navigator ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Sets 0x2 and schedules a rebind. A null section blanks the title and passes a null image
     * source.
     */
    public void setSportGroup(nz.co.brisatra.model2.ListSection SportGroup) {
        this.mSportGroup = SportGroup;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sportGroupPicture = null;
        java.lang.String sportGroupTitle = null;
        nz.co.brisatra.model2.ListSection sportGroup = mSportGroup;

        // Example: after setSportGroup the flags are 0x2, and 0x2 & 0x6 is nonzero, so the title
        // and subtitle are read and then applied below.
        if ((dirtyFlags & 0x6L) != 0) {

                if (sportGroup != null) {
                    // read sportGroup.title
                    sportGroupTitle = sportGroup.getTitle();
                    sportGroupPicture = sportGroup.getSubtitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.image, sportGroupPicture, null, false, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, sportGroupTitle);
        }
    }
    /* flag mapping
        flag 1 (0x2L): sportGroup
        flag 2 (0x4L): all
    flag mapping end*/
}
