/*
 * Assigns a ResourceGson to the PayPerViewFragment's appConfig field, which is reachable from this
 * package.
 */
package nz.co.brisatra.view.fragment;

import nz.co.brisatra.util.ResourceGson;
import nz.co.brisatra.view.content.PayPerViewFragment;

/**
 * Sets the resource reader field on a PayPerViewFragment.
 */
public final class PayPerViewFragmentInjector {

  public static void setResourceGson(PayPerViewFragment instance, ResourceGson value) {
    instance.appConfig = value;
  }
}
