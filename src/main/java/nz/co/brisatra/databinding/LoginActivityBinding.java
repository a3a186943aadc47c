/*
 * Holds typed references to the views of the login_activity layout and to two bindable variables,
 * a LoginViewModel2 and a Navigator. A concrete subclass binds those variables into the views.
 * Callers create an instance through inflate, which inflates the layout without attaching it to a
 * parent, and then supply data through setViewModel and setPresenter.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.R;
import nz.co.brisatra.feature.login.LoginViewModel2;
import nz.co.brisatra.view.helper.Navigator;

public abstract class LoginActivityBinding extends ViewDataBinding {
    @NonNull
    public final Button loginButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppCompatImageView logoImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AutoCompleteTextView emailInput;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView helpText;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final TextView forgotPasswordText;
    @NonNull
    public final TextView signUpText;
    @NonNull
    public final TextView versionText;
    /**
     * Bindable slots for the two layout variables, visible to subclasses; both may be null because
     * the setters accept null.
     */
    @Bindable
    protected LoginViewModel2 mViewModel;
    @Bindable
    protected Navigator mPresenter;
    /**
     * Each view argument is kept in a final field; _localFieldCount is passed up so the base class
     * can track that many observable fields for change notifications.
     */
    protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, Button loginButton, ConstraintLayout rootLayout, ScrollView scrollView, AppCompatImageView logoImage, ProgressBar progressBar, AutoCompleteTextView emailInput, TextView titleText, TextView helpText, TextView errorText, TextView footerText, EditText passwordInput, TextView forgotPasswordText, TextView signUpText, TextView versionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.logoImage = logoImage;
        this.progressBar = progressBar;
        this.emailInput = emailInput;
        this.titleText = titleText;
        this.helpText = helpText;
        this.errorText = errorText;
        this.footerText = footerText;
        this.passwordInput = passwordInput;
        this.forgotPasswordText = forgotPasswordText;
        this.signUpText = signUpText;
        this.versionText = versionText;
    }
    public abstract void setViewModel(@Nullable LoginViewModel2 ViewModel);
    public abstract void setPresenter(@Nullable Navigator Presenter);

    
    /**
     * Uses the library's default binding component, so any binding adapters this layout needs must
     * be reachable through that default.
     */
    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * Inflates login_activity with a null parent and attachToParent false, so the caller must add
     * the returned root view to a window or container itself; the cast only holds while that
     * layout's binding class is this type or a subclass of it.
     */
    @Deprecated public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LoginActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.login_activity, null, false, component);
    }

}
