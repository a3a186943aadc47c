/*
 * Shares one factory object through getInstance, yet each get() builds a new PlaybackCounterStore,
 * so the factory is the single instance and the store is not.
 */
package nz.co.brisatra.data;

import dagger.internal.Factory;

public final class SingletonInstanceFactory implements Factory<PlaybackCounterStore> {
    @Override
    public PlaybackCounterStore get() {
        return provide();
    }

    public static SingletonInstanceFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static PlaybackCounterStore newInstance() {
        return new PlaybackCounterStore();
    }

    public PlaybackCounterStore provide() {
        return newInstance();
    }

    /**
     * Created lazily on the first getInstance call and guarded by JVM class initialization.
     */
    private static final class InstanceHolder {
        private static final SingletonInstanceFactory INSTANCE = new SingletonInstanceFactory();
    }
}
