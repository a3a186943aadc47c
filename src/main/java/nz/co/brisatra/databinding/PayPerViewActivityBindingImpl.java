/*
 * Binds the pay-per-view activity layout. A static table maps the included service_message layout
 * and the views that have ids to slots in a six-entry bindings array, and the constructor casts
 * those slots into the base class fields. Setters and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later clears the bits under the lock and pushes the view model
 * into the included binding only when its bit or the all bit is set. The included binding is
 * invalidated, checked for pending work and executed together with this one.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;

public class PayPerViewActivityBindingImpl extends PayPerViewActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots: 0 is the root coordinator, 1 is the include, and 2 to 5 are the
        // views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include sits inside the view in slot 0, and its binding is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"service_message"},
            new int[] {1},
            new int[] {R.layout.service_message});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsingAppBar, 2);
        sViewsWithIds.put(R.id.collapsingToolbar, 3);
        sViewsWithIds.put(R.id.updateBannerToolbar, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
    }

    public PayPerViewActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the array by the slot numbers above,
        // so the casts in the private constructor depend on these indices matching.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PayPerViewActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, index 0, which onFieldChange uses
        // for the included binding.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[5]
            , (nz.co.brisatra.databinding.ServiceMessageBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // The coordinator is both slot 0 and the root. Its layout tag is cleared here, and
        // setRootTag then attaches this binding to the root view.
        this.coordinator.setTag(null);
        // Registering the include lets its whole-object changes reach onFieldChange in slot 0 and
        // mark bit 0x1.
        setContainedBinding(this.serviceMessage);
        setRootTag(root);
        // Starting fully dirty means the first executeBindings pushes the current view model, even
        // a null one, into the include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the all bit. Assigning instead of OR-ing is enough, because 0x4 alone
                // satisfies the 0x6 test in executeBindings.
                mDirtyFlags = 0x4L;
        }
        serviceMessage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if any of this binding's bits are set or the include still has work.
            // The lock guards only this binding's own flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (serviceMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, so a caller setting variables generically can tell
        // the value was not consumed.
        if (BR.serviceMessageViewmodel == variableId) {
            setViewModel((nz.co.brisatra.config2.ServiceMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable nz.co.brisatra.config2.ServiceMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 alone is enough: executeBindings tests 0x6, so the model is forwarded on the
            // next pass even when it is null or the same object.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.serviceMessageViewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so lifecycle-aware values in its own expressions are
        // observed as well.
        serviceMessage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeServiceMessage((nz.co.brisatra.databinding.ServiceMessageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeServiceMessage(nz.co.brisatra.databinding.ServiceMessageBinding ServiceMessage, int fieldId) {
        // Only a whole-object change marks bit 0x1, and returning true tells the runtime a rebind
        // is needed. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter racing with this pass sets fresh
            // bits that cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nz.co.brisatra.config2.ServiceMessageViewModel viewModel = mViewModel;
        // Example: after setViewModel alone dirtyFlags is 0x2, and 0x2 & 0x6 is nonzero, so the
        // include receives the model. After only an include change, 0x1 & 0x6 is zero and only
        // executeBindingsOn runs.
        if ((dirtyFlags & 0x6L) != 0) {

            this.serviceMessage.setViewModel(viewModel);
        }
        // This runs unconditionally, so pending work inside the include is flushed in the same
        // pass.
        executeBindingsOn(serviceMessage);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): serviceMessage
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): all
    flag mapping end*/
}
