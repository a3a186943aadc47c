/*
 * Binds a service-message layout (a root container, a message text view and an action button) to a
 * ServiceMessageViewModel. The view model setter and the two observed field slots record changes
 * as bits in mDirtyFlags and request a rebind. executeBindings consumes those bits, reads
 * messageText and hasMessages, sets the text and passes the flag to the container's visibility
 * adapter. The button gets a PositionClickListener that holds this binding as its item-click
 * listener, and onItemClick dismisses through the view model.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.BR;

public class ButtonTextBindingImpl extends ServiceMessageBinding implements PositionClickListener.OnItemClickListener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = null;
    /**
     * Created once in the constructor with id 1; it is set on the button only when bit 0x8 is
     * present.
     */
    private final android.view.View.OnClickListener mCallback1;

    public ButtonTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The bindings array has 3 entries: root container at 0, text view at 1, button at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ButtonTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved: 0 for the text field and 1 for the hasMessages field.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // After mapBindings has located the views, their tags are set to null.
        this.actionButton.setTag(null);
        this.messageLayout.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        mCallback1 = new PositionClickListener(this, 1);
        // Forces a complete first pass; mCallback1 is assigned before this so the listener step
        // has a value to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 outright. That bit belongs to both 0xd and 0xe and alone triggers
                // the listener step, so everything is rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero bits mean a rebind is still owed, as right after construction when 0x8 is
            // set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.viewmodel is handled; other ids return false without touching state.
        if (BR.viewmodel == variableId) {
            setViewModel((nz.co.brisatra.config2.ServiceMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(nz.co.brisatra.config2.ServiceMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 belongs to both the text mask 0xd and the visibility mask 0xe, so a new view
            // model refreshes both views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match those passed to updateRegistration; other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTextField((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 1 :
                return onChangeEnabledField((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTextField(androidx.databinding.ObservableField<android.text.Spannable> TextField, int fieldId) {
        // Only BR._all counts as a change, setting 0x1 and returning true; any other fieldId
        // returns false with no bit set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledField(androidx.databinding.ObservableBoolean EnabledField, int fieldId) {
        // Same as the text field, with bit 0x2 standing for hasMessages.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen under one lock, so a change arriving mid-pass sets
            // a bit that survives into the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<android.text.Spannable> textField = null;
        nz.co.brisatra.config2.ServiceMessageViewModel viewModel = mViewModel;
        android.text.Spannable textFieldGet = null;
        androidx.databinding.ObservableBoolean enabledField = null;
        boolean enabledFieldGet = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: setting a new view model gives 0x4, and 0x4 & 0xd is 0x4, so the text is
            // re-read; a lone 0x2 is masked out here.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.messageText
                        textField = viewModel.getMessageText();
                    }
                    // Points slot 0 at whatever field the current view model returns, so its later
                    // changes reach onFieldChange case 0.
                    updateRegistration(0, textField);


                    // If there is no view model or no field, textFieldGet stays null and null is
                    // sent to the text view.
                    if (textField != null) {
                        // read viewModel.messageText.get()
                        textFieldGet = textField.get();
                    }
            }
            // This branch runs for 0x2, 0x4 or 0x8; without a view model, enabledFieldGet stays
            // false.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasMessages
                        enabledField = viewModel.getHasMessages();
                    }
                    updateRegistration(1, enabledField);


                    if (enabledField != null) {
                        // read viewModel.hasMessages.get()
                        enabledFieldGet = enabledField.get();
                    }
            }
        }
        // Only invalidateAll or the initial all-ones value supply 0x8, so data changes never
        // reattach the listener.
        if ((dirtyFlags & 0x8L) != 0) {

            this.actionButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.messageLayout, enabledFieldGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, textFieldGet);
        }
    }

    @Override
    public final void onItemClick(int position, android.view.View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        nz.co.brisatra.config2.ServiceMessageViewModel viewModel = mViewModel;




        // position and view are unused; a click with no view model set is a no-op.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.dismiss();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.messageText
        flag 1 (0x2L): viewModel.hasMessages
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
