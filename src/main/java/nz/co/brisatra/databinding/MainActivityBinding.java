/*
 * Binds the main screen layout, whose only bound content is an included service message layout.
 * The ServiceMessageViewModel set here is handed down to that child binding, and the lifecycle
 * owner, invalidation and pending-binding checks are forwarded to it as well. Changes are kept as
 * bits in mDirtyFlags and applied in executeBindings, which runs the child's pending bindings
 * after passing the model.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config2.ServiceMessageViewModel;

public class MainActivityBinding extends MainLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine binding slots. The root at index 0 holds the service_message include, whose binding
        // mapBindings stores in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
                new String[]{"service_message"},
                new int[]{1},
                new int[]{nz.co.brisatra.R.layout.service_message});
        // Views needed only by id go into slots 2 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinator, 2);
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.spark_logo, 5);
        sViewsWithIds.put(R.id.page_title, 6);
        sViewsWithIds.put(R.id.fragment_container, 7);
        sViewsWithIds.put(R.id.bottom_navigation, 8);
    }

    public MainActivityBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    private MainActivityBinding(DataBindingComponent component, View root, Object[] bindings) {
        // One local slot: slot 0 observes the included binding, as handled in onFieldChange.
        super(component, root, 1
                , (AppBarLayout) bindings[3]
                , (BottomNavigationView) bindings[8]
                , (CoordinatorLayout) bindings[2]
                , (FrameLayout) bindings[7]
                , (TextView) bindings[6]
                , (nz.co.brisatra.databinding.ServiceMessageBinding) bindings[1]
                , (ImageView) bindings[5]
                , (Toolbar) bindings[4]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Makes the included binding a child of this one, so its rebinds are coordinated with this
        // parent.
        setContainedBinding(this.serviceMessage);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit. The child is invalidated too, so both rebind.
            mDirtyFlags = 0x4L;
        }
        serviceMessage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, even when this binding has none.
        if (serviceMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.serviceMessageViewmodel == variableId) {
            setModel((ServiceMessageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable ServiceMessageViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // Bit 0x2 marks a new model; executeBindings passes the model to the child when 0x2 or
            // 0x4 is set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.serviceMessageViewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes LiveData with the same owner.
        serviceMessage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onServiceMessageChanged((nz.co.brisatra.databinding.ServiceMessageBinding) object, fieldId);
        }
        return false;
    }

    private boolean onServiceMessageChanged(nz.co.brisatra.databinding.ServiceMessageBinding ServiceMessage, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    // Bit 0x1 is set on any change in the child. No mask tests it, but the child
                    // is refreshed through executeBindingsOn on every pass.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ServiceMessageViewModel model = mModel;
        if ((dirtyFlags & 0x6L) != 0) {
            serviceMessage.setViewModel(model);
        }
        // Runs the child's own pending updates on every pass, whether or not the model changed.
        executeBindingsOn(serviceMessage);
    }

    /**
     * Bits: 0x1 child changed, 0x2 model, 0x4 full refresh.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
}
