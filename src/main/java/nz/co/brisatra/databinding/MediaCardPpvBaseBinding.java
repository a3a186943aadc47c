/*
 * Holds the view references and two bindable variables shared by every concrete PPV card content
 * binding. The constructor stores each view it is given as a final field. Subclasses supply the
 * card view model and the navigator through the two abstract setters. No binding logic lives here;
 * reading the model and updating these views is left to the subclass.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.CountdownMediaCardViewModel;
import nz.co.brisatra.view.helper.Navigator;

/**
 * Base for the PPV card content layout (item_media_card_ppv_content): thumbnail, live and
 * countdown panels, purchase views and the included badges and title.
 */
public abstract class MediaCardPpvBaseBinding extends ViewDataBinding {
    public final LoginLogoBinding badgeLive;
    public final DualFrameTextBinding badgeStatus;
    public final View divider;
    public final ConstraintLayout liveLayout;
    public final ConstraintLayout countdownLayout;
    public final ImageView placeholderImage;
    public final ImageView thumbnailImage;
    public final TitleBaseBinding titleBinding;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView countdownText;
    public final LinearLayout purchaseButton;
    public final AppCompatTextView purchaseText;
    public final AppCompatTextView purchasedText;
    public final ProgressBar progressBar;
    /**
     * Both bindable fields are protected so subclass setters can store them; nothing in this class
     * reads them.
     */
    @Bindable
    protected CountdownMediaCardViewModel mediaItem;
    @Bindable
    protected Navigator clickHandler;

    /**
     * n is the number of observable slots and goes to ViewDataBinding unchanged; the included
     * bindings badgeLive, badgeStatus and titleBinding arrive already built.
     */
    protected MediaCardPpvBaseBinding(final Object bindingComponent, final View view, final int n,
            final LoginLogoBinding badgeLive, final DualFrameTextBinding badgeStatus,
            final View divider, final ConstraintLayout liveLayout,
            final ConstraintLayout countdownLayout, final ImageView placeholderImage,
            final ImageView thumbnailImage, final TitleBaseBinding titleBinding,
            final ConstraintLayout rootLayout, final AppCompatTextView countdownText,
            final LinearLayout purchaseButton, final AppCompatTextView purchaseText,
            final AppCompatTextView purchasedText, final ProgressBar progressBar) {
        super(bindingComponent, view, n);
        this.badgeLive = badgeLive;
        this.badgeStatus = badgeStatus;
        this.divider = divider;
        this.liveLayout = liveLayout;
        this.countdownLayout = countdownLayout;
        this.placeholderImage = placeholderImage;
        this.thumbnailImage = thumbnailImage;
        this.titleBinding = titleBinding;
        this.rootLayout = rootLayout;
        this.countdownText = countdownText;
        this.purchaseButton = purchaseButton;
        this.purchaseText = purchaseText;
        this.purchasedText = purchasedText;
        this.progressBar = progressBar;
    }

    public abstract void setMediaItem(final CountdownMediaCardViewModel p0);

    public abstract void setClickHandler(final Navigator p0);
}
