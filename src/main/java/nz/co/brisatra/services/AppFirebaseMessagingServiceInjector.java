/*
 * Writes the given repository straight into the messaging service's ubiquityRepo field. Nothing
 * else happens, so a null value is stored as given.
 */
package nz.co.brisatra.services;

import nz.co.brisatra.data.ubiquity.UbiquityRepository;

/**
 * Sets the Ubiquity repository field on the messaging service.
 */
public final class AppFirebaseMessagingServiceInjector {

  public static void setUbiquityRepository(AppFirebaseMessagingService instance, UbiquityRepository value) {
    instance.ubiquityRepo = value;
  }
}
