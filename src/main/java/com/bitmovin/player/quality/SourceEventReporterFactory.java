/*
 * Builds VideoQualityFactory instances for dependency injection from four providers. The providers
 * are only stored at construction. provide and get resolve each one per call and hand the values
 * to newInstance in constructor order, while create and newInstance expose the same two steps
 * statically.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.error.DeficiencyReporting;
import com.bitmovin.player.source2.SourceCollection;

import javax.inject.Provider;

public final class SourceEventReporterFactory implements dagger.internal.Factory {
    private final Provider<String> idProvider;
    private final Provider<DeficiencyReporting> sourceConfigProvider;
    private final Provider<TrackSelectionFilter> trackSupportFilterProvider;
    private final Provider<SourceCollection> playbackConfigProvider;

    public SourceEventReporterFactory(Provider<String> idProvider, Provider<DeficiencyReporting> deficiencyReportingProvider, Provider<TrackSelectionFilter> trackSelectionFilterProvider, Provider<SourceCollection> sourceCollectionProvider) {
        this.idProvider = idProvider;
        this.sourceConfigProvider = deficiencyReportingProvider;
        this.trackSupportFilterProvider = trackSelectionFilterProvider;
        this.playbackConfigProvider = sourceCollectionProvider;
    }

    public VideoQualityFactory provide() {
        // Resolves the id, deficiency reporting, track selection filter and source collection in
        // that order, with one get per provider on every call.
        return newInstance(this.idProvider.get(), this.sourceConfigProvider.get(), this.trackSupportFilterProvider.get(), this.playbackConfigProvider.get());
    }

    @Override
    public Object get() {
        // Returns the same object that provide builds, typed as Object for the Factory interface.
        return provide();
    }

    public static SourceEventReporterFactory create(Provider<String> idProvider, Provider<DeficiencyReporting> deficiencyReportingProvider, Provider<TrackSelectionFilter> trackSelectionFilterProvider, Provider<SourceCollection> sourceCollectionProvider) {
        return new SourceEventReporterFactory(idProvider, deficiencyReportingProvider, trackSelectionFilterProvider, sourceCollectionProvider);
    }

    public static VideoQualityFactory newInstance(String id, DeficiencyReporting deficiencyReporting, TrackSelectionFilter trackSelectionFilter, SourceCollection sourceCollection) {
        // Takes values that are already resolved, so no provider is consulted here.
        return new VideoQualityFactory(id, deficiencyReporting, trackSelectionFilter, sourceCollection);
    }
}
