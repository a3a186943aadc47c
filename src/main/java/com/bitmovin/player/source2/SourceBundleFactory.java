/*
 * Assembles a DefaultPlayer through dagger's Factory contract from eighteen collaborators:
 * playlist configuration, the player store and event dispatcher, source lists, playback control,
 * buffering, metadata, session listening and casting. The constructor or the static create keeps
 * one provider per collaborator. Each get() resolves all eighteen in one fixed order, and
 * provideInstance passes them positionally to the DefaultPlayer constructor. Every get() call
 * builds a new DefaultPlayer, and because the providers are asked again on each call, any unscoped
 * ones also produce new collaborators each time.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.buffer.BufferController;
import com.bitmovin.player.cast.CastController;
import com.bitmovin.player.cast.CastRemoteControlApi;
import com.bitmovin.player.dashmetadata.MetadataController;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.impression.PlayerConfig2;
import com.bitmovin.player.playback2.PlayheadModeProcessor;
import com.bitmovin.player.playlist.SourceTransitionListener;
import com.bitmovin.player.source.PlayerSessionListener;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SourceBundleFactory implements Factory {
    /**
     * Several field names do not describe the types they hold; for example, eventBus holds the
     * PlayerConfig2 provider and trackSelector holds the MetadataController provider. Go by the
     * declared type and the constructor position.
     */
    private final Provider<PlaylistConfig> playlistConfig;
    private final Provider<PlayerStore> store;
    private final Provider<PlayerEventDispatcher> eventHub;
    private final Provider<SourceListManager> sourceRegistry;
    private final Provider<SourceCollection> sourceManager;
    private final Provider<PlayerImpl> mediaFactory;
    private final Provider<PlayerConfig2> eventBus;
    private final Provider<SourceTransitionListener> sourceLoader;
    private final Provider<PlaybackStateSync> sourceRepository;
    private final Provider<PlaybackController2> playbackController;
    private final Provider<PlayheadModeProcessor> mediaManager;
    private final Provider<BufferApi> bufferApi;
    private final Provider<BufferController> bufferManager;
    private final Provider<MetadataController> trackSelector;
    private final Provider<PlayerSessionListener> adaptationEngine;
    private final Provider<CastRemoteControlApi> mediaSession;
    private final Provider<CastPlayer2> sourceCoordinator;
    private final Provider<CastController> sourceEvents;

    public DefaultPlayer createInstance() {
        // All eighteen providers are resolved before DefaultPlayer is constructed, so a provider
        // that throws stops the build and no player is created. The argument order must match
        // provideInstance's parameter list one for one. Because each parameter has a different
        // declared type, a misordered argument usually fails to compile, unless one type is
        // assignable to another.
        return provideInstance(playlistConfig.get(), store.get(), eventHub.get(), sourceRegistry.get(), sourceManager.get(), mediaFactory.get(), eventBus.get(), sourceLoader.get(), sourceRepository.get(), playbackController.get(), mediaManager.get(), bufferApi.get(), bufferManager.get(), trackSelector.get(), adaptationEngine.get(), mediaSession.get(), sourceCoordinator.get(), sourceEvents.get());
    }

    @Override
    public Object get() {
        // Returns Object because Factory is used raw; call createInstance to get a DefaultPlayer
        // without a cast.
        return createInstance();
    }

    /**
     * provider through provider18 are stored in the order listed. Their position, not the
     * parameter name, decides which DefaultPlayer argument each one becomes.
     */
    public SourceBundleFactory(Provider<PlaylistConfig> provider, Provider<PlayerStore> provider2, Provider<PlayerEventDispatcher> provider3, Provider<SourceListManager> provider4, Provider<SourceCollection> provider5, Provider<PlayerImpl> provider6, Provider<PlayerConfig2> provider7, Provider<SourceTransitionListener> provider8, Provider<PlaybackStateSync> provider9, Provider<PlaybackController2> provider10, Provider<PlayheadModeProcessor> provider11, Provider<BufferApi> provider12, Provider<BufferController> provider13, Provider<MetadataController> provider14, Provider<PlayerSessionListener> provider15, Provider<CastRemoteControlApi> provider16, Provider<CastPlayer2> provider17, Provider<CastController> provider18) {
        this.playlistConfig = provider;
        this.store = provider2;
        this.eventHub = provider3;
        this.sourceRegistry = provider4;
        this.sourceManager = provider5;
        this.mediaFactory = provider6;
        this.eventBus = provider7;
        this.sourceLoader = provider8;
        this.sourceRepository = provider9;
        this.playbackController = provider10;
        this.mediaManager = provider11;
        this.bufferApi = provider12;
        this.bufferManager = provider13;
        this.trackSelector = provider14;
        this.adaptationEngine = provider15;
        this.mediaSession = provider16;
        this.sourceCoordinator = provider17;
        this.sourceEvents = provider18;
    }

    public static SourceBundleFactory create(Provider<PlaylistConfig> provider, Provider<PlayerStore> provider2, Provider<PlayerEventDispatcher> provider3, Provider<SourceListManager> provider4, Provider<SourceCollection> provider5, Provider<PlayerImpl> provider6, Provider<PlayerConfig2> provider7, Provider<SourceTransitionListener> provider8, Provider<PlaybackStateSync> provider9, Provider<PlaybackController2> provider10, Provider<PlayheadModeProcessor> provider11, Provider<BufferApi> provider12, Provider<BufferController> provider13, Provider<MetadataController> provider14, Provider<PlayerSessionListener> provider15, Provider<CastRemoteControlApi> provider16, Provider<CastPlayer2> provider17, Provider<CastController> provider18) {
        return new SourceBundleFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18);
    }

    /**
     * Needs no providers, so code that already holds the eighteen objects can build a
     * DefaultPlayer directly without going through get().
     */
    public static DefaultPlayer provideInstance(PlaylistConfig playlistConfig, PlayerStore playerStore, PlayerEventDispatcher playerEventDispatcher, SourceListManager sourceListManager, SourceCollection sourceCollection, PlayerImpl playerImpl, PlayerConfig2 playerConfig2, SourceTransitionListener sourceTransitionListener, PlaybackStateSync playbackStateSync, PlaybackController2 playbackController2, PlayheadModeProcessor playheadModeProcessor, BufferApi bufferApi, BufferController bufferController, MetadataController metadataController, PlayerSessionListener playerSessionListener, CastRemoteControlApi castRemoteControlApi, CastPlayer2 castPlayer2, CastController castController) {
        return new DefaultPlayer(playlistConfig, playerStore, playerEventDispatcher, sourceListManager, sourceCollection, playerImpl, playerConfig2, sourceTransitionListener, playbackStateSync, playbackController2, playheadModeProcessor, bufferApi, bufferController, metadataController, playerSessionListener, castRemoteControlApi, castPlayer2, castController);
    }
}
