/*
 * Keeps a pull-to-refresh list in step with a channel list model through three dirty bits. Three
 * events each set a bit and ask for a rebind: setting the model, a change reported for the whole
 * model, and a flip of the model's loading flag. executeBindings then snapshots the bits, re-reads
 * the loading flag, moves the slot-1 observer onto it and drives the spinner. A pull on the swipe
 * layout reaches onPositionRefresh, which asks whatever model is current at that moment to reload
 * its channels.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.listener.PositionRefreshListener;
import nz.co.brisatra.listener.PositionRefreshListener.OnPositionRefreshListener;
import nz.co.brisatra.home.rails.ChannelListViewModel;

/**
 * Binds a ChannelListViewModel to a swipe-to-refresh list and is the callback target for the
 * refresh listener, so a pull gesture calls back into onPositionRefresh.
 */
public class SportsFragmentBindingImpl extends SportsFragmentBinding implements OnPositionRefreshListener {

    /**
     * No included layouts, so mapBindings only resolves views that belong to this layout itself.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // sportsRecycler carries no binding expression and is found by id only. It takes slot 2,
        // with the root in slot 0 and the swipe layout in slot 1, which is why mapBindings is
        // given 3.
        sViewsWithIds.put(R.id.sportsRecycler, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    // listeners
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mRefreshListener;

    public SportsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views in an array indexed by
        // slot, which the private constructor then unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SportsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for listModel and 1 for its loading flag.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // mapBindings has already read the binding tags on the root and the swipe layout, so the
        // tags are cleared afterwards.
        this.mRootLayout.setTag(null);
        this.swipeRefresh.setTag(null);
        // Ties this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mRefreshListener = new PositionRefreshListener(this, 1);
        // Runs last so the first rebind sees every field set. It replaces the all-ones starting
        // value of mDirtyFlags, which the field initializer set before this body ran, with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 is enough for a full rebind because both 0x7 masks in
                // executeBindings include it. That pass also re-reads loading and attaches the
                // refresh listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed. For example, 0x2 stays set after the loading
            // flag flips until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable belongs to this layout. Any other id returns false, so the
        // caller knows the value was not taken.
        if (BR.viewModel == variableId) {
            setListModel((ChannelListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListModel(@Nullable ChannelListViewModel listModel) {
        // Register before storing the field so a property change on the new model (field 0) sets
        // 0x1. Passing null drops the observer on the previous model.
        updateRegistration(0, listModel);
        // Stored outside the lock. executeBindings copies the field into a local once, so a single
        // pass works with a single model.
        this.mListModel = listModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Slot ids match the updateRegistration calls: 0 is the model and 1 is its loading flag.
        // Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((ChannelListViewModel) object, fieldId);
            case 1 :
                return onRefreshingChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(ChannelListViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only whole-object notifications set 0x1. A change reported for a single named
            // property returns false and causes no rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onRefreshingChanged(ObservableBoolean isRefreshing, int fieldId) {
        switch (fieldId) {
            // ObservableBoolean's set reports BR._all, so every flip of the loading flag lands
            // here and sets 0x2.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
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
            // Snapshot and clear under the lock. A change arriving during the bind then sets a
            // fresh flag and requests another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            boolean loadingGetValue = false;
        ObservableBoolean loading = null;
        ChannelListViewModel listModel = mListModel;

        // With no model, loading stays null and the spinner is switched off (false).
        if ((dirtyFlags & 0x7L) != 0) {

                if (listModel != null) {
                    // read listModel.loading
                    loading = listModel.getLoading();
                }
                // Runs on every pass so the slot-1 observer always follows the current model's
                // loading flag. A replaced model's flag stops setting 0x2, and null unregisters
                // it.
                updateRegistration(1, loading);


                if (loading != null) {
                    // read listModel.loading.get()
                    loadingGetValue = loading.get();
                }
        }
        // The listener is attached only on the initial bind. Later model changes leave it in
        // place, and it reads mListModel when it fires.
        if ((dirtyFlags & 0x4L) != 0) {

            this.swipeRefresh.setOnRefreshListener(mRefreshListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any of the three bits, so a new model, a flag flip and the first bind all
            // update the spinner. For example, dirty 0x2 gives 0x2 & 0x7 = 0x2 and reaches this
            // call, but fails the 0x4 test above, so the listener is left alone.
            this.swipeRefresh.setRefreshing(loadingGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionRefresh(int retval){
        // Reads the model when the pull happens, not when it was bound. With no model bound the
        // pull does nothing.
        ChannelListViewModel listModel = mListModel;
        boolean listModelJavaLangObjectNull = false;

        listModelJavaLangObjectNull = (listModel) != (null);
        if (listModelJavaLangObjectNull) {




            // The flag above is true only when a model is bound. The retval from the listener is
            // not used, so every pull calls loadChannels with true.
            listModel.loadChannels(true);
        }
    }
    // dirty flags: 0x1 listModel, 0x2 listModel.loading, 0x4 refresh listener not yet bound
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
