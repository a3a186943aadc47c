/*
 * Builds a DeviceIdProvider around the SharedPreferences supplied by one provider. Each get()
 * reads the provider again and constructs a new DeviceIdProvider.
 */
package nz.co.brisatra.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesStoreFactory implements Factory<DeviceIdProvider> {
    private final Provider<SharedPreferences> preferencesProvider;

    public PreferencesStoreFactory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public DeviceIdProvider get() {
        return provide();
    }

    public static PreferencesStoreFactory create(Provider<SharedPreferences> preferencesProvider) {
        return new PreferencesStoreFactory(preferencesProvider);
    }

    public static DeviceIdProvider newInstance(SharedPreferences sharedPreferences) {
        return new DeviceIdProvider(sharedPreferences);
    }

    /**
     * The SharedPreferences are fetched only when this runs, not when the factory is constructed,
     * so nothing is read from the provider before the first get().
     */
    public DeviceIdProvider provide() {
        return newInstance(preferencesProvider.get());
    }
}
