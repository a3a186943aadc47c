/*
 * Drives a live event dialog from a PlayerViewModel. Setters and observer callbacks only set bits
 * in mDirtyFlags under the instance lock and request a rebind. executeBindings later swaps those
 * bits out and re-reads only the values whose masks match. It then re-registers observers on the
 * current liveEvent, event, loading and sportName objects and pushes the results into the buttons,
 * texts, image and loading views. Both buttons route clicks through a PositionClickListener back
 * into onItemClick, which picks the view model action by the position each listener was built
 * with.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.player.PlayerViewModel;

/**
 * Binds the live event dialog to a PlayerViewModel: dirty bits 0x1 liveEvent, 0x2 its value, 0x4
 * loading, 0x8 sportName, 0x10 item, 0x20 full invalidation; 0x40 to 0x200 record which branch of a
 * conditional was taken.
 */
public class LiveEventBinding extends PlayerEntryDialogFragmentBinding implements PositionClickListener.OnItemClickListener {
	
	/**
	 * No included layouts, so mapBindings receives null for them.
	 */
	@Nullable
	private static final IncludedLayouts includedLayouts = null;
	@Nullable
	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		// Puts the toolbar in slot 8 of the bindings array; mapBindings fills the other slots from
		// the layout's binding tags, which is why the constructor can cast bindings[8] to Toolbar.
		viewIds.put(R.id.toolbar, 8);
	}
	// views
	@NonNull
	private final ConstraintLayout rootLayout;
	/**
	 * Inner container driven by the loading flag together with progressBar; it has no public field
	 * in the parent type, so it is held here.
	 */
	@NonNull
	private final ConstraintLayout mboundView2;
	
	/**
	 * Built with position 2 and attached to confirmButton, so a confirm click reaches onItemClick
	 * as position 2 and calls onResumeClick.
	 */
	private final android.view.View.OnClickListener mCallback6;
	/**
	 * Built with position 1 and attached to dismissButton, so its clicks end in onPlayClick.
	 */
	private final android.view.View.OnClickListener mCallback5;
	
	/**
	 * mapBindings walks root and fills a nine-slot array, one slot per bound or id-mapped view,
	 * before the private constructor casts the entries.
	 */
	public LiveEventBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIds));
	}
	private LiveEventBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Four local fields are observed: liveEvent, its value, loading and sportName, matching the
		// cases in onFieldChange.
		super(bindingComponent, root, 4
			, (android.widget.Button) bindings[6]
			, (android.widget.Button) bindings[7]
			, (android.widget.ImageView) bindings[3]
			, (android.widget.ProgressBar) bindings[1]
			, (android.widget.TextView) bindings[4]
			, (android.widget.TextView) bindings[5]
			, (androidx.appcompat.widget.Toolbar) bindings[8]
			);
		// Throws unless a binding component was supplied, since executeBindings fetches the image
		// adapter from mBindingComponent.
		ensureBindingComponentIsNotNull(AppBindingComponent.class);
		// Clears the layout's binding tags from each bound view, after which setRootTag marks the
		// root as owned by this binding.
		this.dismissButton.setTag(null);
		this.confirmButton.setTag(null);
		this.icon.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.mboundView2 = (ConstraintLayout) bindings[2];
		this.mboundView2.setTag(null);
		this.progressBar.setTag(null);
		this.titleText.setTag(null);
		this.subtitleText.setTag(null);
		setRootTag(root);
		// listeners
		mCallback6 = new PositionClickListener(this, 2);
		mCallback5 = new PositionClickListener(this, 1);
		// Marks everything stale so the first executeBindings fills every view and attaches both
		// click listeners.
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assigns rather than ORs: 0x20 is part of every mask tested in executeBindings, so
			// any bits it replaces would be redone anyway.
			mDirtyFlags = 0x20L;
		}
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Any set bit counts as pending, including one set only by setItem.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// Returns false for any id other than BR.viewModel, leaving the binding unchanged.
		boolean variableSet = true;
		// 37 is the binding id of the item variable
		if (BR.viewModel == variableId) {
			setItem((PlayerViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}
	
	@Override
	public void setItem(@Nullable PlayerViewModel item) {
		// Only the item is stored; it is not observed itself, so changes inside it reach the views
		// through the fields registered in executeBindings or when setItem is called again.
		this.mItem = item;
		synchronized(this) {
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
		// Local field ids are the slot numbers passed to updateRegistration and
		// updateLiveDataRegistration in executeBindings; returning true tells the base class to
		// schedule a rebind.
		switch (localFieldId) {
			case 0 :
				return onLiveEventChanged((MutableLiveData<MediaItemViewModel2>) object, fieldId);
			case 1 :
				return onEventChanged((MediaItemViewModel2) object, fieldId);
			case 2 :
				return onLoadingChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
			case 3 :
				return onSportNameChanged((ObservableField<java.lang.String>) object, fieldId);
		}
		return false;
	}
	// fieldId 0 means the whole observed object changed
	private boolean onLiveEventChanged(MutableLiveData<MediaItemViewModel2> LiveEvent, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onEventChanged(MediaItemViewModel2 Event, int fieldId) {
		// A progress change also marks 0x2, not only a whole-object change, because progress
		// chooses the dismissButton label.
		if (fieldId == BR._all || fieldId == BR.progress) {
			synchronized(this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onLoadingChanged(MutableLiveData<java.lang.Boolean> Loading, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	private boolean onSportNameChanged(ObservableField<java.lang.String> SportName, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Reading and clearing the bits in one locked step means a change arriving while views
			// are updated sets fresh bits and triggers another pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		MediaItemViewModel2 eventValue = null;
		java.lang.String titleValue = null;
		MutableLiveData<MediaItemViewModel2> liveEventValue = null;
		java.lang.String sportNameValue = null;
		boolean eventSecondEventvodBoole = false;
		java.lang.String titleValueDismissButtonAndroidStringResume_watchingWatch_live = null;
		java.lang.String eventImageUrl = null;
		java.lang.String eventVenue = null;
		MutableLiveData<java.lang.Boolean> loadingValue = null;
		boolean loadingBoolean = false;
		ObservableField<java.lang.String> sportName = null;
		boolean hasSportName = false;
		
		PlayerViewModel item = mItem;
		
		// Example: if only the event's progress changes, dirtyFlags is 0x2; 0x33 & 0x2 is non-zero
		// so this block runs, while 0x34 & 0x2 and 0x38 & 0x2 are zero, so loading and sportName
		// are neither re-read nor re-registered.
		if ((dirtyFlags & 0x33L) != 0) {
			
					if (item != null) {
						// read item.liveEvent
						liveEventValue = item.getPlayerItem();
					}
					// Re-registers slot 0 on the current LiveData; passing null when item is null
					// drops the observer on the previous one.
					updateLiveDataRegistration(0, liveEventValue);
			
					if (liveEventValue != null) {
						// read item.liveEvent.getValue()
						eventValue = liveEventValue.getValue();
					}
					// The event value is observed too, in slot 1, so a property change inside the
					// same value object still updates the views.
					updateRegistration(1, eventValue);
			
					if (eventValue != null) {
						// Any non-zero progress, negative included, selects the resume_watching
						// label; zero or a null event selects watch_live.
						eventSecondEventvodBoole = eventValue.getProgress() != 0;
						eventImageUrl = eventValue.getPosterUrl();
						eventVenue = eventValue.getVenue();
						titleValue = eventValue.getTitle();
					}
					if ((dirtyFlags & 0x33L) != 0) {
						if(eventSecondEventvodBoole) {
								dirtyFlags |= 0x80L;
						}
						else {
								dirtyFlags |= 0x40L;
						}
					}
					if(eventSecondEventvodBoole) {
						titleValueDismissButtonAndroidStringResume_watchingWatch_live = dismissButton.getResources().getString(R.string.resume_watching);
					}
					else {
						titleValueDismissButtonAndroidStringResume_watchingWatch_live = dismissButton.getResources().getString(R.string.watch_live);
					}
			}
		if ((dirtyFlags & 0x34L) != 0) {
			
					if (item != null) {
						// read item.loading
						loadingValue = item.getLoading();
					}
					// Slot 2 follows the current loading LiveData; a null LiveData or a null value
					// leaves loadingBoolean false, because safeUnbox turns null into false.
					updateLiveDataRegistration(2, loadingValue);
			
					if (loadingValue != null) {
						// read item.loading.getValue()
						loadingBoolean = ViewDataBinding.safeUnbox(loadingValue.getValue());
					}
			}
		// 0x38 covers sportName (0x8), item and full invalidation.
		if ((dirtyFlags & 0x38L) != 0) {
			
					if (item != null) {
						// read item.sportName
						sportName = item.getSportName();
					}
					updateRegistration(3, sportName);
			
					if (sportName != null) {
						// read item.sportName.get()
						sportNameValue = sportName.get();
					}
			
					// An empty string still counts as a sport name; only null falls back to the
					// watch_from_start label.
					hasSportName = (sportNameValue) != (null);
					if ((dirtyFlags & 0x38L) != 0) {
						if(hasSportName) {
								dirtyFlags |= 0x200L;
						}
						else {
								dirtyFlags |= 0x100L;
						}
					}
					// fall back to the default label when no sport name is set
					sportNameValue = hasSportName ? sportNameValue : confirmButton.getResources().getString(R.string.watch_from_start);
			}
		// Listeners are attached only on full invalidation; they read mItem at click time, so
		// swapping the item needs no new listeners.
		if ((dirtyFlags & 0x20L) != 0) {
			
			this.dismissButton.setOnClickListener(mCallback5);
			this.confirmButton.setOnClickListener(mCallback6);
		}
		if ((dirtyFlags & 0x33L) != 0) {
			
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dismissButton, titleValueDismissButtonAndroidStringResume_watchingWatch_live);
			// With a null event the image adapter receives a null URL and all three texts are set
			// to null.
			this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.icon, eventImageUrl, null, false, false);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, eventVenue);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleValue);
		}
		if ((dirtyFlags & 0x38L) != 0) {
			
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, sportNameValue);
		}
		if ((dirtyFlags & 0x34L) != 0) {
			
			// Both views take the same loading flag through the app's adapters; a null item or
			// loading value passes false.
			nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.mboundView2, loadingBoolean);
			nz.co.brisatra.view.adapter.ViewBindingAdapters.setGoneIf(this.progressBar, loadingBoolean);
		}
	}
	@Override
	public final void onItemClick(int position, android.view.View caller) {
		boolean itemNull = false;
		// item
		PlayerViewModel item = mItem;
		
		// A null item drops the click, and positions other than 1 and 2 do nothing.
		itemNull = (item) != (null);
		if(itemNull) {
				switch(position) {
					case 2: {
						item.onResumeClick(caller);
						break;
					}
					case 1: {
						item.onPlayClick(caller);
						break;
					}
				
				}
		}
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;
}
