/*
 * Binds a media card layout: a click on the card passes the item to the Navigator, and both the
 * Navigator and the MediaItemViewModel2 are handed down to an included content binding. The
 * setters record what changed as bits in mDirtyFlags (0x1 item, 0x2 navigator, 0x4 full refresh)
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * pushes only the affected values. The item is observed, so a whole-object change on it marks it
 * dirty again. The nested binding is refreshed, given the lifecycle owner and executed along with
 * this one.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;

public class ItemMediaCardBinding extends BaseItemMediaCardBinding implements nz.co.brisatra.listener.PositionClickListener.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: slot 0 is the root ConstraintLayout and slot 1 is the card, into
        // which item_media_card_content is included as slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, 
            new String[] {"item_media_card_content"},
            new int[] {2},
            new int[] {R.layout.item_media_card_content});
        sViewsWithIds = null;
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final nz.co.brisatra.databinding.MediaCardContentBinding mboundView2;
    private final android.view.View.OnClickListener mCallback1;

    public ItemMediaCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMediaCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, id 0, used for the item registered in setItem.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[1]
            );
        this.cardView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (nz.co.brisatra.databinding.MediaCardContentBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        setRootTag(root);
        // Clicks go through PositionClickListener with id 1, which calls back into onItemClick
        // below.
        mCallback1 = new nz.co.brisatra.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them, leaving only the full-refresh
                // bit. That bit is in every mask in executeBindings, so the click listener,
                // navigator and item are all bound again.
                mDirtyFlags = 0x4L;
        }
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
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
            setItem((nz.co.brisatra.config.model.MediaItemViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(nz.co.brisatra.view.helper.Navigator ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    public void setItem(nz.co.brisatra.config.model.MediaItemViewModel2 Item) {
        // Registering under id 0 moves observation to the new item, so its change notifications
        // reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged((nz.co.brisatra.config.model.MediaItemViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(nz.co.brisatra.config.model.MediaItemViewModel2 Item, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change marks the item dirty. A change to a single property
            // returns false and triggers no rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so setters called during binding set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nz.co.brisatra.view.helper.Navigator viewModel = mViewModel;
        nz.co.brisatra.config.model.MediaItemViewModel2 item = mItem;
        if ((dirtyFlags & 0x4L) != 0) {
            this.cardView.setOnClickListener(mCallback1);
        }
        // 0x6 is the navigator bit or the full-refresh bit, and 0x5 below is the item bit or full
        // refresh. Example: after setItem alone the flags are 0x1, so only the item is passed
        // down.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView2.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView2.setItem(item);
        }
        executeBindingsOn(mboundView2);
    }

    @Override
    public final void onItemClick(int viewHolderPosition, android.view.View view) {
        nz.co.brisatra.view.helper.Navigator viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        nz.co.brisatra.config.model.MediaItemViewModel2 item = mItem;

        // With no Navigator set the click is ignored; the item is passed on even when it is null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.playMediaItem(view, item);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll overwrites it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
