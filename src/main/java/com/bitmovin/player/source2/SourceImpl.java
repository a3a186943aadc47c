/*
 * Represents one media source with a fixed id, config and event emitter; it gains a SourceBundle
 * through attach, and release clears it again. Queries about buffer level, state, duration,
 * thumbnails and seeking read through that bundle. For an unattached source, or when any link in
 * the chain is missing, they fall back to a neutral value such as an empty list,
 * LoadingState.Unloaded, -1.0 or a zero range. getMediaSourceFactory throws instead. Event
 * subscriptions work whether or not the source is attached, because they use only the emitter.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.TimeRange;
import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.MediaType;
import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.source.LoadingState;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.buffer.BufferLevelProvider;
import com.bitmovin.player.config.Schedule;
import com.bitmovin.player.config.TimeConversions;
import com.bitmovin.player.connection.ConnectionState;
import com.bitmovin.player.connection.ConnectionStateUtilsKt;
import com.bitmovin.player.datasource.DrmMediaSourceFactory;
import com.bitmovin.player.dashmetadata.MetadataEvent;
import com.bitmovin.player.events.EventFrameRegistry;
import com.bitmovin.player.playback2.DurationSource;
import com.bitmovin.player.playback2.WindowInformation;
import com.bitmovin.player.playback2.WindowInformationKt;
import com.bitmovin.player.state.EventBus;
import com.bitmovin.player.state.ObservableValue;
import com.bitmovin.player.state.PlayerFlowKt;
import com.bitmovin.player.state.PlayerReducer;
import com.bitmovin.player.state.PlayerStateReducer;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.state.SourceStateReducer;
import com.bitmovin.player.state.SourceStore;
import com.bitmovin.player.thumbnail3.ThumbnailProvider;

import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class SourceImpl implements ManagedSource {
    /**
     * This is the only mutable state and the sole link to a player; null means unattached.
     * transient keeps it, like the emitter, out of Java serialization.
     */
    private transient SourceBundle sourceBundle;
    private final String id;
    private final SourceConfig config;
    private final transient EventFrameRegistry eventEmitter;

    public SourceImpl(String id, SourceConfig sourceConfig, EventFrameRegistry eventFrameRegistry) {
        this.id = id;
        this.config = sourceConfig;
        this.eventEmitter = eventFrameRegistry;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public BufferLevel getBufferLevel(BufferType type, MediaType media) {
        SourceBundle bundle = this.sourceBundle;
        BufferLevelProvider bufferLevelProvider;
        BufferLevel level;
        // Without a bundle, without a buffer provider, or when the provider returns null, a
        // BufferLevel for the requested type and media is still built, so callers never receive
        // null.
        if (bundle != null && (bufferLevelProvider = bundle.getBufferLevelProvider()) != null) {
            level = bufferLevelProvider.getLevel(type, media);
        } else {
            level = null;
        }
        // Kotlin default-argument constructor: mask 3 leaves both level values at their defaults
        return level == null ? new BufferLevel(0.0, 0.0, media, type, 3, null) : level;
    }

    @Override
    public SourceConfig getConfig() {
        return this.config;
    }

    @Override
    public EventFrameRegistry getEventEmitter() {
        return this.eventEmitter;
    }

    @Override
    public void release() {
        // Dropping the bundle detaches the source. After this, isAttachedToPlayer is false,
        // queries return their fallbacks and getMediaSourceFactory throws. The id, config and
        // emitter are kept, so listeners registered on the emitter stay.
        this.sourceBundle = null;
    }

    @Override
    public Schedule<MetadataEvent> getMetadataSchedule() {
        SourceBundle bundle = this.sourceBundle;
        if (bundle == null) {
            // Unlike most getters here, this one returns null for an unattached source, so callers
            // must handle it.
            return null;
        }
        return bundle.getMetadataSchedule();
    }

    @Override
    public DrmMediaSourceFactory getMediaSourceFactory() {
        SourceBundle bundle = this.sourceBundle;
        if (bundle == null) {
            // throwIfNotAttached always throws IllegalStateException; the next line is never
            // reached and only shows Java's flow analysis that this branch does not fall through.
            SourceFactory.throwIfNotAttached();
            throw new KotlinNothingValueException();
        }
        return bundle.getMediaSourceFactory();
    }

    @Override
    public List<VideoQuality> getAvailableVideoQualities() {
        EventBus eventBus;
        PlayerStateReducer remoteState;
        ObservableValue<ConnectionState> remoteConnection;
        ConnectionState connectionState;
        SourceBundle bundle = this.sourceBundle;
        // Starts true and is cleared when any link from the bundle to the connection state is null
        // or the state is neither connecting nor connected. Only a fully present,
        // connecting-or-connected remote connection keeps it true.
        boolean remoteConnected = true;
        if (bundle == null || (eventBus = bundle.getStore()) == null || (remoteState = eventBus.getPlayerState()) == null || (remoteConnection = remoteState.getRemoteConnection()) == null || (connectionState = remoteConnection.getValue()) == null || !ConnectionStateUtilsKt.isConnectingOrConnected(connectionState)) {
            remoteConnected = false;
        }
        // While a remote connection is active, no qualities are reported
        if (remoteConnected) {
            return CollectionsKt.emptyList();
        }
        SourceStore sourceStore;
        SourceStateReducer sourceStateReducer;
        // The bundle is read a second time here; any null along this chain also yields an empty
        // list rather than null.
        SourceBundle currentBundle = this.sourceBundle;
        List<VideoQuality> list = null;
        if (!(currentBundle == null || (sourceStore = currentBundle.getStore()) == null || (sourceStateReducer = sourceStore.getSourceState()) == null)) {
            list = PlayerFlowKt.currentAvailableVideoQualities(sourceStateReducer);
        }
        if (list == null) {
            return CollectionsKt.emptyList();
        }
        return list;
    }

    @Override
    public TimeRange getSeekableRange() {
        return computeSeekableRange();
    }

    @Override
    public boolean isActive() {
        PlayerStore playerStore;
        PlayerReducer playerReducer;
        ObservableValue<String> activeSourceId;
        String value;
        SourceBundle bundle = this.sourceBundle;
        // With no bundle or no active id the value is null. null does not match an id built by
        // SourceFactory, so such a source reports false.
        if (bundle != null && (playerStore = bundle.getStore()) != null && (playerReducer = playerStore.getPlaybackState()) != null && (activeSourceId = playerReducer.getActiveSourceId()) != null) {
            value = activeSourceId.getValue();
        } else {
            value = null;
        }
        return Intrinsics.areEqual(value, getId());
    }

    @Override
    public LoadingState getLoadingState() {
        SourceStore sourceStore;
        SourceStateReducer sourceStateReducer;
        ObservableValue<LoadingState> loadingState;
        LoadingState value;
        SourceBundle bundle = this.sourceBundle;
        if (bundle != null && (sourceStore = bundle.getStore()) != null && (sourceStateReducer = sourceStore.getSourceState()) != null && (loadingState = sourceStateReducer.getLoadingState()) != null) {
            value = loadingState.getValue();
        } else {
            value = null;
        }
        // A missing bundle, store or loading-state value all read as Unloaded, so a detached
        // source never reports a loaded state.
        if (value == null) {
            return LoadingState.Unloaded;
        }
        return value;
    }

    @Override
    public boolean isAttachedToPlayer() {
        return this.sourceBundle != null;
    }

    @Override
    public <E extends SourceEvent> void next(Class<E> eventClass, EventListener<E> listener) {
        // The Class and EventListener overloads delegate to ManagedSource.DefaultImpls; the KClass
        // and Function1 overloads below call the emitter directly.
        ManagedSource.DefaultImpls.next(this, eventClass, listener);
    }

    @Override
    public <E extends SourceEvent> void off(EventListener<E> listener) {
        ManagedSource.DefaultImpls.off(this, listener);
    }

    @Override
    public <E extends SourceEvent> void on(Class<E> eventClass, EventListener<E> listener) {
        ManagedSource.DefaultImpls.on(this, eventClass, listener);
    }

    @Override
    public <E extends SourceEvent> void next(KClass<E> eventClass, Function1<? super E, Unit> action) {
        getEventEmitter().subscribeOnce(eventClass, action);
    }

    @Override
    public <E extends SourceEvent> void off(Class<E> eventClass, EventListener<E> listener) {
        ManagedSource.DefaultImpls.off(this, eventClass, listener);
    }

    @Override
    public <E extends SourceEvent> void on(KClass<E> eventClass, Function1<? super E, Unit> action) {
        getEventEmitter().subscribe(eventClass, action);
    }

    @Override
    public <E extends SourceEvent> void off(KClass<E> eventClass, Function1<? super E, Unit> action) {
        getEventEmitter().off(eventClass, action);
    }

    @Override
    public <E extends SourceEvent> void off(Function1<? super E, Unit> action) {
        getEventEmitter().off(action);
    }

    @Override
    public void attach(SourceBundle sourceBundle2) {
        // Replaces any earlier bundle without touching it; passing null has the same effect as
        // release.
        this.sourceBundle = sourceBundle2;
    }

    @Override
    public double getDuration() {
        DurationSource durationService;
        SourceBundle bundle = this.sourceBundle;
        if (bundle == null || (durationService = bundle.getDurationService()) == null) {
            // -1.0 signals that no duration is available, because the source is unattached or has
            // no duration service.
            return -1.0d;
        }
        return durationService.getDuration();
    }

    @Override
    public Thumbnail getThumbnail(double time) {
        ThumbnailProvider thumbnailService;
        SourceBundle bundle = this.sourceBundle;
        if (bundle == null || (thumbnailService = bundle.getThumbnailService()) == null) {
            return null;
        }
        return thumbnailService.getThumbnail(time);
    }

    private final TimeRange computeSeekableRange() {
        SourceStore sourceStore;
        SourceStateReducer sourceStateReducer;
        ObservableValue<WindowInformation> windowInformation;
        WindowInformation windowInformation2;
        SourceBundle bundle = this.sourceBundle;
        if (bundle != null && (sourceStore = bundle.getStore()) != null && (sourceStateReducer = sourceStore.getSourceState()) != null && (windowInformation = sourceStateReducer.getWindowInformation()) != null) {
            windowInformation2 = windowInformation.getValue();
        } else {
            windowInformation2 = null;
        }
        // Missing window information, from detachment or an empty store, gives the range 0 to 0.
        if (windowInformation2 == null) {
            return new TimeRange(0.0d, 0.0d);
        }
        // A live window also gives 0 to 0, so only non-live content gets a nonzero seekable range.
        if (WindowInformationKt.isLiveWindow(windowInformation2)) {
            return new TimeRange(0.0d, 0.0d);
        }
        // The range starts at 0 and ends at the window duration, converted with
        // TimeConversions.millisToDoubleSeconds.
        return new TimeRange(0.0d, TimeConversions.millisToDoubleSeconds(windowInformation2.getDuration()));
    }
}
