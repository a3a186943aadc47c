/*
 * Stacks a presenter that owns the video surface under a UI view built from this view, and keeps
 * one player that all three share. Listeners registered on the view are stored in subscriptions
 * and also passed to the current player, so setPlayer can move them to a replacement. Fullscreen
 * and picture-in-picture events are raised here and reach only those stored listeners. The player
 * can come from the caller, from layout attributes or from a later setPlayer, and may be null.
 */
package com.bitmovin.player;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bitmovin.player.ads.PlayerFactory;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.ui.UserInterfaceApi;
import com.bitmovin.player.config.PlayerProvider;
import com.bitmovin.player.config.PlayerViewAttributes;
import com.bitmovin.player.vr.PlayerPresenter;
import com.bitmovin.player.web.PlayerUiView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

/**
 * The view that shows a player: the video surface (plain or VR) with the player UI above it. It
 * handles fullscreen and picture-in-picture, and passes listeners on to its player; fullscreen and
 * picture-in-picture events come from the view itself.
 */
public class PlayerView extends FrameLayout implements UserInterfaceApi {
    private final PlayerPresenter presenter;
    private final PlayerUiView uiView;
    /**
     * Every on() call not yet undone by off(), kept so setPlayer can move them; duplicates are
     * allowed, so registering the same pair twice stores two entries.
     */
    private final List<Subscription> subscriptions = new ArrayList<>();
    private Player player;
    private boolean fullscreen;
    private boolean pictureInPicture;

    public PlayerView(Context context, Player player) {
        this(context, null, 0, player);
    }

    /**
     * All public constructors end here; the presenter is added before anything else, so in
     * FrameLayout's drawing order it lies beneath later children.
     */
    private PlayerView(Context context, AttributeSet attributeSet, int defStyle, Player player) {
        super(context, attributeSet, defStyle);
        presenter = new PlayerPresenter(context, player);
        // The listener reads the field at each call, so surfaces go to whichever player is current
        // after setPlayer, and are dropped while there is none.
        presenter.setBitmovinSurfaceListener(surface -> {
            if (this.player != null) this.player.setSurface(surface);
        });
        addView(presenter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.player = player;
        uiView = new PlayerProvider().createPlayerViewController(this);
    }

    public PlayerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Made from a layout: unless the layout turns initialize_player off, the view creates its own
     * player from the layout's attributes. Creating it needs a licence key (see PlayerFactory).
     */
    public PlayerView(Context context, AttributeSet attributeSet, int defStyle) {
        // createPlayer may return null, and the view then has no player until setPlayer is called.
        this(context, attributeSet, defStyle, createPlayer(context, attributeSet, defStyle));
    }

    /**
     * Static because it is evaluated as an argument to this(...), before the view instance exists.
     */
    private static Player createPlayer(Context context, AttributeSet attributeSet, int defStyle) {
        if (attributeSet == null || !PlayerViewAttributes.shouldInitializePlayer(context, attributeSet, defStyle)) {
            return null;
        }
        PlayerConfig playerConfig = new PlayerConfig();
        PlayerViewAttributes.applyAttributes(context, attributeSet, defStyle, playerConfig);
        return PlayerFactory.create(context, playerConfig, false);
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Moves the view's listeners from the old player to the new one.
     */
    public void setPlayer(Player player) {
        // Setting the same player again, or null over null, does nothing.
        if (this.player == player) return;
        // Each stored listener is taken off the old player and put on the new one; a null on
        // either side skips that half, so setPlayer(null) only detaches.
        for (Subscription subscription : subscriptions) {
            if (this.player != null) this.player.off(subscription.eventClass, subscription.action);
            if (player != null) player.on(subscription.eventClass, subscription.action);
        }
        this.player = player;
        presenter.setPlayer(player);
        uiView.setPlayer(player);
    }

    public <E extends Event> void on(KClass<E> eventClass, Function1<? super E, Unit> action) {
        // Stored even without a player, so a player given later through setPlayer still receives
        // it.
        subscriptions.add(new Subscription(eventClass, action));
        if (player != null) player.on(eventClass, action);
    }

    public <E extends Event> void off(KClass<E> eventClass, Function1<? super E, Unit> action) {
        Iterator<Subscription> iterator = subscriptions.iterator();
        while (iterator.hasNext()) {
            Subscription subscription = iterator.next();
            // Matches by equals on both class and action, so the same action object must be
            // passed; all matching duplicates are removed at once.
            if (subscription.eventClass.equals(eventClass) && subscription.action.equals(action)) {
                iterator.remove();
            }
        }
        if (player != null) player.off(eventClass, action);
    }

    @SuppressWarnings("unchecked")
    private void emit(Event event) {
        // Iterates a copy so a listener may call on or off during dispatch without breaking the
        // loop; isInstance matching means a listener for a supertype of the event is called too.
        for (Subscription subscription : new ArrayList<>(subscriptions)) {
            if (JvmClassMappingKt.getJavaClass(subscription.eventClass).isInstance(event)) {
                ((Function1<Object, Unit>) subscription.action).invoke(event);
            }
        }
    }

    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public void enterFullscreen() {
        // The guards in enter and exit make repeated calls silent, so an event fires only on a
        // real change of state.
        if (fullscreen) return;
        fullscreen = true;
        emit(new PlayerEvent.FullscreenEnter());
    }

    @Override
    public void exitFullscreen() {
        if (!fullscreen) return;
        fullscreen = false;
        emit(new PlayerEvent.FullscreenExit());
    }

    @Override
    public boolean isPictureInPicture() {
        Activity activity = findActivity();
        // From API 24 the activity's own mode is the answer, so a state changed by the system is
        // seen; below that only the flag set by enterPictureInPicture counts.
        if (activity != null && Build.VERSION.SDK_INT >= 24) {
            return activity.isInPictureInPictureMode();
        }
        return pictureInPicture;
    }

    @Override
    public boolean isPictureInPictureAvailable() {
        return Build.VERSION.SDK_INT >= 26
                && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                && findActivity() != null;
    }

    @Override
    public void enterPictureInPicture() {
        if (!isPictureInPictureAvailable() || isPictureInPicture()) return;
        Activity activity = findActivity();
        // The flag and event follow only when the system accepts the request; the SDK check
        // repeats the bound that isPictureInPictureAvailable already enforced.
        if (Build.VERSION.SDK_INT >= 26 && activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().build())) {
            pictureInPicture = true;
            emit(new PlayerEvent.PictureInPictureEnter());
        }
    }

    @Override
    public void exitPictureInPicture() {
        if (!pictureInPicture) return;
        pictureInPicture = false;
        // The system leaves picture-in-picture when the activity is brought back to the front.
        emit(new PlayerEvent.PictureInPictureExit());
    }

    private Activity findActivity() {
        Context context = getContext();
        // Walks the base-context chain, since a view's context may wrap its activity; returns null
        // when the chain ends without one.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Raw types let entries of different event types share one list; emit restores the type by
     * casting the action.
     */
    private static final class Subscription {
        final KClass eventClass;
        final Function1 action;

        Subscription(KClass eventClass, Function1 action) {
            this.eventClass = eventClass;
            this.action = action;
        }
    }
}
