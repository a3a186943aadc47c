/*
 * Binds the content fragment. An HveViewModel's current item controls whether the refresh layout
 * is hidden and feeds the included overlay binding. The refresh gesture calls
 * RailsViewModel.refresh through onPositionRefresh. Dirty bits are 0x1 for the overlay, 0x2 for
 * the current item, 0x4 for the rails model, 0x8 for the page model and 0x10 for a full
 * invalidate. executeBindings reads and clears them under the binding's lock, re-registers
 * currentItem as observed field 1, and then runs the overlay's own pending bindings. Invalidation,
 * pending checks and the lifecycle owner are all forwarded to the overlay so that parent and child
 * stay in step.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.BR;

public class ContentFragmentBinding extends ContentBinding implements nz.co.brisatra.listener.PositionRefreshListener.OnPositionRefreshListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots. Slot 0 is the root, whose include of high_volume_event_overlay lands
        // in slot 2. Slot 1 is the refresh layout. Slots 3 and 4 hold the recycler and the
        // progress bar by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"high_volume_event_overlay"},
            new int[] {2},
            new int[] {nz.co.brisatra.R.layout.high_volume_event_overlay});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(nz.co.brisatra.R.id.recycler, 3);
        sViewsWithIds.put(nz.co.brisatra.R.id.content_progress, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // view listeners
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback7;

    public ContentFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ContentFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields 0 to 2 are the overlay, the current-item ObservableField and the rails view
        // model. These must match the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (ProgressBar) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (nz.co.brisatra.databinding.EventControlsBinding) bindings[2]
            , (RecyclerView) bindings[3]
            );
        this.refreshLayout.setTag(null);
        // Registers the overlay as a child binding of this one.
        setContainedBinding(this.contentOverlay);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new nz.co.brisatra.listener.PositionRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 lies inside every mask in executeBindings, so a full pass re-reads the
                // current item, attaches the refresh listener and sets the overlay's item.
                mDirtyFlags = 0x10L;
        }
        // The overlay keeps its own dirty state, so it has to be invalidated separately.
        contentOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work while the overlay still has unexecuted bindings, even when this
        // binding is clean.
        if (contentOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // BR.hveViewModel routes to the page model and BR.viewModel to the rails model. Any other
        // id returns false.
        boolean variableSet = true;
            // 9: pageViewModel variable id, 37: viewModel variable id
            if (BR.hveViewModel == variableId) {
                setPageViewModel((nz.co.brisatra.config.model.HveViewModel) variable);
            }
            else if (BR.viewModel == variableId) {
                setViewModel((nz.co.brisatra.home.rails.RailsViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setPageViewModel(@Nullable nz.co.brisatra.config.model.HveViewModel PageViewModel) {
        // The page model itself is not registered for observation. Only its currentItem field is
        // observed, and that registration happens in executeBindings.
        this.mPageViewModel = PageViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.hveViewModel);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable nz.co.brisatra.home.rails.RailsViewModel ViewModel) {
        // Observes the rails model in slot 2, or clears the slot when the model is null.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The overlay gets the same owner, so any LiveData it binds follows the fragment's
        // lifecycle.
        contentOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOverlay((nz.co.brisatra.databinding.EventControlsBinding) object, fieldId);
            case 1 :
                return onChangePageResource((androidx.databinding.ObservableField<nz.co.brisatra.config.HighVolumeEventsItem>) object, fieldId);
            case 2 :
                return onChangeViewModel((nz.co.brisatra.home.rails.RailsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOverlay(nz.co.brisatra.databinding.EventControlsBinding Overlay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePageResource(androidx.databinding.ObservableField<nz.co.brisatra.config.HighVolumeEventsItem> PageResource, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(nz.co.brisatra.home.rails.RailsViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nz.co.brisatra.config.model.HveViewModel pageViewModel = mPageViewModel;
        boolean pageResourceNullPageViewModelCurrentItem = false;
        androidx.databinding.ObservableField<nz.co.brisatra.config.HighVolumeEventsItem> pageViewModelCurrentItem = null;
        nz.co.brisatra.home.rails.RailsViewModel viewModel = mViewModel;

        // Mask 0x1a is invalidate, page model or current item. Swapping the page model moves the
        // slot 1 registration to the new model's currentItem, or to null.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (pageViewModel != null) {
                    // read pageViewModel.currentItem
                    pageViewModelCurrentItem = pageViewModel.getCurrentItem();
                }
                updateRegistration(1, pageViewModelCurrentItem);

                // true while the page view model holds an item
                if ((pageViewModelCurrentItem != null ? pageViewModelCurrentItem.get() : null) != null) {
                    // For example, if currentItem holds an item, this is true and setGoneIf
                    // receives true. A null model, field or item leaves it false.
                    pageResourceNullPageViewModelCurrentItem = true;
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                ViewBindingAdapters.setGoneIf(this.refreshLayout, pageResourceNullPageViewModelCurrentItem);
            }
        if ((dirtyFlags & 0x10L) != 0) {

            this.refreshLayout.setOnRefreshListener(mCallback7);
        }
        // Mask 0x18 means the overlay's item is reset only on a full invalidate or a new page
        // model, not when currentItem alone changes.
        if ((dirtyFlags & 0x18L) != 0) {

                this.contentOverlay.setItem(pageViewModel);
        }
        // Runs the overlay after this binding's own updates, so it sees the item that was just
        // set.
        executeBindingsOn(contentOverlay);
    }
    // callback impls
    @Override
    public final void onPositionRefresh(int position) {

        // viewModel
        nz.co.brisatra.home.rails.RailsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The position argument is ignored, and nothing happens while no rails model is bound.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.refresh();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
