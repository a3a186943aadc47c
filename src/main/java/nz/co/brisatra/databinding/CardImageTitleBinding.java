/*
 * Binds a ContentItem into an image card. Its image URL, background drawable and title go into
 * three views, and a click on the card calls the Navigator's openSportCategoryDetail with that
 * item. The setters record which variable changed in mDirtyFlags and request a rebind.
 * executeBindings later copies and clears those flags under the instance lock and touches only the
 * views whose inputs changed. The click listener is attached during a full rebind and reads the
 * current variables when the click happens.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.BR;

public class CardImageTitleBinding extends CardImageBinding implements nz.co.brisatra.listener.PositionClickListener.OnItemClickListener {

    /**
     * Both are null, so mapBindings finds every one of the four views through its binding tag
     * rather than by resource id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView cardTitle;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * The bits are 0x1 for a Navigator change, 0x2 for an item change and 0x4 for a full rebind.
     * The value starts all-set until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public CardImageTitleBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Slot order from mapBindings is 0 card view, 1 container, 2 image, 3 title. The 0 passed to
     * super means no observable fields are tracked.
     */
    private CardImageTitleBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root0, final Object[] bindings) {
        super(bindingComponent, root0, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        // Throws if no component was supplied, because executeBindings calls that component's
        // image adapter.
        ensureBindingComponentIsNotNull(nz.co.brisatra.view.adapter.AppBindingComponent.class);
        this.cardImage.setTag(null);
        this.cardContainer.setTag(null);
        this.cardTitle = (android.widget.TextView) bindings[3];
        this.cardTitle.setTag(null);
        this.cardView.setTag(null);
        setRootTag(root0);
        // listeners
        mCallback2 = new PositionClickListener(this, 1);
        // Marks a full rebind so that the first executeBindings loads the item views and attaches
        // the click listener.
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
        this.mViewModel = ViewModel;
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
        nz.co.brisatra.view.helper.Navigator viewModel = mViewModel;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.background
        android.graphics.drawable.ColorDrawable itemBackground = null;
        // item.title
        java.lang.String itemTitle = null;
        // item
        nz.co.brisatra.config.model.ContentItem item = mItem;
        // item.imageUrl
        java.lang.String itemImageUrl = null;

        itemJavaLangObjectNull = (item) != (null);
        // Mask 0x6 means an item change or a full rebind. A Navigator-only change (0x1) matches
        // neither mask in this method, so no view is touched, and the Navigator is read only on
        // click. When item is null, the three values stay null and are passed to the adapters as
        // null.
        if ((dirtyFlags & 0x6L) != 0 && itemJavaLangObjectNull) {
            itemBackground = item.getBackground();
            itemTitle = item.getTitle();
            itemImageUrl = item.getImageUrl();
        }

        if ((dirtyFlags & 0x6L) != 0) {
            this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.cardImage, itemImageUrl, null, false, false);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.cardContainer, itemBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardTitle, itemTitle);
        }
        // Only a full rebind reattaches the listener, so setItem alone leaves the existing
        // listener in place: flags 0x2 give 0x2 & 0x4 = 0.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cardView.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int i, android.view.View callbackArg_0) {
        // The position argument i is ignored. With a null Navigator the click does nothing, while
        // a null item is still passed through.
        nz.co.brisatra.view.helper.Navigator contentVmViewModelPlayVideoCardViewItem = mViewModel;
        nz.co.brisatra.config.model.ContentItem contentVmViewModelPlayVideoCardViewItem1 = mItem;
        // viewModel != null
        boolean contentVmViewModelPlayVideoCardViewJavaLangObjectNull = false;

        contentVmViewModelPlayVideoCardViewJavaLangObjectNull = (contentVmViewModelPlayVideoCardViewItem) != (null);
        if (contentVmViewModelPlayVideoCardViewJavaLangObjectNull) {
            contentVmViewModelPlayVideoCardViewItem.openSportCategoryDetail(callbackArg_0, contentVmViewModelPlayVideoCardViewItem1);
        }
    }
}
