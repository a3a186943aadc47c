/*
 * Binds an email reset form to a LoginViewModel2. Each setter or observed change ORs a bit into
 * mDirtyFlags and asks for a rebind; executeBindings later takes and clears those bits and updates
 * only the views whose masks match. Observed objects sit in four local slots: 0 the login form, 1
 * the password call status, 2 the view model and 3 the email error field. Typing in the email box
 * flows back into the form through emailChangeListener, and the submit and back buttons reach
 * onItemClick by position. A SUCCESS status switches the title, field and buttons into their
 * request-sent state.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.obnedor.orbissdk.model.accounts.v2.CallStatus;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.feature.login.LoginBindings;
import nz.co.brisatra.feature.login.LoginViewModel;
import nz.co.brisatra.feature.login.LoginViewModel2;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;

public class LoginBinding extends ForgotPasswordBinding implements PositionClickListener.OnItemClickListener {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expressions to slots 6 to 8 of the bindings
     * array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.login_form_scrollview, 7);
        sViewsWithIds.put(R.id.login_container, 8);
    }
    /**
     * Bits: 0x1 form, 0x2 call status, 0x4 view model, 0x8 email error, 0x20 activity, 0x40 form
     * emailValid, 0x80 full refresh. 0x100 and 0x200 are only set on the local copy inside
     * executeBindings. The field starts as all ones until the constructor's invalidateAll replaces
     * it with 0x80.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener submitClickListener;
    @Nullable
    private final View.OnClickListener backClickListener;
    /**
     * Two-way half of the email binding: reads the box's current text and stores it on the view
     * model's login form. It does nothing if either the view model or its form is null.
     */
    private InverseBindingListener emailChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginViewModel.loginForm.email
            //         is loginViewModel.loginForm.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(emailEditText);
            // loginViewModel
            LoginViewModel2 loginViewModel = LoginBinding.this.viewModel;
            // loginViewModel.loginForm
            LoginViewModel loginViewModelLoginForm = null;

            if (loginViewModel != null) {
                loginViewModelLoginForm = loginViewModel.getLoginForm();

                if (loginViewModelLoginForm != null) {
                    loginViewModelLoginForm.setEmail(callbackArg_0);
                }
            }
        }
    };

    public LoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root, 1 to 5 are the views that carry binding tags, and 6 to 8 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local observable slots, matching the four cases in onFieldChange.
        super(bindingComponent, root, 4
            , (TextInputLayout) bindings[2]
            , (LinearLayout) bindings[8]
            , (ScrollView) bindings[7]
            , (Button) bindings[4]
            , (Button) bindings[5]
            , (AutoCompleteTextView) bindings[3]
            , null
            , (TextView) bindings[1]
            , (Toolbar) bindings[6]
            );
        // Clears the tags that mapBindings used to find these views.
        this.emailInputLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton.setTag(null);
        this.backButton.setTag(null);
        this.emailEditText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        this.submitClickListener = new PositionClickListener(this, 1);
        this.backClickListener = new PositionClickListener(this, 2);
        // Schedules the first full pass so every view gets its initial value.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x80 is set, but every mask in executeBindings includes it, so this one bit
                // refreshes all views. It is also the only bit that installs the listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare, so the caller can tell the
        // value was ignored.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((Navigator) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((Activity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable Navigator ViewModel) {
        // Stored without a dirty bit or rebind, since executeBindings never reads the presenter.
        this.presenter = ViewModel;
    }
    @Override
    public void setActivity(@Nullable Activity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // No mask in executeBindings contains 0x20. The activity is read only when the back
            // button is clicked, so this rebind updates no view.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable LoginViewModel2 LoginViewModel) {
        // Moves slot 2 from the old view model to the new one. Its later property changes then
        // arrive through onFieldChange case 2 and set bit 0x4.
        updateRegistration(2, LoginViewModel);
        this.viewModel = LoginViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes each observed slot to the handler that sets its dirty bit. Returning true tells
        // the framework a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onLoginStateChanged((LoginViewModel) object, fieldId);
            case 1 :
                return onCallStatusChanged((ObservableField<CallStatus>) object, fieldId);
            case 2 :
                return onViewModelChanged((LoginViewModel2) object, fieldId);
            case 3 :
                return onEmailErrorChanged((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onLoginStateChanged(LoginViewModel LoginState, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // An emailValid change alone sets only 0x40. The masks 0xcf, 0xcd and 0xc5 pick it up,
            // but 0x85 does not, so the email text is not rewritten.
            case BR.emailValid: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCallStatusChanged(ObservableField<CallStatus> CallStatus, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onViewModelChanged(LoginViewModel2 ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onEmailErrorChanged(ObservableField<Integer> EmailError, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock. A change that arrives while views are being
        // updated then sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Activity activity = this.activity;
        LoginViewModel2 loginViewModel = this.viewModel;
        View.OnFocusChangeListener loginViewModelEmailFocusListener;
        LoginViewModel loginViewModelLoginForm;
        Integer loginViewModelEmailError;
        boolean emailRequestSent;
        boolean loginViewModelLoginFormEmailValid;
        String loginViewModelLoginFormEmail;

        // 0xcf covers every source bit except 0x20. When none of them is set, every value falls to
        // null or false.
        if ((dirtyFlags & 0xcfL) != 0L) {
            // read loginViewModel.emailFocusListener
            loginViewModelEmailFocusListener = (dirtyFlags & 0x84L) != 0L && loginViewModel != null ? loginViewModel.getEmailFocusListener() : null;
            if ((dirtyFlags & 0xcdL) != 0L) {
                if (loginViewModel != null) {
                    // read loginViewModel.loginForm
                    loginViewModelLoginForm = loginViewModel.getLoginForm();
                } else {
                    loginViewModelLoginForm = null;
                }
                // Points slot 0 at the current form, or clears it when the form is null. Form
                // changes then keep reaching onLoginStateChanged after the view model is swapped.
                updateRegistration(0, loginViewModelLoginForm);
                // read loginViewModel.loginForm.emailValid
                loginViewModelLoginFormEmailValid = (dirtyFlags & 0xc5L) != 0L && loginViewModelLoginForm != null ? loginViewModelLoginForm.isEmailValid() : false;
                if ((dirtyFlags & 0x85L) != 0L && loginViewModelLoginForm != null) {
                    // read loginViewModel.loginForm.email
                    loginViewModelLoginFormEmail = loginViewModelLoginForm.getEmail();
                } else {
                    loginViewModelLoginFormEmail = null;
                }
                if ((dirtyFlags & 0x8dL) != 0L) {
                    ObservableField<Integer> loginFormEmailError;
                    if (loginViewModelLoginForm != null) {
                        loginFormEmailError = loginViewModelLoginForm.emailError;
                    } else {
                        loginFormEmailError = null;
                    }
                    // Slot 3 follows the form's emailError field. A null form leaves the error
                    // null, and that null is passed on to setError.
                    updateRegistration(3, loginFormEmailError);
                    if (loginFormEmailError != null) {
                        // read loginViewModel.loginForm.emailError.get()
                        loginViewModelEmailError = loginFormEmailError.get();
                    } else {
                        loginViewModelEmailError = null;
                    }
                } else {
                    loginViewModelEmailError = null;
                }
            } else {
                loginViewModelEmailError = null;
                loginViewModelLoginForm = null;
                loginViewModelLoginFormEmail = null;
                loginViewModelLoginFormEmailValid = false;
            }
            // 0x87 means a full refresh or a change to the view model, call status or form; any of
            // these decides again whether the request has been sent.
            long emailResetFlags = dirtyFlags & 0x87L;
            if (emailResetFlags != 0L) {
                ObservableField<CallStatus> loginViewModelEmailReset;
                if (loginViewModel != null) {
                    // read loginViewModel.emailReset
                    loginViewModelEmailReset = loginViewModel.getPasswordStatus();
                } else {
                    loginViewModelEmailReset = null;
                }
                updateRegistration(1, loginViewModelEmailReset);
                // read loginViewModel.emailReset.get() == CallStatus.SUCCESS
                if ((loginViewModelEmailReset != null ? loginViewModelEmailReset.get() : null) == CallStatus.SUCCESS) {
                    emailRequestSent = true;
                } else {
                    emailRequestSent = false;
                }
                if (emailResetFlags != 0L) {
                    if (emailRequestSent) {
                        // 0x200 and 0x100 exist only in this local copy; they pick which title
                        // text is built below.
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                emailRequestSent = false;
            }
        } else {
            loginViewModelEmailFocusListener = null;
            loginViewModelEmailError = null;
            loginViewModelLoginForm = null;
            loginViewModelLoginFormEmail = null;
            loginViewModelLoginFormEmailValid = false;
            emailRequestSent = false;
        }

        String titleTextValue;
        if ((dirtyFlags & 0x200L) != 0L) {
            if (loginViewModel != null) {
                loginViewModelLoginForm = loginViewModel.getLoginForm();
            }
            updateRegistration(0, loginViewModelLoginForm);
            if (loginViewModelLoginForm != null) {
                loginViewModelLoginFormEmail = loginViewModelLoginForm.getEmail();
            }
            titleTextValue = String.format(titleText.getResources().getString(R.string.text_title_email_request_sent), loginViewModelLoginFormEmail);
        } else {
            titleTextValue = null;
        }
        // If the sent branch did not run, the title falls back to the please-enter-email text.
        // When none of the 0x87 bits is set, the title view is left alone.
        long titleFlags = 0x87L & dirtyFlags;
        if (titleFlags != 0L) {
            if (!emailRequestSent) {
                titleTextValue = titleText.getResources().getString(R.string.text_title_please_enter_email_reset);
            }
        } else {
            titleTextValue = null;
        }

        // 0x86: the form field, submit button and back button follow the sent state whenever the
        // view model or call status changes, or on a full refresh.
        if ((0x86L & dirtyFlags) != 0L) {
            ViewBindingAdapters.bindFormField(this.emailInputLayout, emailRequestSent);
            ViewBindingAdapters.bindSubmitButton(submitButton, emailRequestSent);
            ViewBindingAdapters.bindBackButton(backButton, emailRequestSent);
        }
        if ((dirtyFlags & 0xc5L) != 0L) {
            // Submit is enabled only while the form reports a valid email; a null form leaves it
            // disabled.
            submitButton.setEnabled(loginViewModelLoginFormEmailValid);
        }
        // Listeners are attached only on a full refresh, since the same instances are kept for the
        // binding's life.
        if ((0x80L & dirtyFlags) != 0L) {
            submitButton.setOnClickListener(submitClickListener);
            backButton.setOnClickListener(backClickListener);
            TextViewBindingAdapter.setTextWatcher(emailEditText, null, null, null, emailChangeListener);
        }
        if ((0x85L & dirtyFlags) != 0L) {
            // Guarded by 0x85, so a change to emailValid alone (0x40) does not rewrite the box
            // while the user types.
            TextViewBindingAdapter.setText(emailEditText, loginViewModelLoginFormEmail);
        }
        if ((0x8dL & dirtyFlags) != 0L) {
            LoginBindings.setError(emailEditText, loginViewModelEmailError);
        }
        if ((dirtyFlags & 0x84L) != 0L) {
            LoginBindings.setOnFocus(emailEditText, loginViewModelEmailFocusListener);
        }
        if (titleFlags != 0L) {
            TextViewBindingAdapter.setText(titleText, titleTextValue);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, final View __internal_mapped_view) {
        // Position 1 (submit) asks the view model to submit, and position 2 (back) calls
        // onBackPressed on the activity. Any other position, or a null target, does nothing.
        if (position != 1) {
            if (position == 2) {
                // activity
                Activity activity = this.activity;

                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        } else {
            // loginViewModel
            LoginViewModel2 loginViewModel = this.viewModel;

            if (loginViewModel != null) {
                loginViewModel.requestSubmit();
            }
        }
    }
}
