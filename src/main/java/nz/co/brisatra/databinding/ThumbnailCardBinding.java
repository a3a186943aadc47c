/*
 * Binds a ContentItem into a thumbnail card. The image URL goes to the inherited imageView and the
 * title to a text view, and tapping the card calls the Navigator's openSportCategoryDetail with
 * the item. The class extends CardItemBinding2 and uses that class's imageView, cardView, mItem
 * and mViewState members. The setters set dirty bits and request a rebind, and executeBindings
 * clears the bits under the lock and updates only the affected views.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.BR;

public class ThumbnailCardBinding extends CardItemBinding2 implements nz.co.brisatra.listener.PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The inner layout in slot 3 is located by resource id and is passed to super without clearing
     * its tag, while slots 0 to 2 are found by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(nz.co.brisatra.R.id.inner_constraint_layout, 3);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * The bits are 0x1 for the Navigator, 0x2 for the item and 0x4 for a full rebind. The
     * constructor's invalidateAll replaces the initial all-set value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ThumbnailCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Slot order is 0 card view, 1 image, 2 title text, 3 inner layout. The 0 passed to super
     * means no observable slots are tracked.
     */
    private ThumbnailCardBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root0, final Object[] bindings) {
        super(bindingComponent, root0, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        // Throws without a binding component, which executeBindings needs for its image adapter.
        ensureBindingComponentIsNotNull(nz.co.brisatra.view.adapter.AppBindingComponent.class);
        this.imageView.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.cardView.setTag(null);
        setRootTag(root0);
        // listeners
        mCallback2 = new PositionClickListener(this, 1);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.presenter sets the Navigator and BR.item sets the ContentItem, and any other id
        // returns false.
        if (BR.presenter == variableId) {
            setViewModel((nz.co.brisatra.view.helper.Navigator) variable);
        }
        else if (BR.item == variableId) {
            setItem((nz.co.brisatra.config.model.ContentItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable nz.co.brisatra.view.helper.Navigator ViewModel) {
        // Stored in the inherited mViewState field. The 0x1 bit matches no view mask, so only
        // clicks see the change.
        this.mViewState = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    public void setItem(@Nullable nz.co.brisatra.config.model.ContentItem Item) {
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
        // viewModel
        nz.co.brisatra.view.helper.Navigator viewModel = mViewState;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        nz.co.brisatra.config.model.ContentItem item = mItem;
        // item.title
        java.lang.String itemTitle = null;
        // item.imageUrl
        java.lang.String itemImageUrl = null;

        itemJavaLangObjectNull = (item) != (null);
        // Mask 0x6 means an item change or a full rebind. For example, setItem(null) sets 0x2, the
        // null check fails, and both the image adapter and the title receive null.
        if ((dirtyFlags & 0x6L) != 0 && itemJavaLangObjectNull) {
            itemTitle = item.getTitle();
            itemImageUrl = item.getImageUrl();
        }

        if ((dirtyFlags & 0x6L) != 0) {
            this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.imageView, itemImageUrl, null, false, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemTitle);
        }
        // Only a full rebind, whether the first one or a later invalidateAll, attaches the click
        // listener.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cardView.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int i, android.view.View callbackArg_0) {
        // Position i is unused. Nothing happens when the Navigator is null, and a null item is
        // still passed to openSportCategoryDetail.
        nz.co.brisatra.view.helper.Navigator contentVmViewModelPlayVideoCardViewItem = mViewState;
        nz.co.brisatra.config.model.ContentItem contentVmViewModelPlayVideoCardViewItem1 = mItem;
        // viewModel != null
        boolean contentVmViewModelPlayVideoCardViewJavaLangObjectNull = false;

        contentVmViewModelPlayVideoCardViewJavaLangObjectNull = (contentVmViewModelPlayVideoCardViewItem) != (null);
        if (contentVmViewModelPlayVideoCardViewJavaLangObjectNull) {
            contentVmViewModelPlayVideoCardViewItem.openSportCategoryDetail(callbackArg_0, contentVmViewModelPlayVideoCardViewItem1);
        }
    }
}
