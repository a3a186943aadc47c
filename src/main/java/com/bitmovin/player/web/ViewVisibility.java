/*
 * Shows or hides a View by posting a change to VISIBLE or INVISIBLE, and posts nothing if the view
 * already has that visibility. INVISIBLE keeps the view's layout space.
 */
package com.bitmovin.player.web;

import android.view.View;

public final class ViewVisibility {
   public static final void hide(View view) {
      setInvisible(view);
   }

   public static final void show(View view) {
      setVisible(view);
   }

   private static final void setInvisible(View view) {
      // 4 is View.INVISIBLE
      if (view.getVisibility() == 4) {
         return;
      }
      // The check reads the visibility now, but the change runs later from the view's queue. So a
      // show called before a pending hide has run sees VISIBLE and posts nothing.
      view.post(() -> setViewInvisible(view));
   }

   private static final void setViewInvisible(View $this$setInvisible) {
      $this$setInvisible.setVisibility(4);
   }

   private static final void setVisible(View view) {
      // 0 is View.VISIBLE
      if (view.getVisibility() == 0) {
         return;
      }
      view.post(() -> setViewVisible(view));
   }

   private static final void setViewVisible(View $this$setVisible) {
      $this$setVisible.setVisibility(0);
   }
}
