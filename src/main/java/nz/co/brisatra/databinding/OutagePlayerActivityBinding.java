/*
 * Binds a SettingsViewModel to the outage player screen: its enabled flag shows or hides the
 * toolbar, and its loading-state LiveData hides the inner root layout. Setting the model, or a
 * change in either source, sets bits in dirtyFlags and requests a rebind. executeBindings takes
 * those bits, re-registers observers on the current sources and updates only the view whose input
 * changed. The LiveData source is only observed once a lifecycle owner has been set on the
 * binding.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.player.SettingsViewModel;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;

public class OutagePlayerActivityBinding extends ActivityOutagePlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // These four views have ids but no expressions. They fill slots 3 to 6 so the base class
        // gets its fields.
        VIEWS_WITH_IDS.put(R.id.spark_logo, 3);
        VIEWS_WITH_IDS.put(R.id.player_container, 4);
        VIEWS_WITH_IDS.put(R.id.textVideoUserMessage, 5);
        VIEWS_WITH_IDS.put(R.id.textSignUpLink, 6);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 is the enabled flag, 0x2 the loading-state LiveData, 0x4 the view model and 0x8 a
     * full invalidation.
     */
    private long dirtyFlags = -1;
    public OutagePlayerActivityBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    private OutagePlayerActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes rootLayout, and slot 2 is the layout the base class calls root. Three
        // local fields are tracked for change listeners.
        super(bindingComponent, root, 3
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[4]
                , (ImageView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (Toolbar) bindings[1]
                );
        this.root.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both the 0xd and 0xe masks, so the next pass updates both the
                // toolbar and the root layout.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only the viewModel variable is accepted. Any other id returns false and changes
            // nothing.
            if (BR.viewModel == variableId) {
                setViewModel((SettingsViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SettingsViewModel ViewModel) {
        // Moves the listener to the new model under local field 2 before storing it, so a later
        // notifyChange sets bit 0x4.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVisibleChange((ObservableBoolean) object, fieldId);
            case 1 :
                return onContentHiddenChange((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onViewModelChange((SettingsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onVisibleChange(ObservableBoolean Visible, int fieldId) {
        // Only whole-object notifications (BR._all) mark a flag dirty. Notifications for a single
        // property id return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onContentHiddenChange(MutableLiveData<java.lang.Boolean> ContentHidden, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChange(SettingsViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SettingsViewModel viewModel = this.viewModel;
        boolean contentHidden = false;
        boolean toolbarVisible;

        // 0xd covers the enabled flag, the model and a full invalidation. 0xe covers the LiveData,
        // the model and a full invalidation.
        if ((dirtyFlags & 0xfL) != 0) {
            java.lang.Boolean contentHiddenDefault = null;
            if ((dirtyFlags & 0xdL) != 0) {
                    ObservableBoolean toolbarVisibleField = null;
                    if (viewModel != null) {
                        toolbarVisibleField = viewModel.getEnabled();
                    }
                    updateRegistration(0, toolbarVisibleField);

                    if (toolbarVisibleField != null) {
                        toolbarVisible = toolbarVisibleField.get();
                    }
                    else {
                        toolbarVisible = false;
                    }
            }
            else {
                    // This false value is never applied, because the toolbar update below is gated
                    // by the same 0xd mask.
                    toolbarVisible = false;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    MutableLiveData<java.lang.Boolean> contentHiddenData = null;
                    if (viewModel != null) {
                        contentHiddenData = viewModel.getLoadingState();
                    }
                    // Moves the LiveData observer to the current model's source, or drops it when
                    // the model is null.
                    updateLiveDataRegistration(1, contentHiddenData);

                    // safeUnbox turns a null value into false, so a null model, source or value
                    // leaves the root layout visible.
                    contentHidden = ViewDataBinding.safeUnbox(contentHiddenData != null ? contentHiddenData.getValue() : contentHiddenDefault);
            }
        }
        else {
            toolbarVisible = false;
        }

        // Example: when only the LiveData changes, dirtyFlags is 0x2. Then 0x2 & 0xe is nonzero
        // and 0x2 & 0xd is 0, so only the root layout visibility is refreshed and the toolbar is
        // left untouched.
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingAdapters.setGoneIf(this.root, contentHidden);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.toolbar, toolbarVisible);
        }
    }
}
