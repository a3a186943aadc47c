/*
 * Binds a single TextView to a HeaderViewModel. The model's styled title fills the text, and a
 * schedule-date formatter is applied to the view with the whole model. The title observable is
 * watched in slot 0, so a title change reapplies only the text. Setting a new model, or a full
 * rebind, applies both the text and the formatter. The presenter is stored, but no view update
 * depends on it.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nz.co.brisatra.config.model.HeaderViewModel;
import nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;
import nz.co.brisatra.BR;

public class SummaryBinding extends TextBinding2 {
	private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
	private static final SparseIntArray sparseIncludes = null;
	
	// variables
	private long dirtyFlags = -1;
	
	public SummaryBinding(DataBindingComponent bindingComponent, View root) {
		// One binding slot: the root itself is the TextView.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, sparseIncludes));
	}
	
	private SummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1, (TextView) bindings[0]);
		this.textView.setTag(null);
		this.setRootTag(root);
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Bits: 0x1 title observable, 0x4 new model, 0x8 full rebind. This replaces the
			// initial -1.
			dirtyFlags = 0x8L;
		}
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if(dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		if(BR.presenter == variableId) {
			setViewModel((Navigator) variable);
		}
		else if(BR.item == variableId) {
			setSummary((HeaderViewModel) variable);
		}
		else {
			return false;
		}
		return true;
	}
	
	public void setViewModel(Navigator viewModel) {
		// Stores the handler without marking anything dirty or requesting a rebind, since
		// executeBindings never reads it.
		this.mClickHandler = viewModel;
	}
	
	public void setSummary(HeaderViewModel summary) {
		this.mModel = summary;
		synchronized(this) {
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(BR.item);
		super.requestRebind();
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch(localFieldId) {
			case 0:
				return onSummaryChanged((ObservableField<CharSequence>) object, fieldId);
		}
		return false;
	}
	
	private boolean onSummaryChanged(ObservableField<CharSequence> object, int fieldId) {
		if(fieldId == BR._all) {
			synchronized(this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		ObservableField<CharSequence> summaryTitleObservable = null;
		HeaderViewModel summary = this.mModel;
		CharSequence summaryTitle = null;
		// 0xd covers title, model and full rebind. A null model or title observable clears slot 0
		// and leaves the text null.
		if((dirtyFlags & 0xdL) != 0) {
			if(summary != null) {
				// read summary.styledTitle
				summaryTitleObservable = summary.getStyledTitle();
			}
			updateRegistration(0, summaryTitleObservable);
			if(summaryTitleObservable != null) {
				// read summary.styledTitle.get()
				summaryTitle = summaryTitleObservable.get();
			}
		}
		if((dirtyFlags & 0xdL) != 0) {
			TextViewBindingAdapter.setText(this.textView, summaryTitle);
		}
		// 0xc leaves out the title bit, so the formatter runs only for a new model or a full
		// rebind. When both steps run, it is applied after setText.
		if((dirtyFlags & 0xcL) != 0) {
			ScheduleTextBindingAdapters.setFormatSportScheduleDate(this.textView, summary);
		}
	}
}
