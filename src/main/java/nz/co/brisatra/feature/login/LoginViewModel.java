/*
 * Holds email and password input for data binding and checks it. Setters notify the bound valid
 * flags. Validation writes a string-resource id into emailError or passwordError when asked to
 * show errors, and clears it to null once the input passes.
 */
package nz.co.brisatra.feature.login;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;

//extends BaseObservable needed for @Bindable
public class LoginViewModel extends BaseObservable {

    public ObservableField<Integer> emailError = new ObservableField<>();
    public ObservableField<Integer> passwordError = new ObservableField<>();

    private String email;
    private String password;

    public String getEmail() { return email; }

    public void setEmail(String email) {
        this.email = email;
        // data-binding property ids
        notifyPropertyChanged(BR.valid);
        // The email feeds both flags, while setPassword notifies only valid.
        notifyPropertyChanged(BR.emailValid);

    }

    public String getPassword() { return password; }

    public void setPassword(String password) {
        this.password = password;
        notifyPropertyChanged(BR.valid);
    }


    // validates email and password without showing errors on screen
    @Bindable
    public boolean isValid() {
        // Both checks run with showError false, so they can clear an error on valid input but
        // never set one.
        boolean emailValid = validateEmail(false);
        boolean passwordValid = validatePassword(false);

        return emailValid && passwordValid;
    }

    @Bindable
    public boolean isEmailValid() {
        if (email == null || email.length() <= 5) {
            return false;
        } else {
            int at = email.indexOf("@");
            int dot = email.lastIndexOf(".");
            // at <= 0 catches a missing or leading "@", dot <= at catches no dot after the "@",
            // and the last check rejects a trailing dot.
            if (at <=0 || dot <= at || dot >= (email.length() - 1)) {
                return false;
            } else {
                // clear error
                emailError.set(null);
                return true;
            }
        }
    }

    public boolean validateEmail(boolean showError) {
        boolean emailValid = isEmailValid();

        if (emailValid) return true;
        else if (showError) {
            emailError.set(R.string.error_invalid_email);
        }
        return false;
    }


    public boolean validatePassword(boolean showError) {
        if (password != null && password.length() > 5) {
            // set no error
            passwordError.set(null);
            return true;
        } else if (showError) {
            // set error
            passwordError.set(R.string.error_invalid_password);
        }

        return false;
    }
}
