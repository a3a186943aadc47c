/*
 * Turns scheduled ad items into IMA ad requests and reports the outcome back to the player.
 * scheduleAdItem marks the item LOADING, builds a request tagged with an AdsRequestUserContext,
 * creates a new loader wired to the shared loaded and error listeners, and records that loader
 * under the context. When IMA answers, onAdsManagerLoaded attaches the manager and an ad config to
 * the item and emits AdManifestLoaded, while onAdError passes the error code to the registered
 * AdBreakResolveListener. Both callbacks then detach and drop the loader of that request.
 */
package com.bitmovin.player.ads2

import android.content.Context
import android.view.ViewGroup
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdTagType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.config.TimeConversions
import com.bitmovin.player.events.PlayerEventDispatcher
import com.bitmovin.player.playback2.LatencySynchronizer
import com.bitmovin.player.source2.PlayerEnvironment
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

/**
 * Requests IMA ads for scheduled items: each request builds a fresh loader, and that loader is
 * dropped again once its manifest loads or fails.
 */
internal class AdsController(
    private val context: Context,
    private val eventEmitter: PlayerEventDispatcher,
    private val configService: PlayerEnvironment,
    private val timeService: LatencySynchronizer,
    private val adPlayer: VideoAdPlayer,
    private var adContainer: ViewGroup?,
) : AdController, AdViewGroupListener {

    /**
     * Only one listener is kept: addListener replaces any earlier one, and an error reaches it
     * only if it was set before the error arrives.
     */
    private var adEventListener: AdBreakResolveListener? = null

    /**
     * The loader from the latest loadAds call; it is cleared when that loader is released, while
     * older loaders may still sit in requestLoaders.
     */
    private var adsLoader: AdsLoader? = null

    // The loader of each request not yet answered, so an answer releases only its own loader.
    private val requestLoaders = HashMap<AdsRequestUserContext, AdsLoader>()

    /**
     * Created once, so the same instances passed to the add calls can later be passed to the
     * remove calls.
     */
    private val adsLoadedListener = AdsLoader.AdsLoadedListener(::onAdsManagerLoaded)
    private val adErrorListener = AdErrorEvent.AdErrorListener(::onAdError)

    /**
     * Shared by every request; IMA polls it for the content position.
     */
    private val progressProvider = ContentProgressProvider { getProgressUpdate() }

    /**
     * Built during construction, so the publisher's beforeInitialization callback runs once per
     * controller, not once per request.
     */
    private val imaSettings = createImaSettings()

    override fun adViewGroupUpdate(oldViewGroup: ViewGroup?, newViewGroup: ViewGroup?) {
        // Only later requests use the new group; existing loaders keep the container they were
        // created with.
        adContainer = newViewGroup
    }

    override fun scheduleAdItem(scheduledAdItem: ScheduledAdItem) {
        scheduledAdItem.loadState = LoadState.LOADING

        val adsRequest = with(ImaSdkFactory.getInstance()) {
            createAdsRequest()
        }

        val adIndex = scheduledAdItem.adIndex
        adsRequest.setAdTagUrl(scheduledAdItem.adItem.sources[adIndex].tag)
        // The context is the map key and comes back on the loaded and error events, so the
        // callbacks can find both the item and its loader.
        val userContext = AdsRequestUserContext(scheduledAdItem)
        adsRequest.setUserRequestContext(userContext)
        adsRequest.setContentProgressProvider(progressProvider)
        adsRequest.setVastLoadTimeout(8000f)

        ImaAdsUtilsKt.loadAdManifest(scheduledAdItem, eventEmitter)

        // Each request gets a fresh loader; an earlier loader keeps its listeners until its own
        // request is answered.
        loadAds()
        // Registered before requestAds, so an answer for this request finds its loader in the map.
        adsLoader?.let { requestLoaders[userContext] = it }

        // The item counts as started only when a view group exists; without one, its loader got an
        // audio-only container.
        scheduledAdItem.isStarted = adContainer != null

        adsLoader?.requestAds(adsRequest)
        ImaAdsUtilsKt.getLogger().debug("Requested ad: ${adsRequest.adTagUrl}")
    }

    override fun addListener(listener: AdBreakResolveListener) {
        adEventListener = listener
    }

    override fun release() {
        // The keys are copied first because releaseAdsLoader removes map entries; the final call
        // then covers the newest loader if it was not in the map.
        requestLoaders.keys.toList().forEach { releaseAdsLoader(it) }
        releaseAdsLoader()
    }

    private fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        val userContext = adsManagerLoadedEvent.userRequestContext as AdsRequestUserContext
        val scheduledAdItem = userContext.scheduledAdItem
        // The load time spans from when the context was created in scheduleAdItem to this
        // callback.
        val loadTime = System.currentTimeMillis() - userContext.requestTime

        val adsManager = adsManagerLoadedEvent.adsManager!!

        // notify adsManager available callback
        notifyAdsManagerAvailable(adsManager)

        // shared ads rendering settings
        adsManager.init(ImaAdsUtilsKt.getAdsRenderingSettings())

        scheduledAdItem.setAdsManager(adsManager)

        // An item without cue points becomes a single VAST break placed at the current content
        // duration; with cue points it gets a VMAP config and its adBreak is left unchanged.
        if (scheduledAdItem.hasNoCuePoints()) {
            // A duration of -1.0 marks it as unknown, so the break is placed at 0.0 instead.
            val duration = with(timeService.duration) { if (this == -1.0) 0.0 else this }
            val adBreak = ScheduledAdBreak(scheduledAdItem, duration, AdTagType.Vast)
            scheduledAdItem.adConfig = adBreak
            scheduledAdItem.adBreak = adBreak
        } else {
            scheduledAdItem.adConfig = BaseAdBreakConfig(scheduledAdItem, AdTagType.Vmap)
        }

        eventEmitter.emit(PlayerEvent.AdManifestLoaded(scheduledAdItem.adConfig, scheduledAdItem.adBreak, loadTime));

        ImaAdsUtilsKt.getLogger().debug("loaded ad: ${scheduledAdItem.adItem.sources[scheduledAdItem.adIndex].tag}")
        // Set only after the event is emitted, so listeners of AdManifestLoaded still see the item
        // as LOADING.
        scheduledAdItem.loadState = LoadState.LOADED

        releaseAdsLoader(userContext)
    }

    private fun onAdError(adErrorEvent: AdErrorEvent) {
        var scheduledAdItem: ScheduledAdItem? = null
        var adConfig: AdConfig? = null

        // With no request context, the error is reported with a null item and config, and the
        // release below falls back to the newest loader.
        if (adErrorEvent.userRequestContext != null) {
            scheduledAdItem = (adErrorEvent.userRequestContext as AdsRequestUserContext).scheduledAdItem
            adConfig = BaseAdBreakConfig(scheduledAdItem, AdTagType.Unknown)
        }
        releaseAdsLoader(adErrorEvent.userRequestContext as? AdsRequestUserContext)

        adEventListener?.onAdBreakResolved(scheduledAdItem, adErrorEvent.error.errorCodeNumber, adErrorEvent.error.message, adConfig)
    }

    private fun releaseAdsLoader(userContext: AdsRequestUserContext? = null) {
        // Without a request, the newest loader is released.
        val loader = if (userContext == null) adsLoader else requestLoaders.remove(userContext)
        loader?.run {
            removeAdErrorListener(adErrorListener)
            removeAdsLoadedListener(adsLoadedListener)
        }

        // Clears the newest-loader reference only when that loader is the one just released;
        // releasing an older request leaves it in place.
        if (loader === adsLoader) adsLoader = null
    }

    private fun getProgressUpdate(): VideoProgressUpdate =
        with(timeService.duration) {
            // Until a duration is known, IMA gets VIDEO_TIME_NOT_READY; otherwise the position and
            // duration in seconds are converted with doubleSecondsToMillis.
            if (this == -1.0) VideoProgressUpdate.VIDEO_TIME_NOT_READY
            else VideoProgressUpdate(
                TimeConversions.doubleSecondsToMillis(timeService.currentTime),
                TimeConversions.doubleSecondsToMillis(timeService.duration),
            )
        }

    /**
     * @return a display container on the current view group, or an audio-only container
     * when no view group is set.
     */
    private fun createAdDisplayContainer(): AdDisplayContainer {
        val viewGroup = adContainer
        val displayContainer = if (viewGroup == null) {
            ImaSdkFactory.createAudioAdDisplayContainer(context, adPlayer)
        } else {
            ImaSdkFactory.createAdDisplayContainer(viewGroup, adPlayer)
        }

        // Companion slots are attached only when the config lists companion containers.
        val companionAdContainers = configService.playerConfig.advertisingConfig.companionAdContainers
        val adCompanions = companionAdContainers?.let { ImaAdsUtilsKt.buildCompanionSlots(it) }

        adCompanions?.let { displayContainer.setCompanionSlots(it) }

        return displayContainer
    }

    private fun loadAds() {
        val container = createAdDisplayContainer()

        // Each call replaces adsLoader; the previous loader stays reachable only through
        // requestLoaders.
        adsLoader = ImaSdkFactory.getInstance().createAdsLoader(context, imaSettings, container).apply {
            addAdErrorListener(adErrorListener)
            addAdsLoadedListener(adsLoadedListener)
        }
    }

    private fun createImaSettings(): ImaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings().also {
        // invoke the publisher's callback from the config first
        configService.playerConfig.advertisingConfig.beforeInitialization?.beforeInitialization(it)
        // set after the callback, so these values always apply
        it.setPlayerType("bitmovin-player-android")
        it.setPlayerVersion("3.15.0")
        // we need to manage ad-breaks by ourselves
        it.setAutoPlayAdBreaks(false)
        it.isDebugMode = false
    }

    private fun notifyAdsManagerAvailable(adsManager: AdsManager) {
        configService.playerConfig.advertisingConfig.adsManagerAvailableCallback?.onAdsManagerAvailable(adsManager)
    }
}
