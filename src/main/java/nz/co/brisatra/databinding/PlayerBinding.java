/*
 * Connects a PlayerControlsViewModel to a layout whose root FrameLayout wraps a tag container, an
 * icon and a text view, all located by id. The setter only stores the view model, and
 * executeBindings just clears the dirty bits, so no view is written from the model here. Bit 0x1
 * belongs to slot 0 notifications and bit 0x2 to invalidateAll.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;

public class PlayerBinding extends RelatedContentTagBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // All three views are found by id into slots 1 to 3; the root fills slot 0.
        sViewsWithIds.put(R.id.tag_container, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.text, 3);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public PlayerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives one observer slot and the three id views in the order icon,
        // container, text, which differs from their slot numbers.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the playerPageViewModel id is accepted; any other id returns false.
        if (BR.playerPageViewModel == variableId) {
            setPlayer((nz.co.brisatra.feature.player.PlayerControlsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlayer(nz.co.brisatra.feature.player.PlayerControlsViewModel Player) {
        // There is no registration and no dirty bit here, so setting the player causes no rebind.
        this.playerViewModel = Player;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPlayerChanged((nz.co.brisatra.feature.player.PlayerControlsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onPlayerChanged(nz.co.brisatra.feature.player.PlayerControlsViewModel Player, int fieldId) {
        switch (fieldId) {
            // Marks bit 0x1 for BR._all; executeBindings then drops it without reading the model.
            case BR._all :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
