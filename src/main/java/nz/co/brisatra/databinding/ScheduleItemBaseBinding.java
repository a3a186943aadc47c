/*
 * Abstract base for a schedule filter row binding, holding the label and two image views plus the
 * bindable item and handler that subclasses set and read during binding.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.view.adapter.ScheduleFilterAdapter;
import nz.co.brisatra.view.schedule.ScheduleItem2;

public abstract class ScheduleItemBaseBinding extends ViewDataBinding {
    public final TextView label;
    public final ImageView primaryImage;
    public final ImageView secondaryImage;
    /**
     * Set through subclass setters, which mark dirty bits and request a rebind; writing the field
     * directly does neither.
     */
    @Bindable
    protected ScheduleItem2 scheduleItem;
    @Bindable
    protected ScheduleFilterAdapter scheduleHandler;

    protected ScheduleItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView primaryImage, ImageView secondaryImage, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.label = label;
    }
}
