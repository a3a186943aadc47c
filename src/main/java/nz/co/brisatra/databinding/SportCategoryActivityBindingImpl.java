/*
 * Connects a CategoryViewModel's loading flag and a ServiceMessageViewModel to the sport category
 * screen. The category's loading state decides whether the list or the frame container is shown.
 * The service-message view model is forwarded to the included service-message binding, and a full
 * pass turns off user swiping on the pager. Dirty bits collect changes from the setters and the
 * three observed slots; executeBindings consumes them and ends by running the included binding's
 * pending work. invalidateAll, hasPendingBindings and setLifecycleOwner also reach into that
 * included binding so the two stay in step.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;

/**
 * Bits: 0x1 category, 0x2 category.loading, 0x4 serviceMessage, 0x10 viewModel, 0x20 setup. Bit
 * 0x8 is unused.
 */
public class SportCategoryActivityBindingImpl extends SportCategoryActivityBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // IncludedLayouts(9) matches the 9-entry bindings array; setIncludes on index 0 records
        // that the root holds the service_message layout, whose binding is placed at index 4.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        includes.setIncludes(0, 
            new String[] {"service_message"},
            new int[] {4},
            new int[] {nz.co.brisatra.R.layout.service_message});
        viewsWithIds = new android.util.SparseIntArray();
        // Views with ids but no bound expressions take indices 5 to 8; indices 1 to 3 are the
        // list, container and pager bound below.
        viewsWithIds.put(R.id.collapsingAppBar, 5);
        viewsWithIds.put(R.id.collapsingToolbar, 6);
        viewsWithIds.put(R.id.updateBannerToolbar, 7);
        viewsWithIds.put(R.id.textSportNameUnCollapsed, 8);
    }

    public SportCategoryActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    private SportCategoryActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 is the category, 1 its loading flag and 2 the included
        // service-message binding.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (nz.co.brisatra.databinding.ServiceMessageBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            );
        this.coordinator.setTag(null);
        // Links the included binding to this one as its containing binding.
        setContainedBinding(this.serviceMessage);
        this.recyclerView.setTag(null);
        this.container.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 marks a full pass. It falls inside the 0x23 mask, so the category-driven
                // views rebind too, and the pager setup runs only when it is set.
                mDirtyFlags = 0x20L;
        }
        // The included binding keeps its own dirty bits, so it is invalidated separately.
        serviceMessage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change pending only in the included binding still counts as pending here.
        if (serviceMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The variable ids differ from the setter names: BR.item feeds setCategory and
        // BR.serviceMessageViewmodel feeds setViewModel.
        if (BR.item == variableId) {
            setCategory((nz.co.brisatra.config.model.CategoryViewModel) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((nz.co.brisatra.view.helper.Navigator) variable);
        }
        else if (BR.serviceMessageViewmodel == variableId) {
            setViewModel((nz.co.brisatra.config2.ServiceMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(nz.co.brisatra.config.model.CategoryViewModel Category) {
        // The category is observed in slot 0 before it is stored, so a later whole-object change
        // it reports sets bit 0x1 through onChangeCategory.
        updateRegistration(0, Category);
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setPresenter(nz.co.brisatra.view.helper.Navigator Presenter) {
        // The presenter is only stored: no dirty bit or rebind follows, and executeBindings never
        // reads mPresenter.
        this.mPresenter = Presenter;
    }
    @Override
    public void setViewModel(nz.co.brisatra.config2.ServiceMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is inside the 0x30 mask, so the next pass hands this view model to the included
            // binding.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.serviceMessageViewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner is passed on to the included binding, which holds its own.
        serviceMessage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCategory((nz.co.brisatra.config.model.CategoryViewModel) object, fieldId);
            case 1 :
                return onChangeCategoryLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                // Slot 2 is the included binding; a whole-object change there sets 0x4, which
                // keeps hasPendingBindings true, and every pass ends by running that binding.
                return onChangeButton((nz.co.brisatra.databinding.ServiceMessageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCategory(nz.co.brisatra.config.model.CategoryViewModel Category, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCategoryLoading(androidx.databinding.ObservableBoolean CategoryLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButton(nz.co.brisatra.databinding.ServiceMessageBinding Button, int fieldId) {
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
            // Snapshot and reset share one lock, so bits set while this pass runs survive into the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nz.co.brisatra.config.model.CategoryViewModel category = mCategory;
        androidx.databinding.ObservableBoolean categoryLoading = null;
        nz.co.brisatra.config2.ServiceMessageViewModel viewModel = mViewModel;
        boolean categoryLoadingGet = false;
        boolean categoryLoadingGetNot = false;

        // 0x23 is category 0x1, loading 0x2 and setup 0x20.
        if ((dirtyFlags & 0x23L) != 0) {

                    // With no category, categoryLoading stays null, categoryLoadingGet stays false
                    // and its negation is true.
                    if (category != null) {
                        // read category.loading
                        categoryLoading = category.getLoading();
                    }
                    // Moves slot 1 to the loading flag of the current category, so replacing the
                    // category also changes which flag is observed.
                    updateRegistration(1, categoryLoading);


                    if (categoryLoading != null) {
                        // read category.loading.get()
                        categoryLoadingGet = categoryLoading.get();
                    }
                    // read !category.loading.get()
                    categoryLoadingGetNot = !categoryLoadingGet;
        }
        // 0x30 is the view model bit 0x10 plus the full-pass bit 0x20.
        if ((dirtyFlags & 0x30L) != 0) {

            this.serviceMessage.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // Example: loading true gives categoryLoadingGet true and categoryLoadingGetNot false,
            // so the container receives true and the list false; loading false swaps them.
            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.recyclerView, categoryLoadingGetNot);
            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.container, categoryLoadingGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The argument is a constant, so it is applied only on a full pass.
            this.viewPager.setUserInputEnabled(false);
        }
        // Runs the included binding's pending bindings at the end of every pass, whatever bits
        // were set.
        executeBindingsOn(serviceMessage);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): category.loading
        flag 2 (0x4L): serviceMessage
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
