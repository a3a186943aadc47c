/*
 * Declares the AndroidInjector subcomponent and factory that inject members into an
 * AppFirebaseMessagingService.
 */
package nz.co.brisatra.di.module;

import dagger.android.AndroidInjector;

import nz.co.brisatra.services.AppFirebaseMessagingService;

public abstract class MessagingServiceModule {

    public interface Subcomponent extends AndroidInjector<AppFirebaseMessagingService> {
        interface Factory extends AndroidInjector.Factory<AppFirebaseMessagingService> {
        }
    }


}
