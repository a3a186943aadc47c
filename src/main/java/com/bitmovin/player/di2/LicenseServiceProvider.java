/*
 * Dagger factory that reads the LicenseService from a LicenseModule. Every get() asks the module
 * again through the static method.
 */
package com.bitmovin.player.di2;

import com.bitmovin.player.license.LicenseService;

import dagger.internal.Factory;

public final class LicenseServiceProvider implements Factory {
   private final LicenseModule module;

   public LicenseServiceProvider(LicenseModule module) {
      this.module = module;
   }

   public static LicenseService provideLicenseServiceFrom(LicenseModule module) {
      // There is no null check, so a null from the module reaches the caller.
      return module.provideLicenseService();
   }

   public LicenseService provideLicenseService() {
      return provideLicenseServiceFrom(this.module);
   }

   @Override
   public Object get() {
      return this.provideLicenseService();
   }

   public static LicenseServiceProvider create(LicenseModule module) {
      return new LicenseServiceProvider(module);
   }
}
