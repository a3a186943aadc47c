/*
 * Ties an optional View's visibility to a Player's events. The constructor shows the view and
 * registers three listeners. SourceEvent.Load shows the view again, TimeChanged hides it, and
 * RenderFirstFrame may hide it depending on the style config. setPlayer moves all three
 * registrations from the old player to the new one. Every visibility change goes through
 * ViewVisibility, so it is posted to the view rather than applied at once. With a null view the
 * events still arrive but change nothing.
 */
package com.bitmovin.player.web;

import android.view.View;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.ui.StyleConfig;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

public final class ViewVisibilityController {
   /**
    * May be null; each handler checks it before touching visibility.
    */
   private final View view;
   /**
    * Null when no player is attached. setPlayer keeps it in step with the registrations, and
    * onRenderFirstFrame reads its config.
    */
   private Player player;
   /**
    * Field initializers run before the constructor body, so these listeners already exist when
    * setPlayer calls bindPlayer. Each one keeps this controller as its receiver.
    */
   private final SourceLoadAttachListener sourceLoadListener = new SourceLoadAttachListener(this);
   private final RenderFirstFrameAttachListener renderFirstFrameListener = new RenderFirstFrameAttachListener(this);
   private final TimeChangedAttachListener timeChangedListener = new TimeChangedAttachListener(this);

   public ViewVisibilityController(Player player, View view) {
      super();
      this.view = view;
      // Setting the field before setPlayer makes setPlayer treat this player as the current one. A
      // player passed to the constructor is therefore first unregistered with off and then
      // registered again with on.
      this.player = player;
      if (view != null) {
         ViewVisibility.show(view);
      }

      this.setPlayer(player);
   }

   /**
    * Static bridges like this one give the listener classes a way into the private handlers. The
    * bind and unbind variants of each bridge end in the same handler.
    */
   public static final void bindSourceLoad(ViewVisibilityController controller, SourceEvent.Load load) {
      bindPlayer$onSourceLoad(controller, load);
   }

   public static final void unbindSourceLoad(ViewVisibilityController controller, SourceEvent.Load load) {
      unbindPlayer$onSourceLoad(controller, load);
   }

   private static final void unbindPlayer$onSourceLoad(ViewVisibilityController controller, SourceEvent.Load load) {
      controller.onSourceLoad(load);
   }

   /**
    * The old player is unbound before the new one is bound, and the field is updated last.
    * Example: with player A bound, setPlayer(B) removes the three listeners from A, adds them to B
    * and stores B. Passing the same player unbinds and then rebinds it, and passing null only
    * detaches.
    */
   public final void setPlayer(Player player) {
      Player currentPlayer = this.player;
      if (currentPlayer != null) {
         this.unbindPlayer(currentPlayer);
      }

      if (player != null) {
         this.bindPlayer(player);
      }

      this.player = player;
   }

   public static final void bindTimeChanged(ViewVisibilityController controller, PlayerEvent.TimeChanged changed) {
      bindPlayer$onTimeChanged(controller, changed);
   }

   public static final void unbindTimeChanged(ViewVisibilityController controller, PlayerEvent.TimeChanged changed) {
      unbindPlayer$onTimeChanged(controller, changed);
   }

   private static final void unbindPlayer$onTimeChanged(ViewVisibilityController controller, PlayerEvent.TimeChanged changed) {
      controller.onTimeChanged(changed);
   }

   public static final void onFirstFrameRendered(ViewVisibilityController controller, PlayerEvent.RenderFirstFrame frame) {
      controller.onRenderFirstFrame(frame);
   }

   /**
    * Each off call passes the same listener object that bindPlayer registered.
    */
   private final void unbindPlayer(Player player) {
      player.off(this.sourceLoadListener);
      player.off(this.renderFirstFrameListener);
      player.off(this.timeChangedListener);
   }

   /**
    * Each listener is registered for the event class that its invoke casts to, so the types match:
    * Load, RenderFirstFrame and TimeChanged.
    */
   private final void bindPlayer(Player player) {
      SourceLoadAttachListener sourceLoadListener = this.sourceLoadListener;
      player.on(Reflection.getOrCreateKotlinClass(SourceEvent.Load.class), sourceLoadListener);
      RenderFirstFrameAttachListener renderFirstFrameListener = this.renderFirstFrameListener;
      player.on(Reflection.getOrCreateKotlinClass(PlayerEvent.RenderFirstFrame.class), renderFirstFrameListener);
      TimeChangedAttachListener timeChangedListener = this.timeChangedListener;
      player.on(Reflection.getOrCreateKotlinClass(PlayerEvent.TimeChanged.class), timeChangedListener);
   }

   private static final void bindPlayer$onSourceLoad(ViewVisibilityController controller, SourceEvent.Load load) {
      controller.onSourceLoad(load);
   }

   private static final void bindPlayer$onTimeChanged(ViewVisibilityController controller, PlayerEvent.TimeChanged changed) {
      controller.onTimeChanged(changed);
   }

   /**
    * Returns null instead of Unit when there is no view. The calling listener discards the result
    * and returns Unit, so the player sees no difference between the two cases.
    */
   private final Unit onSourceLoad(SourceEvent.Load it) {
      View currentView = this.view;
      Unit result;
      if (currentView == null) {
         result = null;
      } else {
         ViewVisibility.show(currentView);
         result = Unit.INSTANCE;
      }

      return result;
   }

   // Hides the view on the first rendered frame unless the style config keeps the first frame hidden.
   private final void onRenderFirstFrame(PlayerEvent.RenderFirstFrame it) {
      // Defaults to not hiding: a null player, config or style config leaves hideView false and
      // the view unchanged. Example: isHideFirstFrame false gives hideView true, so the view is
      // hidden; true leaves the view shown.
      Player currentPlayer = this.player;
      boolean hideView = false;
      if (currentPlayer != null) {
         PlayerConfig config = currentPlayer.getConfig();
         if (config != null) {
            StyleConfig styleConfig = config.getStyleConfig();
            if (styleConfig != null) {
               hideView = !styleConfig.isHideFirstFrame();
            }
         }
      }

      if (hideView) {
         View currentView = this.view;
         if (currentView != null) {
            ViewVisibility.hide(currentView);
         }
      }

   }

   /**
    * Runs on every TimeChanged event. Once the hide has taken effect, ViewVisibility sees
    * INVISIBLE and skips the post, so repeated events stop adding posts.
    */
   private final Unit onTimeChanged(PlayerEvent.TimeChanged it) {
      View currentView = this.view;
      Unit result;
      if (currentView == null) {
         result = null;
      } else {
         ViewVisibility.hide(currentView);
         result = Unit.INSTANCE;
      }

      return result;
   }
}
