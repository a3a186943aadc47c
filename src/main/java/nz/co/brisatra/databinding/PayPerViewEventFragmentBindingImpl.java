/*
 * Binds the pay-per-view event fragment layout. A loading flag from the metadata model toggles a
 * progress bar against the content layout, a thumbnail model drives the thumbnail image's
 * visibility and image load, and three models are handed down to the included metadata binding.
 * Setters and observable callbacks OR bits into mDirtyFlags and request a rebind. executeBindings
 * snapshots and clears those bits under the lock, reads only the model values whose bits are set,
 * and applies only the matching view updates. The loading observable is re-registered in slot 3
 * whenever the metadata model or loading changes, so a new model replaces the old subscription.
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

public class PayPerViewEventFragmentBindingImpl extends PayPerViewEventFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are nine slots: 0 is the root FrameLayout, 1 to 3 are views bound by expressions,
        // 4 is the include, and 5 to 8 are views found only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The include sits inside slot 2, the content ConstraintLayout, and its binding lands in
        // slot 4.
        sIncludes.setIncludes(2, 
            new String[] {"pay_per_view_event_metadata"},
            new int[] {4},
            new int[] {R.layout.pay_per_view_event_metadata});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.overlap_view, 5);
        sViewsWithIds.put(R.id.imageDefault, 6);
        sViewsWithIds.put(R.id.meta_bg_gradient_container, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public PayPerViewEventFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot order matters here, because the private constructor casts fixed slots, for example
        // slot 3 to the bound thumbnail and slot 6 to the background ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PayPerViewEventFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local field slots: 0 the include, 1 thumbnailInfo, 2 playerModel, 3
        // metadataModel.loading.
        super(bindingComponent, root, 4
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (nz.co.brisatra.databinding.PayPerViewEventMetadataBinding) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            );
        // This fails at construction if no binding component was supplied, because executeBindings
        // calls getImageBindingAdapter on mBindingComponent.
        ensureBindingComponentIsNotNull(nz.co.brisatra.view.adapter.AppBindingComponent.class);
        this.progressBar.setTag(null);
        this.thumbnail.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rootLayout.setTag(null);
        // Linking the include lets its whole-object changes come back through slot 0 of
        // onFieldChange as bit 0x1.
        this.setContainedBinding(this.metadataBinding);
        setRootTag(root);
        // With every bit set, the first pass reads all models, including null ones, so the
        // not-loading state and an unavailable thumbnail are applied before any model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the all bit and every mask in executeBindings includes it, so assigning
                // it replaces any partial bits without losing work.
                mDirtyFlags = 0x40L;
        }
        metadataBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include's pending work counts as well, so callers waiting on this binding also wait
        // for the metadata views.
        if (metadataBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Example: setVariable(BR.presenter, navigator) reaches setEventModel and returns true,
        // while an id not listed here returns false and stores nothing.
        if (BR.item == variableId) {
            setThumbnailInfo((nz.co.brisatra.config.model.CountdownMediaCardViewModel) variable);
        }
        else if (BR.playerViewModel == variableId) {
            setPlayerModel((nz.co.brisatra.feature.player.PlayerViewModel) variable);
        }
        else if (BR.presenter == variableId) {
            setEventModel((nz.co.brisatra.view.helper.Navigator) variable);
        }
        else if (BR.viewModel == variableId) {
            setMetadataModel((nz.co.brisatra.player.EventViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setThumbnailInfo(@Nullable nz.co.brisatra.config.model.CountdownMediaCardViewModel ThumbnailInfo) {
        // The observer in slot 1 moves from the previous thumbnail model to this one, so later
        // whole-object changes on it set bit 0x2.
        updateRegistration(1, ThumbnailInfo);
        this.mThumbnailInfo = ThumbnailInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setPlayerModel(@Nullable nz.co.brisatra.feature.player.PlayerViewModel PlayerModel) {
        this.mPlayerModel = PlayerModel;
    }
    @Override
    public void setEventModel(@Nullable nz.co.brisatra.view.helper.Navigator EventModel) {
        this.mEventModel = EventModel;
        synchronized(this) {
            // Bit 0x10 is tested only by the 0x50 mask, so a new event model is forwarded to the
            // include and no local view changes.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setMetadataModel(@Nullable nz.co.brisatra.player.EventViewModel MetadataModel) {
        this.mMetadataModel = MetadataModel;
        synchronized(this) {
            // Bit 0x20 matches masks 0x68 and 0x60. As a result, loading is re-read and
            // re-observed from the new model, and the model is passed to the include.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so lifecycle-aware values in its own expressions are
        // observed too.
        metadataBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot order here must match the updateRegistration indices: 1 is thumbnailInfo, 3
                // is loading.
                return onChangeMetadata((nz.co.brisatra.databinding.PayPerViewEventMetadataBinding) object, fieldId);
            case 1 :
                return onChangeThumbnailInfo((nz.co.brisatra.config.model.CountdownMediaCardViewModel) object, fieldId);
            case 2 :
                return onChangePlayerModel((nz.co.brisatra.feature.player.PlayerViewModel) object, fieldId);
            case 3 :
                return onChangeMetadataModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMetadata(nz.co.brisatra.databinding.PayPerViewEventMetadataBinding Metadata, int fieldId) {
        // Each handler marks its bit only for a whole-object notification. Any other field id
        // returns false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThumbnailInfo(nz.co.brisatra.config.model.CountdownMediaCardViewModel ThumbnailInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayerModel(nz.co.brisatra.feature.player.PlayerViewModel PlayerModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMetadataModelLoading(androidx.databinding.ObservableBoolean MetadataModelLoading, int fieldId) {
        // Calling set on the observed ObservableBoolean notifies all fields, so bit 0x8 makes the
        // next pass re-read loading and update the two visibilities.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock keeps bits set by a concurrent setter for
            // the next pass instead of dropping them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when a model is null: not available, no poster URL, and not
        // loading.
        boolean thumbnailInfoAvailable = false;
        androidx.databinding.ObservableBoolean metadataModelLoading = null;
        nz.co.brisatra.config.model.CountdownMediaCardViewModel thumbnailInfo = mThumbnailInfo;
        nz.co.brisatra.view.helper.Navigator eventModel = mEventModel;
        java.lang.String thumbnailInfoThumbnailUrl = null;
        nz.co.brisatra.player.EventViewModel metadataModel = mMetadataModel;
        boolean metadataModelLoadingGet = false;

        // 0x6e collects every bit whose values must be read: 0x2 thumbnailInfo, 0x4 playerModel,
        // 0x8 loading, 0x20 metadataModel and 0x40 all.
        if ((dirtyFlags & 0x6eL) != 0) {


            // Example: after setThumbnailInfo dirtyFlags is 0x2, and 0x2 & 0x42 equals 0x2, so
            // available and the poster URL are read.
            if ((dirtyFlags & 0x42L) != 0) {

                    // A null thumbnail model leaves available false and the URL null, and the view
                    // block below still applies those values.
                    if (thumbnailInfo != null) {
                        // read thumbnailInfo.available
                        thumbnailInfoAvailable = thumbnailInfo.getAvailable().get();
                        // read thumbnailInfo.thumbnailUrl
                        thumbnailInfoThumbnailUrl = thumbnailInfo.getPosterUrl();
                    }
            }


            // 0x68 is loading, metadataModel or all, so replacing the model re-reads loading and moves
            // the observer.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (metadataModel != null) {
                        // read metadataModel.loading
                        metadataModelLoading = metadataModel.getLoading();
                    }
                    // Passing null here drops the observer left on a previous model's loading
                    // flag, so a replaced model's flag no longer triggers rebinds.
                    updateRegistration(3, metadataModelLoading);
                    if (metadataModelLoading != null) {
                        // read metadataModel.loading.get()
                        metadataModelLoadingGet = metadataModelLoading.get();
                    }
            }
        }
        // While loading is true the progress bar shows and the content layout is gone; false or null
        // data does the reverse.
        if ((dirtyFlags & 0x68L) != 0) {

            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.progressBar, metadataModelLoadingGet);
            nz.co.brisatra.view.adapter.ViewBindingAdapters.setGoneIf(this.rootLayout, metadataModelLoadingGet);
        }
        // 0x42 is thumbnailInfo or all. A change to loading or the event model alone leaves the
        // thumbnail and its image load untouched.
        if ((dirtyFlags & 0x42L) != 0) {

            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisible(this.thumbnail, thumbnailInfoAvailable);
            // The transform argument is read from a string resource on each pass, and the URL may
            // be null when no thumbnail model is set.
            this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.thumbnail, thumbnailInfoThumbnailUrl, this.thumbnail.getResources().getString(R.string.thumb_image_transform), false, false);
            // The include receives the thumbnail model under the same condition as the local
            // thumbnail views, so the two stay in step.
            this.metadataBinding.setThumbnailInfo(thumbnailInfo);
        }
        // 0x50 is eventModel or all.
        if ((dirtyFlags & 0x50L) != 0) {

            this.metadataBinding.setEventModel(eventModel);
        }
        // 0x60 is metadataModel or all, so a change to loading alone (0x8) does not resend the
        // model.
        if ((dirtyFlags & 0x60L) != 0) {

            this.metadataBinding.setMetadataModel(metadataModel);
        }
        // This always flushes the include, so values just handed down are applied in this pass.
        executeBindingsOn(metadataBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): metadata
        flag 1 (0x2L): thumbnailInfo
        flag 2 (0x4L): playerModel
        flag 3 (0x8L): metadataModel.loading
        flag 4 (0x10L): eventModel
        flag 5 (0x20L): metadataModel
        flag 6 (0x40L): all
    flag mapping end*/
}
