/*
 * Declares the view fields and the settings view-model variable for the outage_player_activity
 * layout, and inflates that layout. OutagePlayerActivityBinding extends it with the concrete
 * setViewModel and binding logic. A caller inflates, then sets a view model, and the subclass
 * pushes that model's state into the toolbar and root views.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.R;
import nz.co.brisatra.player.SettingsViewModel;

public abstract class ActivityOutagePlayerBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout playerContainer;
    @NonNull
    public final ImageView sparkLogo;
    @NonNull
    public final TextView signUpLink;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final Toolbar toolbar;


    /**
     * Holds the last model passed to setViewModel. Subclasses read it when bindings run, and it
     * may be null.
     */
    @Bindable
    protected SettingsViewModel viewModel;

    /**
     * Receives views that the subclass has already located in the inflated hierarchy.
     * _localFieldCount sizes the library's table of observed fields.
     */
    protected ActivityOutagePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout root
        , ConstraintLayout playerContainer
        , ImageView sparkLogo
        , TextView signUpLink
        , TextView messageText
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.playerContainer = playerContainer;
        this.sparkLogo = sparkLogo;
        this.signUpLink = signUpLink;
        this.messageText = messageText;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable SettingsViewModel ViewModel);

    @NonNull
    public static ActivityOutagePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityOutagePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityOutagePlayerBinding>inflateInternal(inflater, R.layout.outage_player_activity, null, false, component);
    }
}
