/*
 * Drives the search screen from a SearchViewModel and a nested service message binding.
 * setSearchViewModel registers the view model as local field 4, and executeBindings registers
 * three of its observables as fields 0 to 2. A change to any of them sets its dirty bit and
 * schedules a rebind that re-reads only the matching value. The message view model is only stored
 * and handed to the nested binding, whose pending work runs at the end of each pass here.
 * Invalidation, pending checks and the lifecycle owner are forwarded to it as well.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;

/**
 * Dirty bits: 0x1 loading, 0x2 noResultsMessage, 0x4 noResults, 0x8 included message binding, 0x10
 * searchViewModel, 0x20 messageViewModel, 0x40 invalidate-all.
 */
public class SearchActivityBindingImpl extends SearchActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 13 slots. The view in slot 1 (the results layout) contains an include tagged
        // service_message whose binding lands in slot 5. Slots 6 to 12 are views found only by id,
        // and 0 and 2 to 4 come from binding tags.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"service_message"},
            new int[] {5},
            new int[] {R.layout.service_message});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinator, 6);
        sViewsWithIds.put(R.id.app_bar, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.searchresultsSearchBox, 9);
        sViewsWithIds.put(R.id.searchNoresultsCheck, 10);
        sViewsWithIds.put(R.id.searchNoresultsTry, 11);
        sViewsWithIds.put(R.id.searchResults, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;

    public SearchActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SearchActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields match the onFieldChange indices 0 to 4. The casts must follow the slot
        // numbers above; for example, bindings[5] is a binding object, not a View.
        super(bindingComponent, root, 5
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.SearchView) bindings[9]
            , (nz.co.brisatra.databinding.ServiceMessageBinding) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.searchResultsLayout.setTag(null);
        // Makes serviceMessage a child binding of this one, so its state can be driven from here.
        setContainedBinding(this.serviceMessage);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // The child keeps its own dirty bits, so a full refresh here must invalidate it separately
        // to redraw the message view too.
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
        // The child's pending work counts as pending here because it runs from this binding's
        // executeBindings through executeBindingsOn.
        if (serviceMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.serviceMessageViewmodel backs setMessageViewModel and BR.viewmodel backs
        // setSearchViewModel. Other ids return false.
        if (BR.serviceMessageViewmodel == variableId) {
            setMessageViewModel((nz.co.brisatra.config2.ServiceMessageViewModel) variable);
        }
        else if (BR.viewmodel == variableId) {
            setSearchViewModel((nz.co.brisatra.feature.search.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageViewModel(@Nullable nz.co.brisatra.config2.ServiceMessageViewModel MessageViewModel) {
        // Not registered, so changes inside the message view model do not trigger a pass here. The
        // reference only moves to the child when mask 0x60 matches.
        this.mMessageViewModel = MessageViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.serviceMessageViewmodel);
        super.requestRebind();
    }
    @Override
    public void setSearchViewModel(@Nullable nz.co.brisatra.feature.search.SearchViewModel SearchViewModel) {
        // Replacing the view model drops the listener on the old one. A whole-object notification
        // then sets 0x10, which every read mask includes.
        updateRegistration(4, SearchViewModel);
        this.mSearchViewModel = SearchViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the child binding follows the same lifecycle owner as this one.
        serviceMessage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLayoutVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onQueryChanged((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onNoResultsVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onMessageChanged((nz.co.brisatra.databinding.ServiceMessageBinding) object, fieldId);
            case 4 :
                return onSearchViewModelChanged((nz.co.brisatra.feature.search.SearchViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onLayoutVisibleChanged(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 only matches mask 0x51, so just the loading panel's visibility is
                    // redone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onQueryChanged(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 only matches mask 0x52, so just the no-results message text is
                    // redone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onNoResultsVisibleChanged(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 only matches mask 0x54, so just the no-results row's visibility is
                    // redone.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onMessageChanged(nz.co.brisatra.databinding.ServiceMessageBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onSearchViewModelChanged(nz.co.brisatra.feature.search.SearchViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
        nz.co.brisatra.config2.ServiceMessageViewModel messageViewModel = mMessageViewModel;
        androidx.databinding.ObservableBoolean searchViewModelLoading = null;
        nz.co.brisatra.feature.search.SearchViewModel searchViewModel = mSearchViewModel;
        androidx.databinding.ObservableField<java.lang.CharSequence> searchViewModelNoResultsMessage = null;
        androidx.databinding.ObservableBoolean searchViewModelNoResults = null;
        boolean searchViewModelNoResultsGet = false;
        java.lang.CharSequence searchViewModelNoResultsMessageGet = null;
        boolean searchViewModelLoadingGet = false;

        // 0x57 is invalidate-all, the view model bit and the three field bits. It excludes 0x8 and
        // 0x20, so a message-only change skips every read below.
        if ((dirtyFlags & 0x57L) != 0) {


                // Trace: loading becomes true and field 0 sets 0x1. Here 0x1 & 0x51 is non-zero,
                // so getLoading() is re-read and registered again and loadingGet becomes true.
                // Masks 0x52 and 0x54 miss, so the message text and the no-results row stay as
                // they were.
                if ((dirtyFlags & 0x51L) != 0) {
                        if (searchViewModel != null) {
                            // read searchViewModel.loading
                            searchViewModelLoading = searchViewModel.getLoading();
                        }
                        else {
                            searchViewModelLoading = null;
                        }
                        // Re-registering on each matching pass keeps field 0 tied to the object
                        // the current view model returns. A null releases the listener on the
                        // earlier one.
                        updateRegistration(0, searchViewModelLoading);


                        if (searchViewModelLoading != null) {
                            // read searchViewModel.loading.get()
                            searchViewModelLoadingGet = searchViewModelLoading.get();
                        }
                }
                if ((dirtyFlags & 0x52L) != 0) {
                        if (searchViewModel != null) {
                            // read searchViewModel.noResultsMessage
                            searchViewModelNoResultsMessage = searchViewModel.getNoResultsMessage();
                        }
                        else {
                            searchViewModelNoResultsMessage = null;
                        }
                        // Field 1 watches an ObservableField of CharSequence; its change callback
                        // sets 0x2.
                        updateRegistration(1, searchViewModelNoResultsMessage);


                        if (searchViewModelNoResultsMessage != null) {
                            // read searchViewModel.noResultsMessage.get()
                            searchViewModelNoResultsMessageGet = searchViewModelNoResultsMessage.get();
                        }
                }
                if ((dirtyFlags & 0x54L) != 0) {
                        if (searchViewModel != null) {
                            // read searchViewModel.noResults
                            searchViewModelNoResults = searchViewModel.getNoResults();
                        }
                        else {
                            searchViewModelNoResults = null;
                        }
                        updateRegistration(2, searchViewModelNoResults);


                        if (searchViewModelNoResults != null) {
                            // read searchViewModel.noResults.get()
                            searchViewModelNoResultsGet = searchViewModelNoResults.get();
                        }
                }
        }
        if ((dirtyFlags & 0x54L) != 0) {

            // The no-results row follows the noResults flag, which is false when there is no view
            // model.
            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.mboundView2, searchViewModelNoResultsGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, searchViewModelNoResultsMessageGet);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // mboundView4 is shown while loading is true.
            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.mboundView4, searchViewModelLoadingGet);
        }
        // 0x60 matches a new message view model or invalidate-all, and then the reference is
        // pushed into the child.
        if ((dirtyFlags & 0x60L) != 0) {

            this.serviceMessage.setViewModel(messageViewModel);
        }
        // Runs the child's pending bindings inside this pass, so message and search views update
        // together. It runs on every pass, whatever bits were set here.
        executeBindingsOn(serviceMessage);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
