/*
 * Binds the channels screen: a SwipeRefreshLayout's spinner and refresh gesture are wired to a
 * ChannelsViewModel. setViewModel records the model and sets a dirty bit. executeBindings then
 * reads viewModel.getLoading(), re-registers that ObservableBoolean as observed field 1, and
 * pushes its value into swipeRefresh.setRefreshing. A later change to the boolean arrives through
 * onFieldChange, sets bit 0x2, and triggers another pass. Dirty bits are 0x1 for the view model,
 * 0x2 for the loading flag and 0x4 for a full invalidate. They are read and cleared under the
 * binding's own lock.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;

public class ChannelsFragmentBinding extends ChannelsFragmentBinding2 implements nz.co.brisatra.listener.PositionRefreshListener.OnPositionRefreshListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Binding slot 2 holds the RecyclerView. mapBindings fills slot 0 with the root
        // ConstraintLayout and slot 1 with the SwipeRefreshLayout, for 3 slots in all.
        sViewsWithIds.put(R.id.channels_recycler, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // view listeners
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback7;

    public ChannelsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChannelsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 covers the view model (field 0) and its loading
        // ObservableBoolean (field 1). These ids must match the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // Clears the view tags that marked these views for mapBindings. setRootTag then stores
        // this binding on the root.
        this.swipeRefresh.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new nz.co.brisatra.listener.PositionRefreshListener(this, 1);
        // The mDirtyFlags initializer runs before this constructor body, so this call replaces the
        // all-ones value with the single 0x4 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4. It passes both 0x7 checks in executeBindings and also the 0x4
                // check that attaches the refresh listener.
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
        // Only BR.viewModel is accepted. Any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        // 37: viewModel variable id
        if (BR.viewModel == variableId) {
            setViewModel((nz.co.brisatra.home.rails.ChannelsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable nz.co.brisatra.home.rails.ChannelsViewModel ViewModel) {
        // Moves the observation slot 0 registration to the new model, or clears it when the model
        // is null.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((nz.co.brisatra.home.rails.ChannelsViewModel) object, fieldId);
            case 1 :
                return onChangeRefreshing((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(nz.co.brisatra.home.rails.ChannelsViewModel ViewModel, int fieldId) {
        // Only a BR._all notification marks the binding dirty. Notifications for single properties
        // are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshing(androidx.databinding.ObservableBoolean Refreshing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        java.lang.Boolean refreshing = null;
        nz.co.brisatra.home.rails.ChannelsViewModel viewModel = this.mViewModel;
        androidx.databinding.ObservableBoolean loading = null;

        // Mask 0x7 covers all three bits. For example, a new view model sets 0x1: loading is
        // re-read and re-registered, but the listener is not re-attached because bit 0x4 is clear.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    loading = viewModel.getLoading();
                }
                // Registering null when there is no view model or no loading field drops any
                // observer left on a previous ObservableBoolean.
                updateRegistration(1, loading);


                if (loading != null) {
                    // read viewModel.loading.get()
                    refreshing = loading.get();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.swipeRefresh.setOnRefreshListener(mCallback7);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // safeUnbox turns a null refreshing value, from a missing model or loading field, into
            // false, so the spinner stops.
            this.swipeRefresh.setRefreshing(androidx.databinding.ViewDataBinding.safeUnbox(refreshing));
        }
    }
    // callback impls
    @Override
    public final void onPositionRefresh(int position) {

        // viewModel
        nz.co.brisatra.home.rails.ChannelsViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The position argument is ignored. A refresh request with no view model bound does
        // nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.refreshChannels();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
