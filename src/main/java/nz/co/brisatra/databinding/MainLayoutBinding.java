/*
 * Abstract base for the main screen binding. It holds the views passed in by a subclass and the
 * ServiceMessageViewModel that the subclass forwards to the service message include. Each view
 * field is set once from the constructor arguments.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import nz.co.brisatra.config2.ServiceMessageViewModel;

public abstract class MainLayoutBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setModel, which also marks it dirty and notifies the change.
     */
    @Bindable
    protected ServiceMessageViewModel mModel;
    public final AppBarLayout appBar;
    public final BottomNavigationView bottomNavigation;
    public final CoordinatorLayout coordinatorLayout;
    public final FrameLayout fragmentContainer;
    public final TextView pageTitle;
    /**
     * Binding of the included service message layout, not a plain view.
     */
    public final ServiceMessageBinding serviceMessage;
    public final ImageView sparkLogo;
    public final Toolbar toolbar;

    protected MainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                AppBarLayout appBar, BottomNavigationView bottomNavigation, CoordinatorLayout coordinatorLayout,
                                FrameLayout fragmentContainer, TextView pageTitle, ServiceMessageBinding serviceMessage,
                                ImageView sparkLogo, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.bottomNavigation = bottomNavigation;
        this.coordinatorLayout = coordinatorLayout;
        this.fragmentContainer = fragmentContainer;
        this.pageTitle = pageTitle;
        this.serviceMessage = serviceMessage;
        this.sparkLogo = sparkLogo;
        this.toolbar = toolbar;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind.
     */
    public abstract void setModel(@Nullable ServiceMessageViewModel model);
}
