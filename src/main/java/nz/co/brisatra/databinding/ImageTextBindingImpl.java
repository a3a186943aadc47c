/*
 * Binds a category item's image and title into an image-text layout and makes its root layout
 * clickable. Bit 0x1 marks the navigator, 0x2 the item and 0x4 a full invalidate. executeBindings
 * refreshes the image and text when the item or full bit is set, and attaches the root click
 * listener only on a full invalidate. Clicks go to onItemClick, which reads the current navigator
 * and item at click time and asks the navigator to open the category.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import nz.co.brisatra.BR;

public class ImageTextBindingImpl extends nz.co.brisatra.databinding.ImageTextBinding implements nz.co.brisatra.listener.PositionClickListener.OnItemClickListener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener mRootClickCallback;

    public ImageTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImageTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so changes inside the item are not observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ensureBindingComponentIsNotNull(nz.co.brisatra.view.adapter.AppBindingComponent.class);
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mRootClickCallback = new nz.co.brisatra.listener.PositionClickListener(this, 1);
        // Sets 0x4, so the first pass attaches the click listener. Later passes triggered only by
        // setItem or setClickHandler skip that step.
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

    public void setClickHandler(nz.co.brisatra.view.helper.Navigator ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Neither mask in executeBindings (0x6 and 0x4) includes 0x1. The handler is read only
            // when a click happens, so this bit only forces an otherwise empty pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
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
        nz.co.brisatra.view.helper.Navigator clickHandler = mClickHandler;
        java.lang.String itemImage = null;
        nz.co.brisatra.config.model.CategoryItem item = mItem;
        java.lang.String itemTitle = null;

        // Item or full invalidate. For example, setItem(null) leaves the title and image URL null,
        // so the text view is emptied and loadSparkImage receives a null URL.
        if ((dirtyFlags & 0x6L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.image
                    itemImage = item.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                mBindingComponent.getImageBindingAdapter().loadSparkImage(this.imageView, itemImage, null, false, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, itemTitle);
        }
        // Runs on a full invalidate only. The listener looks up the handler on each click, so it
        // does not need re-attaching when the handler changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(mRootClickCallback);
        }
    }


    /**
     * Does nothing when no handler is set. The item is passed as it stands, even if null.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        // item
        nz.co.brisatra.config.model.CategoryItem item = mItem;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        nz.co.brisatra.view.helper.Navigator clickHandler = mClickHandler;



        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.openSportCategory(view, item);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
