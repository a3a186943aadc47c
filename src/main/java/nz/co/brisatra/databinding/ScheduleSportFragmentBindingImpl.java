/*
 * Connects a schedule screen's views to ScheduleViewModel2 and a Navigator. The view model and
 * four values it exposes (two ObservableBooleans and two MutableLiveData) are watched through
 * local fields 0 to 4, each mapped to one dirty bit. Setters and change callbacks only set bits
 * and request a rebind. executeBindings later re-reads just the values whose bits are set. A
 * date-text click is forwarded to the handler with the view model, and a swipe refresh asks the
 * view model to reload; both listeners are attached on the invalidate-all pass.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.listener.PositionRefreshListener;

public class ScheduleSportFragmentBindingImpl extends ScheduleSportFragmentBinding implements PositionClickListener.OnItemClickListener, PositionRefreshListener.OnPositionRefreshListener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.schedule_time_label, 4);
        sViewsWithIds.put(R.id.topDivider, 5);
        sViewsWithIds.put(R.id.schedule_recycler, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Created once in the constructor, like mCallback1, and attached only when bit 0x40 is set.
     * Both forward into this binding's own callback methods.
     */
    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback2;

    public ScheduleSportFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ScheduleSportFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The five local fields are indexed as in onFieldChange: 0 empty, 1 view model, 2
        // refreshing, 3 schedule state, 4 no-results message. Field n sets dirty bit 1 << n, so
        // field 3 sets 0x8.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            );
        // Clears the tag strings that mapBindings used to find the views carrying expressions.
        this.dateText.setTag(null);
        this.swipeRefresh.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionRefreshListener(this, 2);
        // The first pass sees only 0x40, which every mask below includes. So all values are read,
        // all registrations are made and both listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x40 alone already selects every branch in
                // executeBindings.
                mDirtyFlags = 0x40L;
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
        // BR.presenter backs setHandler and BR.viewModel backs setViewModel. Any other id returns
        // false, so the caller can tell the variable was not applied.
        if (BR.presenter == variableId) {
            setHandler((nz.co.brisatra.view.helper.Navigator) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((nz.co.brisatra.home.rails.ScheduleViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable nz.co.brisatra.view.helper.Navigator Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x20 appears in no executeBindings mask. Setting only the handler therefore
            // schedules a pass that changes no view.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable nz.co.brisatra.home.rails.ScheduleViewModel2 ViewModel) {
        // Registers the new view model as local field 1 and drops the listener on the previous
        // one. A whole-object notification from it then sets 0x2, which every read mask includes,
        // so every value taken from it is re-read.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onViewModelChanged((nz.co.brisatra.home.rails.ScheduleViewModel2) object, fieldId);
            case 2 :
                return onRefreshingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onScheduleChanged((androidx.lifecycle.MutableLiveData<nz.co.brisatra.view.schedule.ScheduleItem2>) object, fieldId);
            case 4 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onVisibleChanged(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        // Only BR._all marks the bit and returns true, which lets the base class schedule a
        // rebind. Any other property id returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(nz.co.brisatra.home.rails.ScheduleViewModel2 ViewModel, int fieldId) {
        // For the view model only a whole-object notification counts. Single-property changes
        // reach the views through fields 0, 2, 3 and 4 instead.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onRefreshingChanged(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onScheduleChanged(androidx.lifecycle.MutableLiveData<nz.co.brisatra.view.schedule.ScheduleItem2> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModel, int fieldId) {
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
        nz.co.brisatra.view.helper.Navigator handler = mHandler;
        nz.co.brisatra.home.rails.ScheduleViewModel2 viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelEmpty = null;
        boolean viewModelEmptyGet = false;
        androidx.databinding.ObservableBoolean viewModelRefreshing = null;
        boolean viewModelRefreshingGet = false;
        androidx.lifecycle.MutableLiveData<nz.co.brisatra.view.schedule.ScheduleItem2> viewModelScheduleState = null;
        nz.co.brisatra.view.schedule.ScheduleItem2 viewModelScheduleStateGetValue = null;
        java.lang.String viewModelScheduleStateGetValueTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle2 = null;
        java.lang.String viewModelTitle2GetValue = null;

        // 0x5f is invalidate-all (0x40) plus the five field bits 0x1f. It leaves out 0x20, so a
        // handler-only change skips every read.
        if ((dirtyFlags & 0x5fL) != 0) {


                // 0x43 is invalidate-all, view model or empty flag. With a null viewModel, empty
                // stays null, registration 0 is released and the flag stays false.
                if ((dirtyFlags & 0x43L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.empty
                            viewModelEmpty = viewModel.getEmpty();
                        }
                        // Registering on every matching pass keeps field 0 tied to the
                        // ObservableBoolean the current view model returns. A replaced or removed
                        // view model stops driving this view.
                        updateRegistration(0, viewModelEmpty);


                        if (viewModelEmpty != null) {
                            // read viewModel.empty.get()
                            viewModelEmptyGet = viewModelEmpty.get();
                        }
                }
                if ((dirtyFlags & 0x46L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.refreshing
                            viewModelRefreshing = viewModel.getLoading();
                        }
                        updateRegistration(2, viewModelRefreshing);


                        if (viewModelRefreshing != null) {
                            // read viewModel.refreshing.get()
                            viewModelRefreshingGet = viewModelRefreshing.get();
                        }
                }
                // 0x4a covers the schedule LiveData being replaced or posting a value. A null
                // LiveData, a null value or a null item each leave the date text null.
                if ((dirtyFlags & 0x4aL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.scheduleState
                            viewModelScheduleState = viewModel.getScheduleState();
                        }
                        // LiveData has its own registration call; its updates reach
                        // onScheduleChanged and set bit 0x8.
                        updateLiveDataRegistration(3, viewModelScheduleState);


                        if (viewModelScheduleState != null) {
                            // read viewModel.scheduleState.getValue()
                            viewModelScheduleStateGetValue = viewModelScheduleState.getValue();
                        }


                        if (viewModelScheduleStateGetValue != null) {
                            // read viewModel.scheduleState.getValue().title
                            viewModelScheduleStateGetValueTitle = viewModelScheduleStateGetValue.getTitle();
                        }
                }
                if ((dirtyFlags & 0x52L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.title2
                            viewModelTitle2 = viewModel.getNoResultsMessage();
                        }
                        updateLiveDataRegistration(4, viewModelTitle2);


                        if (viewModelTitle2 != null) {
                            // read viewModel.title2.getValue()
                            viewModelTitle2GetValue = viewModelTitle2.getValue();
                        }
                }
        }
        // Listeners are set only when 0x40 is set, that is by invalidateAll; a later invalidateAll
        // re-attaches the same two objects.
        if ((dirtyFlags & 0x40L) != 0) {

            this.dateText.setOnClickListener(mCallback1);

            this.swipeRefresh.setOnRefreshListener(mCallback2);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, viewModelScheduleStateGetValueTitle);
        }
        if ((dirtyFlags & 0x46L) != 0) {
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.cast(this.swipeRefresh)
                .setRefreshing(viewModelRefreshingGet);

        }
        // Trace: the message LiveData posts, onTitleChanged sets 0x10, and a pass with dirty 0x10
        // matches 0x5f and 0x52 only. So the title text is reset while its visibility, the date
        // and the spinner are untouched.
        if ((dirtyFlags & 0x52L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle2GetValue);

        }
        // titleText is bound twice, its text from the no-results message and its visibility from
        // the empty flag. Each part refreshes under its own mask.
        if ((dirtyFlags & 0x43L) != 0) {

            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.titleText, viewModelEmptyGet);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        // handler
        nz.co.brisatra.view.helper.Navigator handler = mHandler;
        // viewModel
        nz.co.brisatra.home.rails.ScheduleViewModel2 viewModel = mViewModel;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // Handler and view model were copied into locals, so both come from one read. With no
        // handler the click is dropped; a null view model is still passed to showScheduleFilter
        // along with the clicked view.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            handler.showScheduleFilter(callbackArg_1, viewModel);
        }
    }
    @Override
    public final void onPositionRefresh(int callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        nz.co.brisatra.home.rails.ScheduleViewModel2 viewModel = mViewModel;



        // A refresh gesture with no view model does nothing here.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.reloadSchedule();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
