/*
 * provideLicenseService returns null, so no LicenseService is created here.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.license.LicenseService;

public final class LicenseModule {
   public final LicenseService provideLicenseService() {
      return null;
   }
}
