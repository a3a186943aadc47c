/*
 * Declares the view fields and two layout variables for the outage_activity layout, and inflates
 * that layout. The variables are a Navigator named viewModel and an OutageViewModel named item. A
 * concrete binding stores each variable through its abstract setter and writes it into the views,
 * while the final view fields keep the same views for the binding's whole life.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.R;
import nz.co.brisatra.config2.OutageViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class OutageActivityBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout dialogFailoverLayout;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView value;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final Button retryButton;
    @NonNull
    public final ImageView sparkLogo;
    @NonNull
    public final Toolbar toolbar;


    /**
     * Both variables are null until their setters are called, and each setter is abstract here.
     */
    @Bindable
    protected Navigator viewModel;
    @Bindable
    protected OutageViewModel item;

    /**
     * Takes each view already found in the inflated hierarchy and keeps it in a final field, so
     * the views can be reached without lookups.
     */
    protected OutageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout dialogFailoverLayout
        , TextView primaryText
        , TextView secondaryText
        , ImageView logo
        , TextView label
        , TextView value
        , Guideline startGuideline
        , Guideline endGuideline
        , ImageView leftIcon
        , ImageView rightIcon
        , TextView titleText
        , TextView subtitleText
        , ConstraintLayout contentLayout
        , ConstraintLayout footerLayout
        , Button retryButton
        , ImageView sparkLogo
        , Toolbar toolbar
    ) {
        // Hands the component, root and observed-field count to ViewDataBinding before the view
        // fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogFailoverLayout = dialogFailoverLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.logo = logo;
        this.label = label;
        this.value = value;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.retryButton = retryButton;
        this.sparkLogo = sparkLogo;
        this.toolbar = toolbar;
    }
    /**
     * Named viewModel for the layout but typed as Navigator. Null is allowed.
     */
    public abstract void setViewModel(@Nullable Navigator ViewModel);

    /**
     * Receives the layout's item variable. Null is allowed.
     */
    public abstract void setItem(@Nullable OutageViewModel Item);

    @NonNull
    public static OutageActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Relies on DataBindingUtil's default component. OutageActivityBindingImpl requires an
        // AppBindingComponent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates outage_activity with no parent and without attaching, and the given component
     * decides which concrete binding is built. Returns a binding for the new root view.
     */
    @Deprecated
    @NonNull
    public static OutageActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<OutageActivityBinding>inflateInternal(inflater, R.layout.outage_activity, null, false, component);
    }
}
