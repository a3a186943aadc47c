package com.bitmovin.player.cast;

import android.content.Context;

import com.bitmovin.player.source2.PlaybackControls;
import com.bitmovin.player.source2.PlayerEnvironment;
import com.bitmovin.player.source2.PlayerImpl;
import com.bitmovin.player.core.RemotePlayer;
import com.bitmovin.player.source2.SourceCollection;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CastController. It holds one provider for each constructor argument.
 */
public final class CastControllerFactory implements Factory {
    private final Provider<Context> contextProvider;

    private final Provider<PlayerStore> storeProvider;

    private final Provider<PlayerEventDispatcher> eventEmitterProvider;

    private final Provider<SourceCollection> sourceProviderProvider;

    private final Provider<PlayerEnvironment> configServiceProvider;

    private final Provider<PlaybackControls> localPlaybackProvider;

    private final Provider<PlayerImpl> localPlayerProvider;

    private final Provider<RemotePlayer> remotePlayerProvider;

    private final Provider<CastMediaLoader> castMediaLoaderProvider;

    public CastControllerFactory(Provider<Context> contextProvider,
                                 Provider<PlayerStore> storeProvider,
                                 Provider<PlayerEventDispatcher> eventEmitterProvider,
                                 Provider<SourceCollection> sourceProviderProvider,
                                 Provider<PlayerEnvironment> configServiceProvider,
                                 Provider<PlaybackControls> localPlaybackProvider,
                                 Provider<PlayerImpl> localPlayerProvider,
                                 Provider<RemotePlayer> remotePlayerProvider,
                                 Provider<CastMediaLoader> castMediaLoaderProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.configServiceProvider = configServiceProvider;
        this.localPlaybackProvider = localPlaybackProvider;
        this.localPlayerProvider = localPlayerProvider;
        this.remotePlayerProvider = remotePlayerProvider;
        this.castMediaLoaderProvider = castMediaLoaderProvider;
    }

    /**
     * Calls every provider on each call, so each call creates a new CastController that registers
     * its own listeners on the event emitter.
     */
    public CastController provideInstance() {
        return newInstance(this.contextProvider.get(), this.storeProvider.get(), this.eventEmitterProvider.get(), this.sourceProviderProvider.get(), this.configServiceProvider.get(), this.localPlaybackProvider.get(), this.localPlayerProvider.get(), this.remotePlayerProvider.get(), this.castMediaLoaderProvider.get());
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    /**
     * Static creator that only wraps the providers. No CastController is built until get is
     * called.
     */
    public static CastControllerFactory create(Provider<Context> contextProvider,
                                               Provider<PlayerStore> storeProvider,
                                               Provider<PlayerEventDispatcher> eventEmitterProvider,
                                               Provider<SourceCollection> sourceProviderProvider,
                                               Provider<PlayerEnvironment> configServiceProvider,
                                               Provider<PlaybackControls> localPlaybackProvider,
                                               Provider<PlayerImpl> localPlayerProvider,
                                               Provider<RemotePlayer> remotePlayerProvider,
                                               Provider<CastMediaLoader> castMediaLoaderProvider) {
        return new CastControllerFactory(contextProvider, storeProvider, eventEmitterProvider, sourceProviderProvider, configServiceProvider, localPlaybackProvider, localPlayerProvider, remotePlayerProvider, castMediaLoaderProvider);
    }

    /**
     * Argument order must match the CastController constructor exactly, since several parameters
     * are different types passed side by side.
     */
    public static CastController newInstance(Context context, PlayerStore store, PlayerEventDispatcher eventEmitter, SourceCollection sourceProvider, PlayerEnvironment configService, PlaybackControls localPlaybackService, PlayerImpl localPlayer, RemotePlayer remotePlayer, CastMediaLoader castMediaLoader) {
        return new CastController(context, store, eventEmitter, sourceProvider, configService, localPlaybackService, localPlayer, remotePlayer, castMediaLoader);
    }
}
