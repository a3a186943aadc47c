/*
 * Declares typed fields for the views of the pay-per-view event metadata layout, the binding of a
 * nested DualFrameTextBinding include and three bindable models, and leaves the model setters
 * abstract. The fragment binding in this document holds an instance as metadataBinding. During its
 * own executeBindings it calls setThumbnailInfo, setEventModel and setMetadataModel on that
 * instance, then runs its pending bindings in the same pass. No inflate method is declared here,
 * unlike the other two abstract bindings.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.CountdownMediaCardViewModel;
import nz.co.brisatra.player.EventViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class PayPerViewEventMetadataBinding extends ViewDataBinding {
    @NonNull
    public final DualFrameTextBinding headerBinding;
    @NonNull
    public final Button actionButton;
    /**
     * A ConstraintLayout Barrier takes its position from the furthest edge among the views it
     * references.
     */
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView logoLeft;
    @NonNull
    public final ImageView logoRight;
    @NonNull
    public final ImageView logoCenter;
    @NonNull
    public final ConstraintLayout statusContainer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ConstraintLayout detailsContainer;
    @NonNull
    public final ImageView detailsIcon;
    @NonNull
    public final TextView detailsText;
    @NonNull
    public final ConstraintLayout bottomContainer;
    @NonNull
    public final ConstraintLayout bottomFrame;
    @NonNull
    public final ConstraintLayout trailingContainer;
    @NonNull
    public final ImageView trailingIcon;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelFour;
    @NonNull
    public final TextView labelFive;
    @NonNull
    public final TextView labelSix;
    @NonNull
    public final TextView labelSeven;
    @NonNull
    public final TextView labelEight;
    @NonNull
    public final TextView labelNine;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView footerText;
    /**
     * This receives the same CountdownMediaCardViewModel the fragment binding stores, forwarded
     * when thumbnailInfo or the all bit is dirty there.
     */
    @Bindable
    protected CountdownMediaCardViewModel mThumbnailInfo;
    /**
     * This receives the fragment's metadata model when that model or the all bit is dirty there; a
     * change to loading alone does not resend it.
     */
    @Bindable
    protected EventViewModel mMetadataModel;
    /**
     * This is set from the fragment binding's event model, which is forwarded under that binding's
     * 0x50 mask.
     */
    @Bindable
    protected Navigator mEventModel;

    /**
     * The 28 view and binding arguments are assigned in the same order as the fields. Swapping two
     * arguments of the same type would still compile but bind the wrong view.
     */
    protected PayPerViewEventMetadataBinding(Object _bindingComponent, View _root, int _localFieldCount, DualFrameTextBinding headerBinding, Button actionButton, Barrier barrier, View divider, ImageView logoLeft, ImageView logoRight, ImageView logoCenter, ConstraintLayout statusContainer, TextView titleText, TextView subtitleText, ConstraintLayout detailsContainer, ImageView detailsIcon, TextView detailsText, ConstraintLayout bottomContainer, ConstraintLayout bottomFrame, ConstraintLayout trailingContainer, ImageView trailingIcon, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive, TextView labelSix, TextView labelSeven, TextView labelEight, TextView labelNine, TextView valueText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerBinding = headerBinding;
        this.actionButton = actionButton;
        this.barrier = barrier;
        this.divider = divider;
        this.logoLeft = logoLeft;
        this.logoRight = logoRight;
        this.logoCenter = logoCenter;
        this.statusContainer = statusContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailsContainer = detailsContainer;
        this.detailsIcon = detailsIcon;
        this.detailsText = detailsText;
        this.bottomContainer = bottomContainer;
        this.bottomFrame = bottomFrame;
        this.trailingContainer = trailingContainer;
        this.trailingIcon = trailingIcon;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    /**
     * Null must be accepted, because the fragment binding forwards its thumbnail model as is, and
     * the model is null before one is set.
     */
    public abstract void setThumbnailInfo(@Nullable CountdownMediaCardViewModel thumbnailInfo);

    /**
     * Null must be accepted for the same reason: the fragment's first pass forwards whatever
     * metadata model it holds.
     */
    public abstract void setMetadataModel(@Nullable EventViewModel metadataModel);

    /**
     * Null must be accepted, because the fragment forwards its event model unchanged, null before
     * a navigator is set.
     */
    public abstract void setEventModel(@Nullable Navigator eventModel);
}
