/*
 * Helpers for setting up the IMA SDK. One builds rendering settings that limit ad media to a fixed
 * list of MIME types. One turns player companion containers into IMA companion slots. One attaches
 * a new config to a scheduled item and emits a manifest-load event. The logger is created lazily
 * on first use.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.advertising.AdConfig;
import com.bitmovin.player.api.advertising.CompanionAdContainer;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.util.MimeTypeCatalog;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;

public final class ImaAdsUtilsKt {
    /**
     * The default Kotlin lazy is synchronized, so the logger is created at most once even if
     * threads race on the first getLogger.
     */
    private static final Lazy loggerLazy = LazyKt.lazy(LoggerSupplier.instance);

    public static final AdsRenderingSettings getAdsRenderingSettings() {
        // Seven types: DASH, HLS, three video container types and two audio types.
        List<String> mimeTypes = CollectionsKt.listOf(new String[]{MimeTypeCatalog.Dash.getMimeType(), MimeTypeCatalog.Hls.getMimeType(), MimeTypeCatalog.VideoFormats.Mp4.getMimeType(), MimeTypeCatalog.VideoFormats.WebM.getMimeType(), MimeTypeCatalog.VideoFormats.H263.getMimeType(), MimeTypeCatalog.AudioFormats.Mp4.getMimeType(), MimeTypeCatalog.AudioFormats.Mpeg.getMimeType()});
        AdsRenderingSettings adsRenderingSettings2 = ImaSdkFactory.getInstance().createAdsRenderingSettings();
        adsRenderingSettings2.setMimeTypes(mimeTypes);
        // setMimeTypes returns nothing, so the configured settings object itself is returned.
        Intrinsics.checkNotNullExpressionValue(adsRenderingSettings2, "getInstance().createAdsR\u2026es = supportedMimeTypes }");
        return adsRenderingSettings2;
    }

    public static final Logger getLogger() {
        return (Logger) loggerLazy.getValue();
    }

    public static final void loadAdManifest(ScheduledAdItem scheduledAdItem, PlayerEventDispatcher playerEventDispatcher) {
        // Replaces any config the item already had with one built from the item itself.
        scheduledAdItem.setAdConfig(new BaseAdBreakConfig(scheduledAdItem, null));
        AdConfig adConfig = scheduledAdItem.getAdConfig();
        Intrinsics.checkNotNullExpressionValue(adConfig, "scheduledAdItem.adConfig");
        // The event carries the config just attached, so listeners see the item's current config.
        playerEventDispatcher.emit(new PlayerEvent.AdManifestLoad(adConfig, null));
    }

    /**
     * Output order follows the containers. An empty input gives an empty list.
     */
    public static final List<CompanionAdSlot> buildCompanionSlots(List<CompanionAdContainer> companionAdContainers) {
        ArrayList arrayList = new ArrayList();
        for (CompanionAdContainer companionAdContainer : companionAdContainers) {
            CompanionAdSlot adContainerSlot = ImaSdkFactory.getInstance().createCompanionAdSlot();
            // A slot the factory returns as null is skipped, so the result can be shorter than the
            // input.
            if (null != adContainerSlot) {
                adContainerSlot.setContainer(companionAdContainer.getContainer());
                adContainerSlot.setSize(companionAdContainer.getWidth(), companionAdContainer.getHeight());
            }
            if (null != adContainerSlot)
                arrayList.add(adContainerSlot);
        }
        return arrayList;
    }
}
