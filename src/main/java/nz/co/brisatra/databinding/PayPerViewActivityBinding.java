/*
 * Gives typed access to the views of the pay_per_view_activity layout, to the binding of its
 * included service_message layout, and to one bindable ServiceMessageViewModel. Callers inflate it
 * through the static inflate methods, which return the concrete subclass chosen by the data
 * binding runtime. That subclass forwards the view model set through setViewModel into the
 * included binding.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import nz.co.brisatra.R;
import nz.co.brisatra.config2.ServiceMessageViewModel;

public abstract class PayPerViewActivityBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final FrameLayout fragmentContainer;
    /**
     * This is the binding of the included layout rather than a view. Through the subclass it
     * shares this binding's lifecycle owner and rebind pass.
     */
    @NonNull
    public final ServiceMessageBinding serviceMessage;
    @NonNull
    public final Toolbar updateBannerToolbar;
    /**
     * Only the subclass setter writes this field. Null is allowed and is passed on to the included
     * binding unchanged.
     */
    @Bindable
    protected ServiceMessageViewModel mViewModel;

    protected PayPerViewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, FrameLayout fragmentContainer, ServiceMessageBinding serviceMessage, Toolbar updateBannerToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.fragmentContainer = fragmentContainer;
        this.serviceMessage = serviceMessage;
        this.updateBannerToolbar = updateBannerToolbar;
    }

    /**
     * The subclass marks the view model dirty and requests a rebind, so the included binding
     * receives the value on the next pass rather than immediately.
     */
    public abstract void setViewModel(@Nullable ServiceMessageViewModel viewModel);

    @NonNull
    public static PayPerViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PayPerViewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attach false, the returned root is detached, so the caller must
        // place getRoot(), for example as the activity's content view.
        return (PayPerViewActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pay_per_view_activity, null, false, component);
    }
}
