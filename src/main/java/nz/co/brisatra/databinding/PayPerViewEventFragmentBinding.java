/*
 * Declares the typed view fields of the pay_per_view_event_fragment layout, the binding of its
 * included metadata layout and four bindable models, and leaves the setters to a concrete
 * subclass. The static inflate methods inflate that layout through the data binding runtime,
 * optionally attaching it to a parent. They return the subclass instance, whose setters mark what
 * changed and pass three of the models down to metadataBinding.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.R;
import nz.co.brisatra.config.model.CountdownMediaCardViewModel;
import nz.co.brisatra.player.EventViewModel;
import nz.co.brisatra.feature.player.PlayerViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class PayPerViewEventFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView thumbnailBackground;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final FrameLayout metaBackground;
    @NonNull
    public final FrameLayout overlapView;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * This is the binding of the included layout, not a view. The subclass forwards thumbnailInfo,
     * eventModel and metadataModel into it during its own rebind pass.
     */
    @NonNull
    public final PayPerViewEventMetadataBinding metadataBinding;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    protected CountdownMediaCardViewModel mThumbnailInfo;
    @Bindable
    protected PlayerViewModel mPlayerModel;
    /**
     * setVariable routes the presenter variable id to this field, and routes item, playerViewModel
     * and viewModel to the other three models.
     */
    @Bindable
    protected Navigator mEventModel;
    @Bindable
    protected EventViewModel mMetadataModel;

    /**
     * Each view argument comes from a fixed slot of the array filled by mapBindings.
     * _localFieldCount sizes the observable registrations the subclass may use.
     */
    protected PayPerViewEventFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, ImageView thumbnailBackground, ImageView thumbnail, FrameLayout metaBackground, FrameLayout overlapView, ConstraintLayout rootLayout, PayPerViewEventMetadataBinding metadataBinding, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.thumbnailBackground = thumbnailBackground;
        this.thumbnail = thumbnail;
        this.metaBackground = metaBackground;
        this.overlapView = overlapView;
        this.rootLayout = rootLayout;
        this.metadataBinding = metadataBinding;
        this.toolbar = toolbar;
    }

    /**
     * Thumbnail visibility, the image load and the include's thumbnail all depend on this value,
     * and null is treated as unavailable with no URL.
     */
    public abstract void setThumbnailInfo(@Nullable CountdownMediaCardViewModel thumbnailInfo);

    public abstract void setPlayerModel(@Nullable PlayerViewModel playerModel);

    public abstract void setEventModel(@Nullable Navigator eventModel);

    /**
     * The subclass observes this model's loading flag and re-registers that observer whenever the
     * model is replaced.
     */
    public abstract void setMetadataModel(@Nullable EventViewModel metadataModel);

    @NonNull
    public static PayPerViewEventFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This uses the default component installed through DataBindingUtil. The subclass insists
        // on a non-null component, so one must be installed before inflating.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PayPerViewEventFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the new view is added to root. Otherwise a non-null root still
        // supplies layout params, and the caller adds getRoot() itself.
        return (PayPerViewEventFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pay_per_view_event_fragment, root, attachToRoot, component);
    }
}
