/*
 * Binds one event row: it pushes a MediaItemViewModel2's two team names and pictures, its
 * game-time text and its play state into the row's views, and sends taps on the row to a
 * Navigator. Setters and observable callbacks only OR bits into dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose inputs changed. The item is watched in observer slot 0, its playable flag in slot 1, its
 * game-time text in slot 2 and its play state in slot 3.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.model.EventState;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;
import nz.co.brisatra.BR;

public class EventItemBinding extends ItemBaseBinding implements PositionClickListener.OnItemClickListener {
	private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
	private static final SparseIntArray sparseIncludes = null;
	
	// views
	private final ConstraintLayout rootLayout2;
	// variables
	private final View.OnClickListener clickListener;
	/**
	 * Bits: 0x1 item, 0x2 playable flag, 0x4 game-time text, 0x8 play state, 0x10 presenter, 0x20
	 * full rebind. 0x40 and 0x80 exist only in the local copy inside executeBindings. The -1 start
	 * value is replaced by invalidateAll in the constructor.
	 */
	private long dirtyFlags = -1;
	
	public EventItemBinding(DataBindingComponent bindingComponent, View root) {
		// mapBindings fills eight slots: 0 root layout, 1 subtitle, 2 left icon, 3 date, 4 right
		// icon, 5 time, 6 end icon, 7 center icon.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, sparseIncludes));
	}
	
	private EventItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Four observer slots. Guideline, titleText, statusText and the base rootLayout are passed
		// as null, so the root is reachable only through rootLayout2.
		super(bindingComponent, root, 4, null, (ImageView) bindings[2], (ImageView) bindings[4], (ImageView) bindings[7], (ImageView) bindings[6], null, (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[5], null, null);
		// Fails early without an AppBindingComponent, which executeBindings needs for loading the
		// team pictures.
		ensureBindingComponentIsNotNull(AppBindingComponent.class);
		this.iconLeft.setTag(null);
		this.iconRight.setTag(null);
		this.rootLayout2 = (ConstraintLayout) bindings[0];
		this.rootLayout2.setTag(null);
		this.iconCenter.setTag(null);
		this.iconEnd.setTag(null);
		this.subtitleText.setTag(null);
		this.dateText.setTag(null);
		this.timeText.setTag(null);
		this.setRootTag(root);
		// create listeners : OnItemClickListener
		this.clickListener = new PositionClickListener(this, 1);
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assigns rather than ORs. 0x20 lies inside every mask executeBindings tests, so this
			// one bit refreshes every view and reattaches the click listener.
			dirtyFlags = 0x20L;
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
		if(BR.item == variableId) {
			setItem((MediaItemViewModel2) variable);
		}
		else if(BR.presenter == variableId) {
			setViewModel((Navigator) variable);
		}
		else {
			return false;
		}
		return true;
	}
	
	public void setItem(MediaItemViewModel2 item) {
		// Watches the item itself in slot 0 before storing it, so whole-item notifications reach
		// onItemChanged.
		updateRegistration(0, item);
		this.item = item;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.item);
		super.requestRebind();
	}
	
	public void setViewModel(Navigator viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			// No mask in executeBindings includes 0x10, so a new presenter changes no view and is
			// used only when the row is tapped.
			dirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(BR.presenter);
		super.requestRebind();
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot numbers match the updateRegistration calls: 0 item, 1 playable, 2 game-time text, 3
		// play state.
		switch(localFieldId) {
			case 0:
				return onItemChanged((MediaItemViewModel2) object, fieldId);
			case 1:
				return onFlagChanged((ObservableBoolean) object, fieldId);
			case 2:
				return onTextChanged((ObservableField<String>) object, fieldId);
			case 3:
				return onStatusChanged((ObservableField<EventState>) object, fieldId);
		}
		return false;
	}
	
	private boolean onItemChanged(MediaItemViewModel2 object, int fieldId) {
		// Only whole-object notifications (BR._all) mark the bit. Notifications for a single
		// property id return false and change nothing.
		if(fieldId == BR._all) {
			synchronized(this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	
	private boolean onFlagChanged(ObservableBoolean object, int fieldId) {
		if(fieldId == BR._all) {
			synchronized(this) {
				dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	
	private boolean onTextChanged(ObservableField<String> object, int fieldId) {
		if(fieldId == BR._all) {
			synchronized(this) {
				dirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	
	private boolean onStatusChanged(ObservableField<EventState> object, int fieldId) {
		if(fieldId == BR._all) {
			synchronized(this) {
				dirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			// Taking and zeroing the flags under the lock means changes that arrive mid-pass set
			// fresh bits for the next pass.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		MediaItemViewModel2 item = this.item;
		Navigator viewModel = this.viewModel;
		EventState status = null;
		ObservableField<EventState> itemPlayStateObservable = null;
		String itemPrimaryTeamPictureId = null;
		String itemSecondaryTeamPictureId = null;
		String itemSecondaryTeamName = null;
		String itemPrimaryTeamName = null;
		String itemTextValue = null;
		ObservableField<String> itemTextObservable = null;
		boolean itemStatusEqualsOnNow = false;
		boolean itemPlayableBoolean = false;
		if((dirtyFlags & 0x2fL) != 0) {
			if((dirtyFlags & 0x21L) != 0) {
				if(item != null) {
					// read item.primaryTeamPictureId
					itemPrimaryTeamPictureId = item.getPrimaryTeamPictureId();
					// read item.primaryTeamName
					itemPrimaryTeamName = item.getPrimaryTeamName();
					// read item.secondaryTeamPictureId
					itemSecondaryTeamPictureId = item.getSecondaryTeamPictureId();
					// read item.secondaryTeamName
					itemSecondaryTeamName = item.getSecondaryTeamName();
				}
			}
			if((dirtyFlags & 0x25L) != 0) {
				if(item != null) {
					// read item.imageUrl
					itemTextObservable = item.getGameTimeText();
				}
				// Re-points slot 2 at the current text observable, or clears it when there is no
				// item or no observable.
				updateRegistration(2, itemTextObservable);
				if(itemTextObservable != null) {
					// read item.imageUrl.get()
					itemTextValue = itemTextObservable.get();
				}
			}
			if((dirtyFlags & 0x2bL) != 0) {
				if(item != null) {
					// read item.playState
					itemPlayStateObservable = item.getPlayState();
				}
				updateRegistration(3, itemPlayStateObservable);
				if(itemPlayStateObservable != null) {
					// read item.playState.get()
					status = itemPlayStateObservable.get();
				}
				// A null status, from a missing item or an empty observable, counts as not ON_NOW.
				if(status == EventState.ON_NOW) {
					itemStatusEqualsOnNow = true;
				}
				else {
					itemStatusEqualsOnNow = false;
				}
				if((dirtyFlags & 0x2bL) != 0) {
					if(itemStatusEqualsOnNow) {
						// These local bits pick the branch below: 0x80 means ON_NOW, so the
						// playable flag must be read; 0x40 means it is skipped.
						dirtyFlags |= 0x80L;
					}
					else {
						dirtyFlags |= 0x40L;
					}
				}
				if((dirtyFlags & 0x29L) != 0) {
					itemPlayableBoolean = status != EventState.ON_NOW;
				}
			}
		}
		// read (item.playable && item.playState == EventState.ON_NOW)
		boolean itemPlayableValue = false;
		if((dirtyFlags & 0x80L) != 0) {
			ObservableBoolean itemPlayableObservable = null;
			if(item != null) {
				// read item.playable
				itemPlayableObservable = item.getPlayable();
			}
			updateRegistration(1, itemPlayableObservable);
			if(itemPlayableObservable != null) {
				// read item.playable.get()
				itemPlayableValue = itemPlayableObservable.get();
			}
		}
		boolean itemPlayableAndOnNow = false;
		// Example: status ON_NOW with playable true gives true here and false for
		// itemPlayableBoolean, so iconEnd shows. Any other status gives false here, so iconEnd is
		// gone and iconCenter is passed true.
		if((dirtyFlags & 0x2bL) != 0) {
			if(itemStatusEqualsOnNow) {
				itemPlayableAndOnNow = itemPlayableValue;
			}
			else {
				itemPlayableAndOnNow = false;
			}
		}
		if((dirtyFlags & 0x21L) != 0) {
			// With no item, both picture ids and both names are null and are still passed on.
			mBindingComponent.getImageBindingAdapter().loadSparkImage(this.iconLeft, itemPrimaryTeamPictureId, null, false, false);
			mBindingComponent.getImageBindingAdapter().loadSparkImage(this.iconRight, itemSecondaryTeamPictureId, null, false, false);
			ScheduleTextBindingAdapters.setFormatNewZealandGameTime(this.subtitleText, item);
			TextViewBindingAdapter.setText(this.dateText, itemPrimaryTeamName);
			TextViewBindingAdapter.setText(this.timeText, itemSecondaryTeamName);
		}
		if((dirtyFlags & 0x20L) != 0) {
			this.rootLayout2.setOnClickListener(this.clickListener);
		}
		if((dirtyFlags & 0x29L) != 0) {
			ViewBindingAdapters.setVisible(this.iconCenter, itemPlayableBoolean);
		}
		if((dirtyFlags & 0x2bL) != 0) {
			ViewBindingAdapters.setVisibleOrGone(this.iconEnd, itemPlayableAndOnNow);
		}
		if((dirtyFlags & 0x25L) != 0) {
			TextViewBindingAdapter.setText(this.subtitleText, itemTextValue);
		}
	}
	
	@Override
	public final void onItemClick(int viewModelPosition, View view) {
		Navigator viewModel = this.viewModel;
		MediaItemViewModel2 item = this.item;
		// viewModel != null
		final boolean viewModelJavaLangObjectNull = viewModel != null;
		if(viewModelJavaLangObjectNull) {
			viewModel.playMediaItem(view, item);
		}
	}
}
