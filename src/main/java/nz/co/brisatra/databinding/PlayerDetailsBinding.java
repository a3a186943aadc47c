/*
 * Holds the data-binding base for a player details layout: a final reference to each view in the
 * layout, plus two bindable variables, a Navigator and a PlayerViewModel. A subclass constructor
 * passes the views in once. The subclass also implements the two abstract setters that store the
 * variables and schedule a rebind.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The class is abstract, so instances come only from a subclass that supplies the views and
 * implements the variable setters.
 */
public abstract class PlayerDetailsBinding extends ViewDataBinding {
    /**
     * Each view field is public and final. It is set once in the constructor and keeps pointing at
     * the same view for the life of the binding, so callers read it directly with no lookup.
     */
    public final androidx.appcompat.widget.AppCompatImageView playButton;
    public final androidx.constraintlayout.widget.ConstraintLayout playerRoot;
    public final androidx.appcompat.widget.AppCompatImageView fullscreenButton;
    public final androidx.appcompat.widget.AppCompatImageView castButton;
    public final androidx.appcompat.widget.AppCompatImageView closeButton;
    public final androidx.appcompat.widget.AppCompatImageView backButton;
    public final nz.co.brisatra.util.TouchDelegateView touchDelegate;
    public final FrameLayout headerContainer;
    public final FrameLayout bottomContainer;
    public final TextView titleText;
    public final androidx.constraintlayout.widget.ConstraintLayout liveBadgeContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout freebieBadgeContainer;
    public final androidx.appcompat.widget.AppCompatImageView logoImage;
    public final android.widget.Button retryButton;
    public final android.widget.LinearLayout controlsLayout;
    public final FrameLayout overlayContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout relatedContainer;
    public final android.widget.Button watchButton;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView statusText;
    public final TextView detailsText;
    @Bindable
    protected nz.co.brisatra.view.helper.Navigator playerState;
    @Bindable
    protected nz.co.brisatra.feature.player.PlayerViewModel player;

    /**
     * The first three arguments go to ViewDataBinding. The views follow in field declaration order
     * and are stored exactly as given, with no null check.
     */
    protected PlayerDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
         androidx.appcompat.widget.AppCompatImageView playButton, androidx.constraintlayout.widget.ConstraintLayout playerRoot, androidx.appcompat.widget.AppCompatImageView fullscreenButton, androidx.appcompat.widget.AppCompatImageView castButton, androidx.appcompat.widget.AppCompatImageView closeButton, androidx.appcompat.widget.AppCompatImageView backButton, nz.co.brisatra.util.TouchDelegateView touchDelegate, FrameLayout headerContainer, FrameLayout bottomContainer, TextView titleText, androidx.constraintlayout.widget.ConstraintLayout liveBadgeContainer, androidx.constraintlayout.widget.ConstraintLayout freebieBadgeContainer, androidx.appcompat.widget.AppCompatImageView logoImage, android.widget.Button retryButton, android.widget.LinearLayout controlsLayout, FrameLayout overlayContainer, androidx.constraintlayout.widget.ConstraintLayout relatedContainer, android.widget.Button watchButton, TextView subtitleText, TextView timeText, TextView statusText, TextView detailsText) {
        // Java needs the superclass set up first, and ViewDataBinding sizes its table of field
        // listeners from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
        this.playerRoot = playerRoot;
        this.fullscreenButton = fullscreenButton;
        this.castButton = castButton;
        this.closeButton = closeButton;
        this.backButton = backButton;
        this.touchDelegate = touchDelegate;
        this.headerContainer = headerContainer;
        this.bottomContainer = bottomContainer;
        this.titleText = titleText;
        this.liveBadgeContainer = liveBadgeContainer;
        this.freebieBadgeContainer = freebieBadgeContainer;
        this.logoImage = logoImage;
        this.retryButton = retryButton;
        this.controlsLayout = controlsLayout;
        this.overlayContainer = overlayContainer;
        this.relatedContainer = relatedContainer;
        this.watchButton = watchButton;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.detailsText = detailsText;
    }
    /**
     * Both setters are left to the subclass, which decides which dirty bits a new value sets and
     * when it requests a rebind.
     */
    public abstract void setViewModel(nz.co.brisatra.view.helper.Navigator viewModel);
    public abstract void setPlayer(nz.co.brisatra.feature.player.PlayerViewModel player);
}
