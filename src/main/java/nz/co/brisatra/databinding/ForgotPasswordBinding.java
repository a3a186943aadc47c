/*
 * Declares the typed holder for the forgot password screen: three bindable variables (activity,
 * presenter and view model) and final references to nine views of the layout, each assigned once
 * by the constructor. The static inflate methods build a concrete binding from the layout
 * resource. The abstract setters leave storing each variable and scheduling a rebind to the
 * implementing class.
 */
package nz.co.brisatra.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import nz.co.brisatra.R;
import nz.co.brisatra.feature.login.LoginViewModel2;
import nz.co.brisatra.view.helper.Navigator;

public abstract class ForgotPasswordBinding extends ViewDataBinding {

    /**
     * Marked bindable so that a change announced under its property id reaches observers of this
     * binding; the subclass assigns it in the matching setter.
     */
    @Bindable
    protected Activity activity;

    @Bindable
    protected Navigator presenter;

    @Bindable
    protected LoginViewModel2 viewModel;

    public final TextInputLayout emailInputLayout;
    public final LinearLayout loginContainer;
    public final ScrollView loginFormScrollView;
    public final Button submitButton;
    public final Button backButton;
    public final AutoCompleteTextView emailEditText;
    public final TextView emailHint;
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * _localFieldCount sizes the table of observed objects the base class keeps for change
     * callbacks. A view can arrive as null, as emailInputLayout does from the implementation, so
     * code using it has to check first.
     */
    protected ForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputLayout emailInputLayout, LinearLayout loginContainer, ScrollView loginFormScrollView, Button submitButton, Button backButton, AutoCompleteTextView emailEditText, TextView emailHint, TextView titleText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailInputLayout = emailInputLayout;
        this.loginContainer = loginContainer;
        this.loginFormScrollView = loginFormScrollView;
        this.submitButton = submitButton;
        this.backButton = backButton;
        this.emailEditText = emailEditText;
        this.emailHint = emailHint;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    /**
     * Uses whatever default binding component DataBindingUtil holds and delegates to the
     * two-argument form.
     */
    public static ForgotPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ForgotPasswordBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // hierarchy or hand it to setContentView.
        return (ForgotPasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.login_forgot_password_activity, null, false, bindingComponent);
    }

    /**
     * Implementations store the value and, where views depend on it, mark it dirty and request a
     * rebind.
     */
    public abstract void setActivity(Activity activity);

    public abstract void setViewModel(LoginViewModel2 viewModel);

    public abstract void setPresenter(Navigator presenter);
}
