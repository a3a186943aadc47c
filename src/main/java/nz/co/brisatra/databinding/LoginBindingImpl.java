/*
 * Drives the login screen from a view model. Setters and observable change callbacks OR bits into
 * a dirty mask, and executeBindings later snapshots the mask and touches only the views whose
 * inputs changed. Six observables are tracked by local id and re-registered whenever the object
 * behind them may have been replaced, and two inverse listeners copy the typed email and password
 * back into the login form. While the email status is IN_PROGRESS, the scroll view is hidden and
 * the progress bar is shown. Clicks on the login button and the help text go to onItemClick, which
 * calls either the view model or the presenter.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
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

public class LoginBindingImpl extends LoginActivityBinding implements PositionClickListener.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions go to slots 10 to 14 of the bindings array. Slots 1 to
        // 9 are found through binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.login_container, 10);
        sViewsWithIds.put(R.id.login_logo, 11);
        sViewsWithIds.put(R.id.text_login_title, 12);
        sViewsWithIds.put(R.id.textEmailLabel, 13);
        sViewsWithIds.put(R.id.textPasswordLabel, 14);
    }

    // Writes the typed email back into the login form
    private InverseBindingListener emailInputTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after each email edit once the watcher is installed on a full rebind; with no
            // view model or no form, the text is dropped.
            String textString = TextViewBindingAdapter.getTextString(LoginBindingImpl.this.emailInput);
            LoginViewModel2 viewModel = LoginBindingImpl.this.mViewModel;
            if (viewModel != null) {
                LoginViewModel loginForm = viewModel.getLoginForm();
                if (loginForm != null) {
                    loginForm.setEmail(textString);
                }
            }
        }
    };

    // Writes the typed password back into the login form
    private InverseBindingListener passwordInputTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Follows the same path as the email listener but stores the password, reading its own
            // field.
            String textString = TextViewBindingAdapter.getTextString(LoginBindingImpl.this.passwordInput);
            LoginViewModel2 viewModel = LoginBindingImpl.this.mViewModel;
            if (viewModel != null) {
                LoginViewModel loginForm = viewModel.getLoginForm();
                if (loginForm != null) {
                    loginForm.setPassword(textString);
                }
            }
        }
    };

    /**
     * Bits: 0x1 email status, 0x2 loading, 0x4 password error, 0x8 any form change, 0x10 view
     * model, 0x20 email error, 0x40 presenter, 0x80 form validity, 0x100 full rebind. 0x200 and
     * 0x400 are only set in the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot mapBindings fills, in the superclass constructor's
        // parameter order. The 6 sizes the observed-field table for updateRegistration ids 0 to 5.
        super(bindingComponent, root, 6, (Button) bindings[6], (ConstraintLayout) bindings[10], (ScrollView) bindings[2],
                (AppCompatImageView) bindings[11], (ProgressBar) bindings[1], (AutoCompleteTextView) bindings[4], (TextView) bindings[13],
                (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[12], (EditText) bindings[5], (TextView) bindings[14],
                (TextView) bindings[8], (TextView) bindings[9]);
        this.loginButton.setTag(null);
        this.scrollView.setTag(null);
        this.progressBar.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.emailInput.setTag(null);
        this.helpText.setTag(null);
        this.errorText.setTag(null);
        this.passwordInput.setTag(null);
        this.signUpText.setTag(null);
        this.versionText.setTag(null);
        // Clearing binding tags after lookup and tagging the root let the binding be recovered
        // from its root view.
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        // Sets the full-rebind bit, so the first pass applies everything, including the click
        // listeners and text watchers.
        invalidateAll();
    }

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills fifteen slots: the root, nine tagged views and five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 appears in every mask executeBindings tests, so this single bit refreshes all
            // views and installs the listeners.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the presenter id and an id of 37 reach a setter and return true; any other id
        // returns false.
        if (BR.presenter == variableId) {
            setPresenter((Navigator) variable);
        } else {
            if (37 != variableId) {
                return false;
            }
            setViewModel((LoginViewModel2) variable);
        }
        return true;
    }

    @Override
    public void setPresenter(Navigator presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // Bit 0x40 is in none of executeBindings' masks, so this rebind updates no view; the
            // presenter is read only when the help text is clicked.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(LoginViewModel2 viewModel) {
        // Registering under id 4 moves observation from the old view model to the new one, so its
        // whole-object notifications return through onFieldChange.
        updateRegistration(4, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object localFieldObject, int fieldId) {
        // Local ids as registered: 0 email status, 1 loading, 2 password error, 3 form, 4 view
        // model, 5 email error. A true result makes the base class schedule a rebind.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            if (localFieldId != 5) {
                                return false;
                            }
                            return onChangeLoginFormEmailError((ObservableField) localFieldObject, fieldId);
                        }
                        return onChangeViewModel((LoginViewModel2) localFieldObject, fieldId);
                    }
                    return onChangeViewModelLoginForm((LoginViewModel) localFieldObject, fieldId);
                }
                return onChangeLoginFormPasswordError((ObservableField) localFieldObject, fieldId);
            }
            return onChangeViewModelLoading((ObservableBoolean) localFieldObject, fieldId);
        }
        return onChangeViewModelEmailStatus((ObservableField) localFieldObject, fieldId);
    }

    private boolean onChangeViewModelEmailStatus(ObservableField<CallStatus> emailStatus, int fieldId) {
        // ObservableField and ObservableBoolean report each set as a whole-object change, so every
        // new value lands in these branches.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLoading(ObservableBoolean loading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLoginFormPasswordError(ObservableField<Integer> passwordError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLoginForm(LoginViewModel loginForm, int fieldId) {
        // Only whole-form changes and changes to the valid property count. Bit 0x80 re-reads the
        // form's validity and updates only the login button's enabled state.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        if (fieldId == BR.valid) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(LoginViewModel2 viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLoginFormEmailError(ObservableField<Integer> emailError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear happen under one lock, so a bit set by a callback during this
            // pass survives for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Navigator presenter = this.mPresenter;
        LoginViewModel2 viewModel = this.mViewModel;
        boolean inProgress;
        int scrollVisibility;
        boolean loading;
        View.OnFocusChangeListener passwordFocusListener;
        String password;
        Integer emailError;
        Integer passwordError;
        String email;
        View.OnFocusChangeListener emailFocusListener;
        boolean errorVisible;
        boolean formValid;
        // 0x1bf leaves out only the presenter bit 0x40 and the derived bits, so a presenter change
        // reads nothing.
        if ((0x1bfL & dirtyFlags) != 0L) {
            // Worked case: the status is set to IN_PROGRESS, giving mask 0x1. Only this block
            // runs: inProgress becomes true and scrollVisibility becomes GONE, so below the scroll
            // view hides and the progress bar shows while every other view is left alone. Any
            // other status, or a missing view model or field, gives VISIBLE and hides the bar.
            long statusFlags = dirtyFlags & 0x111L;
            if (statusFlags != 0L) {
                ObservableField<CallStatus> emailStatus;
                if (viewModel != null) {
                    emailStatus = viewModel.getEmailStatus();
                } else {
                    emailStatus = null;
                }
                updateRegistration(0, emailStatus);
                if ((emailStatus != null ? emailStatus.get() : null) == CallStatus.IN_PROGRESS) {
                    inProgress = true;
                } else {
                    inProgress = false;
                }
                if (statusFlags != 0L) {
                    dirtyFlags |= inProgress ? 0x400L : 0x200L;
                }
                scrollVisibility = inProgress ? View.GONE : View.VISIBLE;
            } else {
                // This value is applied only when 0x111 is set, which this branch rules out.
                scrollVisibility = 0;
                inProgress = false;
            }
            if ((dirtyFlags & 0x112L) != 0L) {
                ObservableBoolean loadingField;
                if (viewModel != null) {
                    loadingField = viewModel.getLoading();
                } else {
                    loadingField = null;
                }
                updateRegistration(1, loadingField);
                if (loadingField != null) {
                    loading = loadingField.get();
                } else {
                    loading = false;
                }
            } else {
                loading = false;
            }
            // Focus listeners and errorVisible are plain getters, not observables, so they refresh
            // only when the view model is replaced or notifies a whole-object change, or when a
            // full rebind runs.
            if ((dirtyFlags & 0x110L) != 0L && viewModel != null) {
                passwordFocusListener = viewModel.getPasswordFocusListener();
                emailFocusListener = viewModel.getEmailFocusListener();
                errorVisible = viewModel.isErrorVisible();
            } else {
                errorVisible = false;
                passwordFocusListener = null;
                emailFocusListener = null;
            }
            // The form is re-registered under id 3 so a replaced form is followed; with a null
            // view model it stays null, and every form value falls back to null or false.
            if ((dirtyFlags & 0x1bcL) != 0L) {
                LoginViewModel loginForm;
                if (viewModel != null) {
                    loginForm = viewModel.getLoginForm();
                } else {
                    loginForm = null;
                }
                updateRegistration(3, loginForm);
                if ((dirtyFlags & 0x11cL) != 0L) {
                    ObservableField<Integer> passwordErrorField;
                    if (loginForm != null) {
                        passwordErrorField = loginForm.passwordError;
                    } else {
                        passwordErrorField = null;
                    }
                    // Registered under id 2, so a set on the password error alone triggers bit
                    // 0x4.
                    updateRegistration(2, passwordErrorField);
                    if (passwordErrorField != null) {
                        passwordError = passwordErrorField.get();
                    } else {
                        passwordError = null;
                    }
                } else {
                    passwordError = null;
                }
                // Email and password are read together here and written together below, on a form
                // change, a new view model or a full rebind.
                if ((dirtyFlags & 0x118L) != 0L && loginForm != null) {
                    password = loginForm.getPassword();
                    email = loginForm.getEmail();
                } else {
                    password = null;
                    email = null;
                }
                // 0x198 adds the valid-property bit, so validity is re-read even when only that
                // property changed.
                if ((dirtyFlags & 0x198L) != 0L && loginForm != null) {
                    formValid = loginForm.isValid();
                } else {
                    formValid = false;
                }
                if ((dirtyFlags & 0x138L) != 0L) {
                    ObservableField<Integer> emailErrorField;
                    if (loginForm != null) {
                        emailErrorField = loginForm.emailError;
                    } else {
                        emailErrorField = null;
                    }
                    // Registered under id 5, so a set on the email error alone triggers bit 0x20.
                    updateRegistration(5, emailErrorField);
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
                passwordError = null;
                formValid = false;
                email = null;
                password = null;
            }
        } else {
            emailError = null;
            scrollVisibility = 0;
            errorVisible = false;
            passwordError = null;
            formValid = false;
            loading = false;
            inProgress = false;
            passwordFocusListener = null;
            email = null;
            emailFocusListener = null;
            password = null;
        }
        if ((dirtyFlags & 0x198L) != 0L) {
            // The button is enabled only when the form reports valid; with no form it stays
            // disabled.
            this.loginButton.setEnabled(formValid);
        }
        if ((0x100L & dirtyFlags) != 0L) {
            // Listeners and text watchers are installed once per full rebind; each watcher
            // triggers its own inverse listener.
            this.loginButton.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailInputTextListener);
            this.helpText.setOnClickListener(mCallback2);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputTextListener);
        }
        if ((dirtyFlags & 0x111L) != 0L) {
            this.scrollView.setVisibility(scrollVisibility);
            ViewBindingAdapters.setVisibleOrGone(this.progressBar, inProgress);
        }
        if ((0x118L & dirtyFlags) != 0L) {
            // setText skips text equal to what is shown, so values just copied from the fields by
            // the inverse listeners are not written back in a loop.
            TextViewBindingAdapter.setText(this.emailInput, email);
            TextViewBindingAdapter.setText(this.passwordInput, password);
        }
        if ((0x138L & dirtyFlags) != 0L) {
            LoginBindings.setError(this.emailInput, emailError);
        }
        if ((0x110L & dirtyFlags) != 0L) {
            LoginBindings.setOnFocus(this.emailInput, emailFocusListener);
            // The error text follows errorVisible, which is false when no view model is set.
            ViewBindingAdapters.setVisibleOrGone(this.errorText, errorVisible);
            LoginBindings.setOnFocus(this.passwordInput, passwordFocusListener);
        }
        if ((0x11cL & dirtyFlags) != 0L) {
            LoginBindings.setError(this.passwordInput, passwordError);
        }
        if ((dirtyFlags & 0x112L) != 0L) {
            // Both views follow the loading flag, which is false when there is no view model or
            // loading field.
            ViewBindingAdapters.setVisibleOrGone(this.signUpText, loading);
            ViewBindingAdapters.setVisibleOrGone(this.versionText, loading);
        }
    }

    // Callback 1 is the login button, callback 2 the help text
    @Override
    public final void onItemClick(int position, View view) {
        // Other positions do nothing, and a missing presenter or view model makes the click a
        // no-op; the clicked view itself is passed to the presenter.
        if (position != 1) {
            if (position == 2) {
                Navigator presenter = this.mPresenter;
                if (presenter != null) {
                    presenter.openForgotPassword(view);
                }
            }
        } else {
            LoginViewModel2 viewModel = this.mViewModel;
            if (viewModel != null) {
                viewModel.onLoginClicked();
            }
        }
    }
}
