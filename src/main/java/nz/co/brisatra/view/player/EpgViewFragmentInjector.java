/*
 * Assigns SessionPrefs to the EPGViewFragment's settings field, which is reachable from this
 * package.
 */
package nz.co.brisatra.view.player;

import nz.co.brisatra.data.error.SessionPrefs;

/**
 * Sets the EPG fragment's own session prefs field.
 */
public final class EpgViewFragmentInjector {

  public static void setSessionPrefs(EPGViewFragment instance, SessionPrefs value) {
    instance.settings = value;
  }
}
