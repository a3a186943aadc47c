/*
 * Supplies a ResourceGson by passing the Application and a Gson to
 * NetworkModule.provideResourceManager. get() pulls both from their providers at call time and
 * routes them through the static provideUtil, which adds the null check.
 */
package nz.co.brisatra.di.module;

import android.app.Application;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nz.co.brisatra.util.ResourceGson;

public final class ApplicationGsonUtilFactory implements Factory<ResourceGson> {
  private final NetworkModule module;

  /**
   * Source of the Application handed to the module on each get().
   */
  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  public ApplicationGsonUtilFactory(NetworkModule module,
                                    Provider<Application> applicationProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ResourceGson get() {
    // The application provider is read before the Gson provider, in argument order, and both are
    // read again on every call.
    return provideUtil(module, applicationProvider.get(), gsonProvider.get());
  }

  public static ApplicationGsonUtilFactory create(NetworkModule module,
                                                  Provider<Application> applicationProvider, Provider<Gson> gsonProvider) {
    return new ApplicationGsonUtilFactory(module, applicationProvider, gsonProvider);
  }

  public static ResourceGson provideUtil(NetworkModule instance,
                                         Application application, Gson gson) {
    // If the module returns null, this fails fast with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideResourceManager(application, gson));
  }
}
