/*
 * Loads a category item's image URL into the layout's single ImageView. setItem sets bit 0x2 and
 * requests a rebind, and invalidateAll sets 0x4. executeBindings acts on either bit and loads the
 * image through the binding component's image adapter with no transform. The navigator is stored
 * but not read by any binding or listener here.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import nz.co.brisatra.BR;

public class ImageBindingImpl extends nz.co.brisatra.databinding.ImageBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views, so mapBindings finds only the one bound view.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: the item is not observed, so changes inside it appear only after
        // setItem or invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[0]
            );
        // Needed because executeBindings loads the image through mBindingComponent.
        ensureBindingComponentIsNotNull(nz.co.brisatra.view.adapter.AppBindingComponent.class);
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.presenter == variableId) {
            setClickHandler((nz.co.brisatra.view.helper.Navigator) variable);
        }
        else if (BR.item == variableId) {
            setItem((nz.co.brisatra.config.model.CategoryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler without setting a dirty bit or requesting a rebind; nothing in this
     * binding reads it.
     */
    public void setClickHandler(nz.co.brisatra.view.helper.Navigator ClickHandler) {
        this.mClickHandler = ClickHandler;
    }
    public void setItem(nz.co.brisatra.config.model.CategoryItem Item) {
        this.mItem = Item;
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImage = null;
        nz.co.brisatra.config.model.CategoryItem item = mItem;

        // The mask 0x6 covers an item change or a full invalidate. For example, setItem(null)
        // leaves itemImage null, and loadSparkImage receives a null URL.
        if ((dirtyFlags & 0x6L) != 0) {



                if (item != null) {
                    // read item.image
                    itemImage = item.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // Unlike the hero banner, no transform string is passed.
                mBindingComponent.getImageBindingAdapter().loadSparkImage(this.imageView, itemImage, null, false, false);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
