/*
 * Binds a media item view model to a compact match card: venue image, title, venue, duration,
 * start time and an included status badge. Setting the model, or a change in the model or its
 * play-state field, sets bits in dirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits and refreshes only the views whose inputs changed. The included badge binding
 * is kept in step by forwarding invalidation, lifecycle owner, pending checks and execution to it.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.model.EventState;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;

import org.threeten.bp.Duration;
import org.threeten.bp.ZonedDateTime;

public class MatchViewInfoSimpleBinding extends MatchViewInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Sets up nine binding slots. Slot 1 (detailLayout) contains the badge_status include,
        // which is placed at slot 7.
        INCLUDES = new ViewDataBinding.IncludedLayouts(9);
        INCLUDES.setIncludes(1, new String[] {"badge_status"}, new int[] {7}, new int[] {R.layout.badge_status});
        VIEWS_WITH_IDS = new SparseIntArray();
        // The logo container has an id but no expressions, so it only takes slot 8 to fill the
        // base-class field.
        VIEWS_WITH_IDS.put(R.id.center_logo_container, 8);
    }
    @NonNull
    private final DualFrameTextBinding badgeStatus;

    /**
     * Bit 0x1 is the play-state field, 0x2 the model and 0x4 a full invalidation. Starting at -1
     * marks everything dirty until the constructor's invalidateAll resets it.
     */
    private long dirtyFlags = -1;
    public MatchViewInfoSimpleBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }

    private MatchViewInfoSimpleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (FrameLayout) bindings[0]
                );
        // Fails at construction when no AppBindingComponent is supplied, because executeBindings
        // needs its image adapter.
        ensureBindingComponentIsNotNull(AppBindingComponent.class);
        this.detailLayout.setTag(null);
        this.iconImage.setTag(null);

        this.badgeStatus = (DualFrameTextBinding) bindings[7];
        setContainedBinding(this.badgeStatus);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        this.contentFrame.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both the 0x6 and 0x7 masks, so the next pass rebuilds every
                // view.
                dirtyFlags = 0x4L;
        }
        badgeStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (badgeStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The layout variable is named viewModel but is stored through setModel. A value that
            // is not a MediaItemViewModel2 throws ClassCastException.
            if (BR.viewModel == variableId) {
                setModel((MediaItemViewModel2) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable MediaItemViewModel2 Model) {
        // Moves the change listener from the old model to the new one under local field 1, so a
        // later notifyChange on the model sets bit 0x2.
        updateRegistration(1, Model);
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        badgeStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the play-state ObservableField and field 1 is the model, matching the ids
        // passed to updateRegistration. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onStateChange((ObservableField<EventState>) object, fieldId);
            case 1 :
                return onMatchChange((MediaItemViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onStateChange(ObservableField<EventState> PlayState, int fieldId) {
        // Only whole-object notifications count. A change reported for a single property id
        // returns false and leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onMatchChange(MediaItemViewModel2 Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits under the lock lets changes that arrive during this
            // pass set fresh bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MediaItemViewModel2 model = this.model;
        ZonedDateTime startTime = null;
        boolean pregame = false;
        Duration duration = null;
        boolean noVenueImage = false;
        boolean vod = false;
        String title = null;
        String venueImageUrl = null;
        String venue = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if ((dirtyFlags & 0x6L) != 0) {
                    if (model != null) {
                        startTime = model.getStartTime();
                        title = model.getTitle();
                        venueImageUrl = model.getVenueImageUrl();
                        vod = model.isVod();
                        duration = model.getDuration();
                        venue = model.getVenue();
                    }
                    // With a null model or a null URL this is true, so the icon is hidden.
                    noVenueImage = venueImageUrl == null;
                }

                ObservableField<EventState> playState = null;
                if (model != null) {
                    playState = model.getPlayState();
                }
                // Runs on every pass, so if the model returns a different play-state field the
                // listener moves to it. A null field drops the listener.
                updateRegistration(0, playState);
                // A null field or a null value yields false, which hides the status text.
                pregame = (playState != null ? playState.get() : null) == EventState.PREGAME;
        }
        // Example: when only the play state changes, dirtyFlags is 0x1. Since 0x1 & 0x6 is 0, the
        // model getters and these views are skipped, and only the status visibility below is
        // recomputed.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapters.setGoneIf(this.iconImage, noVenueImage);
            this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.iconImage, venueImageUrl, null, false, false);
            this.badgeStatus.setModel(model);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.subtitleText, venue);
            ViewBindingAdapters.setDurationText(this.timeText, duration);
            ViewBindingAdapters.setVisibleOrGone(this.timeText, vod);
            ViewBindingAdapters.setGameStartText(this.statusText, startTime);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.statusText, pregame);
        }
        // Runs the badge's own pending bindings after its model was set above.
        executeBindingsOn(badgeStatus);
    }
}
