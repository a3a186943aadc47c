/*
 * Holds the two views of the login header, the header layout and its logo image, each assigned
 * once by the constructor; it declares no bindable variables, so there is nothing to set.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class LoginLogoBinding extends ViewDataBinding {

    public final LinearLayout loginHeader;
    public final AppCompatImageView logoImage;

    protected LoginLogoBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout loginHeader, AppCompatImageView logoImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginHeader = loginHeader;
        this.logoImage = logoImage;
    }
}
