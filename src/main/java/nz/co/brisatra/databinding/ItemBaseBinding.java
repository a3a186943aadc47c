/*
 * Holds the row views and the two bindable variables that the event-row bindings share, so a row
 * can be handled through this one type. Subclasses supply every view through the constructor and
 * set viewModel and item from their own setters. Their binding and click code then read those
 * fields.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.view.helper.Navigator;

public abstract class ItemBaseBinding extends ViewDataBinding {
	
	// views
	public final Guideline guideline;
	public final ImageView iconLeft;
	public final ImageView iconRight;
	public final ImageView iconCenter;
	public final ImageView iconEnd;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView dateText;
	public final TextView timeText;
	public final TextView statusText;
	public final ConstraintLayout rootLayout;
	// variables
	@Bindable
	protected Navigator viewModel;
	/**
	 * Read by subclass binding passes to fill the row views.
	 */
	@Bindable
	protected MediaItemViewModel2 item;
	
	/**
	 * A view argument may be null when the layout lacks that view; EventItemBinding does this for
	 * four of them. localFieldCount sets how many observer slots the base class keeps.
	 */
	protected ItemBaseBinding(Object bindingComponent, View root, int localFieldCount, Guideline guideline, ImageView iconLeft, ImageView iconRight, ImageView iconCenter, ImageView iconEnd, TextView titleText, TextView subtitleText, TextView dateText, TextView timeText, TextView statusText, ConstraintLayout rootLayout) {
		super(bindingComponent, root, localFieldCount);
		this.guideline = guideline;
		this.iconLeft = iconLeft;
		this.iconRight = iconRight;
		this.iconCenter = iconCenter;
		this.iconEnd = iconEnd;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.dateText = dateText;
		this.timeText = timeText;
		this.statusText = statusText;
		this.rootLayout = rootLayout;
	}
}
