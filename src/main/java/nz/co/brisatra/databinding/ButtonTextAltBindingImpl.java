/*
 * Binds a service-message layout, made of a container, a text view and a button, to a
 * ServiceMessageViewModel. Setting the view model, or a change reported by one of its two observed
 * fields, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits, reads the message text and the hasMessages flag, and pushes them into the text view
 * and the container's visibility. Each bit mask limits the work to views whose inputs changed. The
 * button's listener is built with this binding as its OnItemClickListener, and onItemClick asks
 * the view model to dismiss.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.BR;

public class ButtonTextAltBindingImpl extends ServiceMessageBinding implements PositionClickListener.OnItemClickListener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = null;
    /**
     * Built once in the constructor and attached to the button only on a full pass, when bit 0x8
     * is set.
     */
    private final android.view.View.OnClickListener mCallback1;

    public ButtonTextAltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three views are mapped from the layout: index 0 is the root container, 1 the text view
        // and 2 the button, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ButtonTextAltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: slot 0 is the message text field and slot 1 the
        // hasMessages field, as used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Each bound view is left with a null tag once mapBindings has found it.
        this.actionButton.setTag(null);
        this.messageLayout.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        mCallback1 = new PositionClickListener(this, 1);
        // Marks everything dirty so the first pass binds all three views; mCallback1 is already
        // assigned by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits rather than ORing them. Bit 0x8 on its own falls inside both
                // masks 0xd and 0xe and also gates the listener step, so it forces every view to
                // rebind.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x8 left by the constructor, means executeBindings has
            // not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewmodel id is accepted; any other id changes nothing and returns false.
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
            // Bit 0x4 marks the view model itself as changed. It is in both 0xd and 0xe, so a new
            // view model re-reads both fields and re-registers both slots.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; an unknown slot returns false and
        // marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeTextField((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 1 :
                return onChangeEnabledField((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTextField(androidx.databinding.ObservableField<android.text.Spannable> TextField, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true; a change reported
        // under any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledField(androidx.databinding.ObservableBoolean EnabledField, int fieldId) {
        // Same rule as the text field, but it sets bit 0x2 for hasMessages.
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
            // The bits are taken and cleared in one locked step, so bits set while this pass runs
            // remain for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<android.text.Spannable> textField = null;
        nz.co.brisatra.config2.ServiceMessageViewModel viewModel = mViewModel;
        android.text.Spannable textFieldGet = null;
        androidx.databinding.ObservableBoolean enabledField = null;
        boolean enabledFieldGet = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 (text field), 0x4 (view model) and 0x8 (full pass). For example, a
            // hasMessages change alone gives 0x2, and 0x2 & 0xd is 0, so the text is neither
            // re-read nor reset.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.messageText
                        textField = viewModel.getMessageText();
                    }
                    // Re-registers slot 0 on the field the view model returns now, so later text
                    // changes arrive through onFieldChange case 0.
                    updateRegistration(0, textField);


                    // With no view model or no field, textFieldGet stays null and the text view is
                    // set from null.
                    if (textField != null) {
                        // read viewModel.messageText.get()
                        textFieldGet = textField.get();
                    }
            }
            // 0xe is 0x2 (hasMessages), 0x4 (view model) and 0x8 (full pass); with no view model,
            // enabledFieldGet stays false.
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
        // 0x8 comes only from invalidateAll or the all-ones starting value, so the listener is
        // attached on a full pass and not on data changes.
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




        // The position and view arguments are ignored; with no view model the click does nothing.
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
