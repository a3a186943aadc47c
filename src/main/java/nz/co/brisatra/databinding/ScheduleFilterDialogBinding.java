/*
 * Declares the binding for the schedule filter dialog layout. It exposes the close image, the
 * filter list and the title as public views, keeps a dismiss handler and a schedule view model as
 * bindable state, and leaves how those two are bound to concrete subclasses.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.brisatra.R;
import nz.co.brisatra.view.schedule.ScheduleFilterDialogFragment;
import nz.co.brisatra.schedule2.ScheduleViewModel;

public abstract class ScheduleFilterDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final RecyclerView filterRecycler;
    @NonNull
    public final TextView titleText;
    @Bindable
    protected ScheduleFilterDialogFragment.DismissListener mFilterHandler;
    @Bindable
    protected ScheduleViewModel mScheduleFilter;

    /**
     * _localFieldCount is the number of observable slots the subclass registers and goes straight
     * to ViewDataBinding.
     */
    protected ScheduleFilterDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
                                         , ImageView closeImage, RecyclerView filterRecycler, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImage = closeImage;
        this.filterRecycler = filterRecycler;
        this.titleText = titleText;
    }

    public abstract void setFilterHandler(@Nullable ScheduleFilterDialogFragment.DismissListener filterHandler);

    public abstract void setScheduleFilter(@Nullable ScheduleViewModel scheduleFilter);

    /**
     * Passes on the default component held by DataBindingUtil, which may be null.
     */
    @NonNull
    public static ScheduleFilterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, 
                                                     boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated()
    @NonNull
    public static ScheduleFilterDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, 
                                                     boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates schedule_filter_dialog_fragment and returns the binding
        // registered for it; the cast fails if that layout maps to a class outside this hierarchy.
        return (ScheduleFilterDialogBinding)ViewDataBinding.<ScheduleFilterDialogBinding>inflateInternal(
                inflater, R.layout.schedule_filter_dialog_fragment, root, attachToRoot, component);
    }

}
