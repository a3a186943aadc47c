/*
 * Supplies the Gson made by NetworkModule.provideGson. It needs no other dependency, and several
 * factories here take a provider of this type.
 */
package nz.co.brisatra.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final NetworkModule module;

  public GsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static GsonFactory create(NetworkModule module) {
    return new GsonFactory(module);
  }

  public static Gson provideGson(NetworkModule instance) {
    // A null Gson from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
