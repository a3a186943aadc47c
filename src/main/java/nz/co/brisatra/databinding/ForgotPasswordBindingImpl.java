/*
 * Connects the forgot password layout to a view model and an activity. Setters and observable
 * change callbacks OR bits into one dirty mask, and the next rebind runs executeBindings, which
 * snapshots and clears the mask and then updates only the views whose inputs changed. It observes
 * the view model, its login form, the form's email error field and the password reset status,
 * re-registering each whenever the object behind it may have been replaced. The email field writes
 * its text back into the form through an inverse listener, and clicks reach onItemClick, which
 * either submits through the view model or hands back-navigation to the activity.
 */
package nz.co.brisatra.databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obnedor.orbissdk.model.accounts.v2.CallStatus;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.feature.login.LoginBindings;
import nz.co.brisatra.feature.login.LoginViewModel;
import nz.co.brisatra.feature.login.LoginViewModel2;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;

/**
 * Binds the forgot password layout. The title and the buttons switch once the reset status becomes
 * SUCCESS.
 */
public class ForgotPasswordBindingImpl extends ForgotPasswordBinding implements PositionClickListener.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expressions to their slots in the bindings array
     * (toolbar 6, scroll view 7, container 8). Slots 1 to 5 are found through the layout's binding
     * tags instead, slot 0 is the root, and no layouts are included.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.login_form_scrollview, 7);
        sViewsWithIds.put(R.id.login_container, 8);
    }

    // Writes the typed email back into the login form
    private InverseBindingListener emailInputTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after each text change once the watcher is installed during a full rebind; if
            // the view model or its form is still null, the typed text is not stored anywhere.
            String textString = TextViewBindingAdapter.getTextString(ForgotPasswordBindingImpl.this.emailEditText);
            LoginViewModel2 viewModel = ForgotPasswordBindingImpl.this.viewModel;
            if (viewModel != null) {
                LoginViewModel loginForm = viewModel.getLoginForm();
                if (loginForm != null) {
                    loginForm.setEmail(textString);
                }
            }
        }
    };

    /**
     * Bits: 0x1 any change on the form, 0x2 reset status, 0x4 view model, 0x8 email error, 0x20
     * activity, 0x40 email validity, 0x80 full rebind. 0x100 and 0x200 are only added to the local
     * copy inside executeBindings. The starting value of all ones is replaced by invalidateAll in
     * the constructor.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;

    private ForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot mapBindings fills: 1 title, 2 hint, 3 email field, 4
        // submit, 5 back, plus the id-mapped 6 to 8. emailInputLayout is passed as null. The 4
        // sizes the observed-field table that updateRegistration ids 0 to 3 use.
        super(bindingComponent, root, 4, null, (LinearLayout) bindings[8], (ScrollView) bindings[7], (Button) bindings[4], (Button) bindings[5],
                (AutoCompleteTextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1], (Toolbar) bindings[6]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the binding tags after lookup and tagging the root let the binding be recovered
        // from its root view later.
        this.mboundView0.setTag(null);
        this.submitButton.setTag(null);
        this.backButton.setTag(null);
        this.emailEditText.setTag(null);
        this.emailHint.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        // Forces the first executeBindings to apply every binding, including the listeners that
        // are only set on a full rebind.
        invalidateAll();
    }

    public ForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills nine slots from the view tree: the root, the five tagged views and the
        // three id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the mask. 0x80 is in every mask executeBindings tests apart
            // from the derived 0x200 bit, so this one bit refreshes all views.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit awaits the next executeBindings, which includes the moment right
            // after construction.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes a variable by its property id; any other id returns false so the caller knows it
        // was not applied.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((Navigator) variable);
        } else if (BR.activity == variableId) {
            setActivity((Activity) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(Navigator presenter) {
        // Only stored, with no dirty bit and no rebind; nothing in executeBindings or onItemClick
        // reads the presenter.
        this.presenter = presenter;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
        synchronized (this) {
            // Bit 0x20 is in none of executeBindings' masks, so the rebind requested here changes
            // no view; the activity is read only when the back button is clicked.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public void setViewModel(LoginViewModel2 viewModel) {
        // Registering under local id 2 first moves change observation off any previous view model
        // and onto this one, so its notifications return through onFieldChange as id 2. A null
        // value just unregisters.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object localFieldObject, int fieldId) {
        // Dispatches by the local id each observable was registered under: 0 form, 1 reset status,
        // 2 view model, 3 email error. Returning true tells the base class a rebind is needed.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false;
                    }
                    return onChangeLoginFormEmailError((ObservableField) localFieldObject, fieldId);
                }
                return onChangeViewModel((LoginViewModel2) localFieldObject, fieldId);
            }
            return onChangeViewModelLoginStatus((ObservableField) localFieldObject, fieldId);
        }
        return onChangeViewModelLoginForm((LoginViewModel) localFieldObject, fieldId);
    }

    private boolean onChangeViewModelLoginForm(LoginViewModel loginForm, int fieldId) {
        // A whole-form change sets 0x1. A change to the emailValid property alone sets 0x40, which
        // re-reads the form and its validity and updates only the submit button's enabled state.
        // Any other property of the form is ignored here.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        if (fieldId == BR.emailValid) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLoginStatus(ObservableField<CallStatus> loginStatus, int fieldId) {
        // ObservableField reports each set as a whole-object change, so every new status lands in
        // this branch.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(LoginViewModel2 viewModel, int fieldId) {
        // A whole view model change re-reads the focus listener, the form, the email, the error
        // and the status.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLoginFormEmailError(ObservableField<Integer> emailError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen under one lock, so a bit set by a callback during this pass is
        // kept for the next rebind rather than lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Activity activity = this.activity;
        LoginViewModel2 viewModel = this.viewModel;
        View.OnFocusChangeListener emailFocusListener;
        LoginViewModel loginForm;
        Integer emailError;
        boolean requestSent;
        boolean emailValid;
        String email;
        // 0xcf leaves out only the activity bit 0x20 and the derived bits, so an activity-only
        // change skips every read.
        if ((0xcfL & dirtyFlags) != 0L) {
            // The focus listener is re-read only for a new view model or a full rebind.
            emailFocusListener = (dirtyFlags & 0x84L) != 0L && viewModel != null ? viewModel.getEmailFocusListener() : null;
            // The form is needed for validity, text or error. Re-registering it under id 0 follows
            // a replaced form, and with a null view model the form stays null, so every dependent
            // value falls back to false or null.
            if ((dirtyFlags & 0xcdL) != 0L) {
                if (viewModel != null) {
                    loginForm = viewModel.getLoginForm();
                } else {
                    loginForm = null;
                }
                updateRegistration(0, loginForm);
                emailValid = (dirtyFlags & 0xc5L) != 0L && loginForm != null ? loginForm.isEmailValid() : false;
                if ((dirtyFlags & 0x85L) != 0L && loginForm != null) {
                    email = loginForm.getEmail();
                } else {
                    email = null;
                }
                // Registers the form's emailError field under id 3, so a set on it alone triggers
                // bit 0x8.
                if ((dirtyFlags & 0x8dL) != 0L) {
                    ObservableField<Integer> emailErrorField;
                    if (loginForm != null) {
                        emailErrorField = loginForm.emailError;
                    } else {
                        emailErrorField = null;
                    }
                    updateRegistration(3, emailErrorField);
                    if (emailErrorField != null) {
                        emailError = emailErrorField.get();
                    } else {
                        emailError = null;
                    }
                } else {
                    emailError = null;
                }
            } else {
                emailError = null;
                loginForm = null;
                email = null;
                emailValid = false;
            }
            // requestSent is true only for SUCCESS; a null view model, a null field or any other
            // status keeps the original title and button states.
            long statusFlags = dirtyFlags & 0x87L;
            if (statusFlags != 0L) {
                ObservableField<CallStatus> loginStatus;
                if (viewModel != null) {
                    loginStatus = viewModel.getPasswordStatus();
                } else {
                    loginStatus = null;
                }
                updateRegistration(1, loginStatus);
                if ((loginStatus != null ? loginStatus.get() : null) == CallStatus.SUCCESS) {
                    requestSent = true;
                } else {
                    requestSent = false;
                }
                if (statusFlags != 0L) {
                    // Records the outcome in the local mask; 0x200 tells the title step below to
                    // build the sent message.
                    if (requestSent) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                requestSent = false;
            }
        } else {
            emailFocusListener = null;
            emailError = null;
            loginForm = null;
            email = null;
            emailValid = false;
            requestSent = false;
        }
        String title;
        // Worked case: the status is set to SUCCESS, giving mask 0x2. The form branch above is
        // skipped, so loginForm and email are still null; that is why both are fetched again here
        // before the email is formatted into the sent title.
        if ((dirtyFlags & 0x200L) != 0L) {
            if (viewModel != null) {
                loginForm = viewModel.getLoginForm();
            }
            updateRegistration(0, loginForm);
            if (loginForm != null) {
                email = loginForm.getEmail();
            }
            title = String.format(this.titleText.getResources().getString(R.string.text_title_email_request_sent), email);
        } else {
            title = null;
        }
        long titleFlags = 0x87L & dirtyFlags;
        // The title is written only when status inputs changed. Without SUCCESS it is the
        // please-enter text; with SUCCESS it keeps the formatted string built above.
        if (titleFlags != 0L) {
            if (!requestSent) {
                title = this.titleText.getResources().getString(R.string.text_title_please_enter_email_reset);
            }
        } else {
            title = null;
        }
        if ((0xc5L & dirtyFlags) != 0L) {
            this.submitButton.setEnabled(emailValid);
        }
        // Listeners and the text watcher are installed once per full rebind; the watcher drives
        // emailInputTextListener.
        if ((0x80L & dirtyFlags) != 0L) {
            this.submitButton.setOnClickListener(mCallback1);
            this.backButton.setOnClickListener(mCallback2);
            TextViewBindingAdapter.setTextWatcher(this.emailEditText, null, null, null, emailInputTextListener);
        }
        // 0x86 covers a new view model, the status and a full rebind, switching the buttons and
        // email views between the request state and the sent state.
        if ((0x86L & dirtyFlags) != 0L) {
            ViewBindingAdapters.bindSubmitButton(this.submitButton, requestSent);
            ViewBindingAdapters.bindBackButton(this.backButton, requestSent);
            ViewBindingAdapters.bindFormField(this.emailEditText, requestSent);
            ViewBindingAdapters.bindFormField(this.emailHint, requestSent);
        }
        if ((0x85L & dirtyFlags) != 0L) {
            // setText skips text equal to what is shown, so the value the inverse listener just
            // copied from the field is not pushed back in a loop.
            TextViewBindingAdapter.setText(this.emailEditText, email);
        }
        if ((0x8dL & dirtyFlags) != 0L) {
            // The error is null when there is no form or no error field.
            LoginBindings.setError(this.emailEditText, emailError);
        }
        if ((dirtyFlags & 0x84L) != 0L) {
            LoginBindings.setOnFocus(this.emailEditText, emailFocusListener);
        }
        if (titleFlags != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    // Callback 1 is the submit button, callback 2 the back button
    @Override
    public final void onItemClick(int position, View view) {
        // Positions other than 1 and 2 do nothing, and a null activity or view model makes the
        // click a no-op.
        if (position != 1) {
            if (position == 2) {
                Activity activity = this.activity;
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        } else {
            LoginViewModel2 viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.requestSubmit();
            }
        }
    }
}
