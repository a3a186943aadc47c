/*
 * Declares the tab layout, pager and root layout of the sport tabs layout, plus two bindable
 * fields: a Navigator presenter and a ContentCollectionItem tab model. The constructor stores the
 * views a subclass locates; no abstract setters or inflate methods are declared.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class SportTabsBinding extends ViewDataBinding {
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.viewpager.widget.ViewPager viewPager;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Bindable
    protected nz.co.brisatra.view.helper.Navigator mPresenter;
    @Bindable
    protected nz.co.brisatra.config.model.ContentCollectionItem mTabModel;
    protected SportTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.tabs.TabLayout tabLayout
        , androidx.viewpager.widget.ViewPager viewPager
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.rootLayout = rootLayout;
    }
}
