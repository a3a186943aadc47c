/*
 * Binds the schedule filter dialog without observing any field. Its only view work is attaching
 * one click listener to the FrameLayout on a full invalidation. That listener is a
 * PositionClickListener built with position 1 and calls back into onItemClick. onItemClick
 * forwards to whatever dismiss handler is stored at the moment of the click.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.view.schedule.ScheduleFilterDialogFragment;
import nz.co.brisatra.schedule2.ScheduleViewModel;

public class ScheduleFilterDialogBindingAltImpl extends ScheduleFilterDialogBinding implements PositionClickListener.OnItemClickListener {
	
	@Nullable
	private static final IncludedLayouts includedLayouts = null;
	@Nullable
	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		// Slots 2 to 4 are found by id; slots 0 and 1 hold the root and the FrameLayout, filled
		// from their binding tags.
		viewIds.put(R.id.schedule_filter_title, 2);
		viewIds.put(R.id.schedule_filter_close, 3);
		viewIds.put(R.id.schedule_filter_recycler, 4);
	}
	// views
	@NonNull
	private final ConstraintLayout rootLayout;
	@NonNull
	private final android.widget.FrameLayout mboundView1;
	// listeners
	private final android.view.View.OnClickListener mCallback9;
	
	public ScheduleFilterDialogBindingAltImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Five slots in all: the root, the FrameLayout and the three id-mapped views.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
	}
	private ScheduleFilterDialogBindingAltImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Zero local fields: nothing is observed, which is why onFieldChange always returns false.
		super(bindingComponent, root, 0
			, (android.widget.ImageView) bindings[3]
			, (androidx.recyclerview.widget.RecyclerView) bindings[4]
			, (android.widget.TextView) bindings[2]
			);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.mboundView1 = (android.widget.FrameLayout) bindings[1];
		this.mboundView1.setTag(null);
		setRootTag(root);
		// listeners
		mCallback9 = new PositionClickListener(this, 1);
		// Sets 0x4 so the first pass attaches the click listener.
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// 0x4 means full invalidation and is the only bit executeBindings tests.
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
		// Ids other than BR.closeHandler and BR.viewModel are refused with false.
		boolean variableSet = true;
		// binding variable ids: 5 for the filter handler, 37 for the schedule filter
		if (BR.closeHandler == variableId) {
			setFilterHandler((ScheduleFilterDialogFragment.DismissListener) variable);
		}
		else if (BR.viewModel == variableId) {
			setScheduleFilter((ScheduleViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}
	
	@Override
	public void setFilterHandler(@Nullable ScheduleFilterDialogFragment.DismissListener FilterHandler) {
		// Setting 0x1 requests a rebind, but executeBindings acts only on 0x4, so a new handler
		// changes no view; it still takes effect because onItemClick reads mFilterHandler at click
		// time.
		this.mFilterHandler = FilterHandler;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.closeHandler);
		super.requestRebind();
	}
	
	@Override
	public void setScheduleFilter(@Nullable ScheduleViewModel scheduleFilter) {
		// Stores the reference only: no dirty bit, rebind or property notification follows.
		this.mScheduleFilter = scheduleFilter;
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
		return false;
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		ScheduleFilterDialogFragment.DismissListener filterHandler = mFilterHandler;
		// Example: on the first pass dirtyFlags is 0x4 and the listener is attached; after
		// setFilterHandler alone it is 0x1 and the test fails, so nothing runs.
		if ((dirtyFlags & 0x4L) != 0) {
			
			this.mboundView1.setOnClickListener(mCallback9);
		}
	}
	@Override
	public final void onItemClick(int position, android.view.View caller) {
		boolean filterHandlerNull = false;
		// filterHandler
		ScheduleFilterDialogFragment.DismissListener filterHandler = mFilterHandler;
		
		// A click before any handler is set is ignored; the position is not checked, since only
		// one listener feeds this method.
		filterHandlerNull = (filterHandler) != (null);
		if(filterHandlerNull) {
				// filterHandler.onDismissRequest()
				filterHandler.onDismissRequest();
		}
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;
}
