/*
 * Binds the schedule screen to a ScheduleViewModel. It observes the view model in slot 1, its
 * loading LiveData in slot 0 and an ObservableBoolean from isLoading() in slot 2. Each change sets
 * a dirty bit, and executeBindings re-reads only the values whose masks match before showing the
 * loading layout and setting the refresh indicator. Click and swipe-refresh listeners are attached
 * once on full invalidation and call back into onItemClick and onPositionRefresh, which read the
 * current handler and view model at that moment.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.listener.PositionRefreshListener;
import nz.co.brisatra.view.helper.Navigator;
import nz.co.brisatra.home.rails.ScheduleViewModel;

/**
 * Dirty bits: 0x1 loading LiveData, 0x2 view model, 0x4 the ObservableBoolean from isLoading(),
 * 0x8 schedule handler, 0x10 full invalidation.
 */
public class ScheduleFragmentBindingImpl extends ScheduleFragmentBinding implements PositionClickListener.OnItemClickListener, PositionRefreshListener.OnPositionRefreshListener {
	
	@Nullable
	private static final IncludedLayouts includedLayouts = null;
	@Nullable
	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		// Slots 4 to 10 are found by id; slots 0 to 3 are the root and three views located through
		// binding tags.
		viewIds.put(R.id.collapsingAppBar, 4);
		viewIds.put(R.id.collapsingToolbar, 5);
		viewIds.put(R.id.updateBannerToolbar, 6);
		viewIds.put(R.id.scheduleSportsList, 7);
		viewIds.put(R.id.scheduleDatesList, 8);
		viewIds.put(R.id.scheduleRecycler, 9);
		viewIds.put(R.id.scheduleMoreContentText, 10);
	}
	// listeners
	private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback12;
	/**
	 * Attached to moreButton with position 2; onItemClick ignores the position, so the number only
	 * identifies the listener.
	 */
	private final android.view.View.OnClickListener mCallback10;
	
	public ScheduleFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Eleven slots in all: four tagged views and seven id-mapped ones.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIds));
	}
	private ScheduleFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Three local fields, matching the three cases in onFieldChange.
		super(bindingComponent, root, 3
			, (com.google.android.material.appbar.AppBarLayout) bindings[4]
			, (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
			, (nz.co.brisatra.util.NestedCoordinatorLayout) bindings[0]
			, (androidx.recyclerview.widget.RecyclerView) bindings[8]
			, (android.widget.Button) bindings[3]
			, (android.widget.TextView) bindings[10]
			, (android.widget.LinearLayout) bindings[2]
			, (androidx.recyclerview.widget.RecyclerView) bindings[9]
			, (androidx.recyclerview.widget.RecyclerView) bindings[7]
			, (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
			, (androidx.appcompat.widget.Toolbar) bindings[6]
			);
		this.coordinatorLayout.setTag(null);
		this.moreButton.setTag(null);
		this.loadingLayout.setTag(null);
		this.refreshLayout.setTag(null);
		setRootTag(root);
		// listeners
		mCallback12 = new PositionRefreshListener(this, 1);
		mCallback10 = new PositionClickListener(this, 2);
		// Sets 0x10 so the first pass attaches both listeners and reads every value.
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// 0x10 is part of every mask in executeBindings, so a full pass redoes every view.
			mDirtyFlags = 0x10L;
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
		// binding variable ids: 21 for the schedule handler, 37 for the view model
		if (BR.presenter == variableId) {
			setScheduleHandler((nz.co.brisatra.view.helper.Navigator) variable);
		}
		else if (BR.viewModel == variableId) {
			setViewModel((ScheduleViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}
	
	@Override
	public void setScheduleHandler(@Nullable Navigator ScheduleHandler) {
		this.mScheduleHandler = ScheduleHandler;
		synchronized(this) {
			// No mask in executeBindings includes 0x8, so a new handler changes no view;
			// onItemClick reads mScheduleHandler when a click arrives.
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(BR.presenter);
		super.requestRebind();
	}
	
	@Override
	public void setViewModel(@Nullable ScheduleViewModel viewModel) {
		// Registers the view model in slot 1 before storing it, so a whole-object change from it
		// sets 0x2 and re-reads both flags; a null view model drops the previous registration.
		updateRegistration(1, viewModel);
		this.mViewModel = viewModel;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onLoadingChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
			case 1 :
				return onViewModelChanged((ScheduleViewModel) object, fieldId);
			case 2 :
				return onRefreshingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
		}
		return false;
	}
	// fieldId 0 means the whole observed object changed
	private boolean onLoadingChanged(MutableLiveData<java.lang.Boolean> Loading, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onViewModelChanged(ScheduleViewModel ViewModel, int fieldId) {
		// Only whole-object notifications count; a change reported for a single property of the
		// view model sets no bit.
		if (fieldId == BR._all) {
			synchronized(this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onRefreshingChanged(androidx.databinding.ObservableBoolean Refreshing, int fieldId) {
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
		nz.co.brisatra.view.helper.Navigator scheduleHandler = mScheduleHandler;
		MutableLiveData<java.lang.Boolean> viewModelLoadingGet = null;
		ScheduleViewModel viewModel = mViewModel;
		boolean viewModelLoadingGetBoolean = false;
		boolean viewModelRefreshingGetBoolean = false;
		androidx.databinding.ObservableBoolean viewModelRefreshingGet = null;
		
		
		// 0x17 covers every bit except the handler's; the inner masks then split the work.
		if ((dirtyFlags & 0x17L) != 0) {
			// Example: with only 0x4 set, 0x13 & 0x4 is zero, so loading is neither re-read nor
			// re-applied, while 0x16 & 0x4 is non-zero and only setRefreshing runs.
			if ((dirtyFlags & 0x13L) != 0) {
					
					if (viewModel != null) {
						// read viewModel.loading
						viewModelLoadingGet = viewModel.getLoading();
					}
					// Slot 0 follows the LiveData of the current view model; a null LiveData or
					// value leaves the flag false through safeUnbox.
					updateLiveDataRegistration(0, viewModelLoadingGet);
			
					if (viewModelLoadingGet != null) {
						// read viewModel.loading.getValue()
						viewModelLoadingGetBoolean = ViewDataBinding.safeUnbox(viewModelLoadingGet.getValue());
					}
			}
			if ((dirtyFlags & 0x16L) != 0) {
					
					if (viewModel != null) {
						// read viewModel.refreshing
						viewModelRefreshingGet = viewModel.isLoading();
					}
					// Slot 2 follows the ObservableBoolean returned by isLoading(); get() yields a
					// primitive, so no unboxing is needed.
					updateRegistration(2, viewModelRefreshingGet);
			
					if (viewModelRefreshingGet != null) {
						// read viewModel.refreshing.get()
						viewModelRefreshingGetBoolean = viewModelRefreshingGet.get();
					}
			}
		}
		// Attached once; the callbacks read mViewModel and mScheduleHandler when fired, so later
		// setter calls need no new listeners.
		if ((dirtyFlags & 0x10L) != 0) {
			
			this.moreButton.setOnClickListener(mCallback10);
			this.refreshLayout.setOnRefreshListener(mCallback12);
		}
		if ((dirtyFlags & 0x13L) != 0) {
			
			nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.loadingLayout, viewModelLoadingGetBoolean);
		}
		if ((dirtyFlags & 0x16L) != 0) {
			
			// A null view model sets false, since the flag keeps its default.
			this.refreshLayout.setRefreshing(viewModelRefreshingGetBoolean);
		}
	}
	@Override
	public final void onItemClick(int position, android.view.View caller) {
		boolean scheduleHandlerNull = false;
		// scheduleHandler
		nz.co.brisatra.view.helper.Navigator scheduleHandler = mScheduleHandler;
		
		boolean viewModelNull = false;
		
		// viewModel
		ScheduleViewModel viewModel = mViewModel;
		
		scheduleHandlerNull = (scheduleHandler) != (null);
		viewModelNull = (viewModel) != (null);
		// Both handler and view model must be set, otherwise the click is dropped; the selected
		// game is read from the view model at click time.
		if((scheduleHandlerNull) && (viewModelNull)) {
				// scheduleHandler.handleItemClick(caller, viewModel.getMoreContent())
				scheduleHandler.openSportsCategory(caller, viewModel.getSelectedGame());
		}
	}
	@Override
	public final void onPositionRefresh(int position) {
		boolean viewModelNull = false;
		// viewModel
		ScheduleViewModel viewModel = mViewModel;
		
		viewModelNull = (viewModel) != (null);
		// A swipe with no view model set triggers no refresh; the position argument is ignored.
		if(viewModelNull) {
				// viewModel.refresh()
				viewModel.refresh();
		}
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;
}
