/*
 * Binds the player screen layout, which includes a match info layout and a RecyclerView, to a
 * PlayerViewModel. On a rebind it reads the view model's media item LiveData, observes both that
 * LiveData and its current value, and hands the value to the included binding's setModel. It then
 * runs the child's pending updates. Observed objects sit in four local slots: 0 the included
 * binding, 1 the current media item, 2 the view model and 3 the LiveData, and each slot sets its
 * own bit in mDirtyFlags.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.feature.player.PlayerViewModel;

public class PlayerInfoBinding extends PlayerRecyclerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots: 0 the root, 1 the included match_view_info_simple binding, and 2 the
        // recycler found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"match_view_info_simple"},
                new int[]{1},
                new int[]{nz.co.brisatra.R.layout.match_view_info_simple});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_on_player, 2);
    }

    public PlayerInfoBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private PlayerInfoBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 4
                , (nz.co.brisatra.databinding.MatchViewInfoBinding) bindings[1]
                , (RecyclerView) bindings[2]
        );
        // Links the included binding as a child, so it rebinds together with this one.
        setContainedBinding(this.matchViewInfo);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-refresh bit. The child is invalidated too.
            mDirtyFlags = 0x10L;
        }
        matchViewInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (matchViewInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.playerViewModel == variableId) {
            setViewModel((PlayerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PlayerViewModel ViewModel) {
        // Moves slot 2 from the previous view model to the new one, so changes on it set bit 0x4.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.playerViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same owner as the slot 3 LiveData
        // registration.
        matchViewInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Bits per slot: slot 0 sets 0x1, slot 1 sets 0x2, slot 2 sets 0x4 and slot 3 sets 0x8.
        switch (localFieldId) {
            case 0:
                return onMatchViewInfoChanged((nz.co.brisatra.databinding.MatchViewInfoBinding) object, fieldId);
            case 1:
                return onMatchInfoChanged((MediaItemViewModel2) object, fieldId);
            case 2:
                return onPlayerViewModelChanged((PlayerViewModel) object, fieldId);
            case 3:
                return onLiveDataChanged((MutableLiveData<MediaItemViewModel2>) object, fieldId);
        }
        return false;
    }

    private boolean onMatchViewInfoChanged(nz.co.brisatra.databinding.MatchViewInfoBinding MatchViewInfo, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onMatchInfoChanged(MediaItemViewModel2 MatchInfo, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onPlayerViewModelChanged(PlayerViewModel PlayerViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onLiveDataChanged(MutableLiveData<MediaItemViewModel2> LiveData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made during this pass set fresh bits for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayerViewModel viewModel = this.viewModel;
        MediaItemViewModel2 viewModelMediaItemLiveGetValue = null;
        MutableLiveData<MediaItemViewModel2> viewModelMediaItemLive = null;

        // 0x1e covers the media item, view model, LiveData and full refresh, but not 0x1. A change
        // inside the child alone only reaches executeBindingsOn.
        if ((dirtyFlags & 0x1eL) != 0) {


            if (viewModel != null) {
                // read viewModel.mediaItemLive
                viewModelMediaItemLive = viewModel.getMediaItem();
            }
            // Registering null clears slot 3, so a missing view model stops observation of the old
            // LiveData. With a lifecycle owner set, a newly posted value sets bit 0x8 and leads
            // back here.
            updateLiveDataRegistration(3, viewModelMediaItemLive);


            if (viewModelMediaItemLive != null) {
                // read viewModel.mediaItemLive.getValue()
                viewModelMediaItemLiveGetValue = viewModelMediaItemLive.getValue();
            }
            // The current item is also observed in slot 1, so a property change on the same item
            // object sends it to the child again.
            updateRegistration(1, viewModelMediaItemLiveGetValue);


        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // Null is passed when the view model is null or the LiveData holds no value yet.
            matchViewInfo.setModel(viewModelMediaItemLiveGetValue);
        }
        // Runs the child's pending bindings on every pass.
        executeBindingsOn(matchViewInfo);
    }

    /**
     * Starts as all ones; the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
}
