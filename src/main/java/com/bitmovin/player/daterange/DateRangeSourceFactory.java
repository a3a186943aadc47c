/*
 * Dagger-style factory that builds an HlsDateRangeTracker from eight providers. get() pulls one
 * value from each provider at call time and passes them, in constructor order, to newInstance.
 * create only stores the providers. Go by the declared types rather than the field names: eventBus
 * holds a ScopeProvider, config a SourceStore, settings a PlayerEventSink, httpFactory an
 * ExoPlayerApi, stateStore an event schedule and clock a DeficiencyReporting.
 */
package com.bitmovin.player.daterange;

import com.bitmovin.player.config.EventSchedule;
import com.bitmovin.player.config.ScopeProvider;
import com.bitmovin.player.dashmetadata.MetadataEvent;
import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.events.PlayerEventSink;
import com.bitmovin.player.exoadapter.ExoPlayerApi;
import com.bitmovin.player.state.SourceStore;

import javax.inject.Provider;

public final class DateRangeSourceFactory implements dagger.internal.Factory {
    /**
     * The String provider is resolved on each get() like the others, so each tracker receives
     * whatever value the provider yields at that moment.
     */
    private final Provider<String> sourceName;
    private final Provider<ScopeProvider> eventBus;
    private final Provider<SourceStore> config;
    private final Provider<PlayerEventSink> settings;
    private final Provider<ExoPlayerApi> httpFactory;
    private final Provider<EventSchedule<MetadataEvent>> stateStore;
    private final Provider<DateRangeExtractor> extractorProvider;
    private final Provider<DeficiencyReporting> clock;

    public DateRangeSourceFactory(Provider<String> sourceName, Provider<ScopeProvider> eventBus, Provider<SourceStore> config, Provider<PlayerEventSink> settings, Provider<ExoPlayerApi> httpFactory, Provider<EventSchedule<MetadataEvent>> stateStore, Provider<DateRangeExtractor> extractorProvider, Provider<DeficiencyReporting> clock) {
        this.sourceName = sourceName;
        this.eventBus = eventBus;
        this.config = config;
        this.settings = settings;
        this.httpFactory = httpFactory;
        this.stateStore = stateStore;
        this.extractorProvider = extractorProvider;
        this.clock = clock;
    }

    @Override
    public HlsDateRangeTracker get() {
        // Provider.get() is called eight times per tracker, so providers that create new objects
        // give every tracker fresh dependencies.
        return newInstance(this.sourceName.get(), this.eventBus.get(), this.config.get(), this.settings.get(), this.httpFactory.get(), this.stateStore.get(), this.extractorProvider.get(), this.clock.get());
    }

    public static DateRangeSourceFactory create(Provider<String> sourceName, Provider<ScopeProvider> eventBus, Provider<SourceStore> config, Provider<PlayerEventSink> settings, Provider<ExoPlayerApi> httpFactory, Provider<EventSchedule<MetadataEvent>> stateStore, Provider<DateRangeExtractor> extractorProvider, Provider<DeficiencyReporting> clock) {
        return new DateRangeSourceFactory(sourceName, eventBus, config, settings, httpFactory, stateStore, extractorProvider, clock);
    }

    public static HlsDateRangeTracker newInstance(String sourceName, ScopeProvider eventBus, SourceStore config, PlayerEventSink settings, ExoPlayerApi httpFactory, EventSchedule<MetadataEvent> stateStore, DateRangeExtractor extractorProvider, DeficiencyReporting clock) {
        // Builds the tracker directly from already-resolved values, with no provider lookups.
        return new HlsDateRangeTracker(sourceName, eventBus, config, settings, httpFactory, stateStore, extractorProvider, clock);
    }
}
