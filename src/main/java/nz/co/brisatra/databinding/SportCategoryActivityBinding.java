/*
 * Declares the views and bindable variables of the sport category screen. These are an app bar
 * with a collapsing toolbar, a coordinator root, an included service-message binding, a list, a
 * frame container, a pager, a sport-name text and a toolbar. A subclass passes the located views
 * to the constructor, which stores them, and implements the three setters for the category, the
 * navigator and the service-message view model. The static inflate methods inflate
 * sport_category_activity with the default or a given binding component and return it as this
 * type.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class SportCategoryActivityBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    /**
     * This is the binding of the included service-message layout, not a view; that layout's own
     * variables are set through it.
     */
    public final nz.co.brisatra.databinding.ServiceMessageBinding serviceMessage;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.FrameLayout container;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    public final android.widget.TextView sportNameText;
    public final androidx.appcompat.widget.Toolbar toolbar;
    @Bindable
    protected nz.co.brisatra.config.model.CategoryViewModel mCategory;
    @Bindable
    protected nz.co.brisatra.view.helper.Navigator mPresenter;
    @Bindable
    protected nz.co.brisatra.config2.ServiceMessageViewModel mViewModel;
    protected SportCategoryActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinator
        , nz.co.brisatra.databinding.ServiceMessageBinding serviceMessage
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.FrameLayout container
        , androidx.viewpager2.widget.ViewPager2 viewPager
        , android.widget.TextView sportNameText
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.serviceMessage = serviceMessage;
        this.recyclerView = recyclerView;
        this.container = container;
        this.viewPager = viewPager;
        this.sportNameText = sportNameText;
        this.toolbar = toolbar;
    }
    /**
     * A subclass implements each setter; the values are kept in the Bindable fields above.
     */
    public abstract void setCategory(nz.co.brisatra.config.model.CategoryViewModel Category);
    public abstract void setPresenter(nz.co.brisatra.view.helper.Navigator Presenter);
    public abstract void setViewModel(nz.co.brisatra.config2.ServiceMessageViewModel ViewModel);
    public static nz.co.brisatra.databinding.SportCategoryActivityBinding inflate(android.view.LayoutInflater inflater) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static nz.co.brisatra.databinding.SportCategoryActivityBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // There is no parent and attachToRoot is false, so the returned binding's root is detached
        // and must be added by the caller, for example with setContentView(binding.getRoot()).
        return (nz.co.brisatra.databinding.SportCategoryActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, nz.co.brisatra.R.layout.sport_category_activity, null, false, bindingComponent);
    }
}
