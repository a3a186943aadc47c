/*
 * Abstract binding for the epg_fragment layout that exposes its views as public final fields and
 * holds the PlayerViewModel variable for the class that implements setPlayerState. The constructor
 * only stores the views it is given. The static inflate methods inflate R.layout.epg_fragment
 * through ViewDataBinding and cast the result to this type.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.brisatra.R;
import nz.co.brisatra.feature.player.PlayerViewModel;

public abstract class EpgFragmentBinding extends ViewDataBinding {
    public final FrameLayout frameContainer;
    public final ConstraintLayout contentLayout;
    /**
     * Protected so the implementing subclass can read and assign it.
     */
    @Bindable
    protected PlayerViewModel mPlayerState;
    public final ImageView logoImage;
    public final ImageView badgeImage;
    public final RecyclerView channelList;
    public final RecyclerView epgList;
    public final ConstraintLayout controlsLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView thumbnailImage;
    public final ToggleButton playToggle;

    /**
     * The parameters follow a different order from the field declarations; a subclass must pass
     * views in this parameter order or they end up in the wrong fields.
     */
    protected EpgFragmentBinding(Object bindingComponent, View root, int localFieldCount
                                 , ConstraintLayout contentLayout,
                                 ToggleButton playToggle,
                                 ConstraintLayout controlsLayout,
                                 ImageView logoImage,
                                 FrameLayout frameContainer,
                                 ImageView thumbnailImage,
                                 ImageView badgeImage,
                             RecyclerView channelList, RecyclerView epgList, TextView titleText, TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.playToggle = playToggle;
        this.controlsLayout = controlsLayout;
        this.logoImage = logoImage;
        this.frameContainer = frameContainer;
        this.thumbnailImage = thumbnailImage;
        this.badgeImage = badgeImage;
        this.channelList = channelList;
        this.epgList = epgList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setPlayerState(PlayerViewModel PlayerState);

    /**
     * Uses the default component from DataBindingUtil.
     */
    public static EpgFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast throws ClassCastException if the layout inflates to a binding of another type.
     */
    @Deprecated
    public static EpgFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (EpgFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.epg_fragment, root, attachToRoot, bindingComponent);
    }
}
