/*
 * Binds the expanded controls screen. It only resolves sixteen views by id, plus the root
 * ConstraintLayout, and passes them to ActivityExpandedControlsBinding. It has no variables and
 * observes no fields, so executeBindings just clears the dirty flag. Callers use the typed view
 * fields on the parent class.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CustomExpandedControlsActivityBinding extends ActivityExpandedControlsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 16 are views located by id. mapBindings places the root in slot 0, giving the
        // 17 slots requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(nz.co.brisatra.R.id.toolbar_expanded_controls, 1);
        sViewsWithIds.put(nz.co.brisatra.R.id.guideline_half, 2);
        sViewsWithIds.put(nz.co.brisatra.R.id.image_constraint_layout, 3);
        sViewsWithIds.put(nz.co.brisatra.R.id.image_view, 4);
        sViewsWithIds.put(nz.co.brisatra.R.id.progressbar_loading, 5);
        sViewsWithIds.put(nz.co.brisatra.R.id.controls_container, 6);
        sViewsWithIds.put(nz.co.brisatra.R.id.textview_playback_position, 7);
        sViewsWithIds.put(nz.co.brisatra.R.id.textview_title, 8);
        sViewsWithIds.put(nz.co.brisatra.R.id.seekbar_expanded_controls, 9);
        sViewsWithIds.put(nz.co.brisatra.R.id.textview_playback_duration, 10);
        sViewsWithIds.put(nz.co.brisatra.R.id.textview_live_indicator, 11);
        sViewsWithIds.put(nz.co.brisatra.R.id.imageview_closed_captioning, 12);
        sViewsWithIds.put(nz.co.brisatra.R.id.image_view_rewind, 13);
        sViewsWithIds.put(nz.co.brisatra.R.id.imageview_play_pause, 14);
        sViewsWithIds.put(nz.co.brisatra.R.id.imageview_mute, 15);
        sViewsWithIds.put(nz.co.brisatra.R.id.image_view_ffwd, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CustomExpandedControlsActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private CustomExpandedControlsActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. The array indexes are rearranged
        // here to fit the parent constructor's parameter order, so a change of order there must be
        // mirrored here.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[6]
            , (Guideline) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[16]
            , (ImageView) bindings[13]
            , (ImageView) bindings[12]
            , (ImageView) bindings[15]
            , (ImageView) bindings[14]
            , (ProgressBar) bindings[5]
            , (SeekBar) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (Toolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x1, so hasPendingBindings is true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variable is never stored, and the result is true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is updated. Clearing the flag under the lock is all a pass does, and afterwards
        // hasPendingBindings reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
