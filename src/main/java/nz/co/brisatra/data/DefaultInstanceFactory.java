/*
 * Supplies new PackageAssetChecker instances, which need no dependencies, through one shared
 * factory object.
 */
package nz.co.brisatra.data;

import dagger.internal.Factory;

public final class DefaultInstanceFactory implements Factory<PackageAssetChecker> {
    @Override
    public PackageAssetChecker get() {
        return provide();
    }

    public static DefaultInstanceFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static PackageAssetChecker newInstance() {
        return new PackageAssetChecker();
    }

    public PackageAssetChecker provide() {
        return newInstance();
    }

    /**
     * The shared factory is created only when getInstance first loads this class, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final DefaultInstanceFactory INSTANCE = new DefaultInstanceFactory();
    }
}
