/*
 * Drives the player screen by chaining repository results into observable playback state. A load
 * call (loadEntityAtPosition or loadStation) fetches the entity. Its result, mapped in
 * onMediaResult, stores mediaItem and starts the asset fetch. onAssetResult builds streams and
 * requests a playback token. onEntitlementResult applies the token and then either refreshes
 * freemium status or calls updatePlayingMedia, which decides isPlaying and may start a timer that
 * re-fetches the entity until it goes live. The handlers share mediaItem, isLive, isLoading and
 * playbackPosition, and they run only while the screen observes the mapped LiveData results.
 */
package nz.co.brisatra.feature.player

import android.os.Handler
import android.os.Looper
import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.google.common.base.Optional
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import com.obnedor.orbissdk.model.content.v2.assets.AssetsItem
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem
import com.obnedor.orbissdk.model.entitlements.v2.packages.PackageResponse
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import javax.inject.Inject
import logging.core.Logger
import nz.co.brisatra.BR
import nz.co.brisatra.R
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.AssetRepository
import nz.co.brisatra.data.EntitlementsRepository
import nz.co.brisatra.data.PackageAssetChecker
import nz.co.brisatra.data.PlaybackCounterStore
import nz.co.brisatra.data.ProgressRepository
import nz.co.brisatra.data.content.EntitlementChecker
import nz.co.brisatra.data.content.EntityRepository
import nz.co.brisatra.data.content.SubscriptionTier
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.feature.login.SessionManager
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.tracking.AnalyticsParam
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.tracking.ServiceCall
import nz.co.brisatra.tracking.TelemetryEvent
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.ui.entitlement.EntitlementState
import nz.co.brisatra.config.model.EpgChannelItem
import nz.co.brisatra.config.model.HeaderViewModel
import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.util.AppReviewManager
import nz.co.brisatra.util.AppHelper.toLiveData
import org.threeten.bp.ZonedDateTime

/**
 * ViewModel behind the player: media, asset, entitlement, freemium and package results
 * plus the playback UI state derived from them.
 */
class PlayerViewModel @Inject constructor(
    private val resourceRepo: EntityRepository,
    private val assetRepo: AssetRepository,
    private val entitlementRepo: EntitlementsRepository,
    private val freemiumRepo: EntitlementChecker,
    private val appSettings: SessionPrefs,
    private val streamRepo: ProgressRepository,
    private val streamCacheRepo: PlaybackCounterStore,
    private val configRepo: AppConfigRepository,
    private val packageCache: PackageAssetChecker,
    private val tracking: AnalyticsTracker,
    private val userSessionRepository: SessionManager,
    private val appReviewManager: AppReviewManager,
) : ObservableViewModel() {

    val purchaseUrl = "https://account.streaming.example/purchase?type=subscription"

    /**
     * Timer tasks run on a background thread, so the live poll posts its work through this
     * main-looper handler; LiveData.value may only be set on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set by loadStation. A non-empty value sends updatePlayingMedia down the EPG path, and
     * isCurrentStation compares it with each item's stationID.
     */
    var stationId: String? = null
    var selectedId: String? = null

    @get:Bindable
    var selectedChannel: EpgChannelItem? = null
        set(current) {
            // Channels are compared by id3, so assigning another instance with the same id3
            // changes nothing and sends no notification. Assigning null clears the field and
            // notifies, but does not collapse the previous channel or refresh the list.
            if (current?.id3 != field?.id3) {
                val previous = field
                field = current
                if (current != null) {
                    previous?.expanded?.set(false)
                    field?.expanded?.set(true)
                    isExpanded.set(false)
                    // refreshUI = true lets refreshItems reload the station when one of the new
                    // channel's items is on now.
                    refreshItems(refreshUI = true)
                }
                notifyPropertyChanged(BR.selectedChannel)
            }
        }

    /**
     * loadEntityAtPosition passes the entity id to this call's initRequest. The live poll switches
     * it to the is-live fetch before reloading.
     */
    var entityFetcher: ServiceCall? = null

    var subscriptionType: SubscriptionTier? = null
        private set
    /**
     * Stored by loadEntityAtPosition and copied into the item's elapsedSeconds each time
     * updatePlayingMedia runs.
     */
    private var playbackPosition = 0
    private var liveTimer: Timer? = null
    private var liveTask: TimerTask? = null
    private var lastEntityId: String? = null
    /**
     * Stays null until setSeekPosition is called; until then reportProgress records nothing.
     */
    private var seekPosition: Long? = null
    private var isFreemium: Boolean? = null

    /**
     * The current item. Each successful entity fetch replaces it, and the asset, entitlement,
     * freemium and package handlers all act on whatever item it holds when their result arrives.
     */
    val mediaItem = MutableLiveData<MediaItemViewModel2>()

    /**
     * Receives the selected channel's first schedule item, marked resumable, when
     * updatePlayingMedia takes the EPG path.
     */
    val nextMediaItemLive = MutableLiveData<MediaItemViewModel2>()
    val isLive = MutableLiveData(true)
    val isPlayerVisible = ObservableBoolean()

    val isPlaying = MutableLiveData<Boolean>()
    val isBuffering = MutableLiveData<Boolean>()
    val isLoading = ObservableBoolean()
    val playlistVisible = ObservableBoolean()
    val controlsEnabled = MutableLiveData(true)
    val isRefreshing = ObservableBoolean()
    val isExpanded = ObservableBoolean()

    val isFullscreen = MutableLiveData(true)
    /**
     * Keeps the general playback error until showMessage replaces it.
     */
    val errorMessageRes = ObservableInt(R.string.error_general_playback_error)
    private val isMuted = ObservableBoolean(false)
    val statusMessageRes = ObservableInt()

    // Entitlement & Network
    val isEntitled = ObservableBoolean(true)
    val isNetworkConnected = ObservableBoolean(true)
    val isStreamingAllowed = ObservableBoolean(true)

    val isCasting = ObservableBoolean(false)
    val isAudioOnly = ObservableBoolean(false)
    val isPictureInPicture = ObservableBoolean(false)
    val isAdPlaying = ObservableBoolean(false)
    private var currentIndex: Int = -1

    val itemsLive = MutableLiveData<List<ListItem>>()

    /**
     * Each mapper runs its side effects and returns the result unchanged, so observers see the raw
     * result after the state has been updated.
     */
    val mediaResult: LiveData<ApiResult<OrbisMediaItem?>> = resourceRepo.resultSubject.toLiveData().map(::onMediaResult,)

    val assetResult: LiveData<ApiResult<AssetsItem>> = assetRepo.assetLiveData.map(::onAssetResult,)

    val entitlementResult: LiveData<ApiResult<EntitlementState>> = entitlementRepo.tokenState.map(::onEntitlementResult,)

    val freemiumResult: LiveData<ApiResult<Boolean>> = freemiumRepo.status.map(::onFreemiumResult,)

    /**
     * Always a success result; the value is null when the session holds no session object.
     */
    val userIdResult: LiveData<ApiResult<String?>> = userSessionRepository.sessionSubject.toLiveData().map(::toUserIdResult,)

    val packageResult: LiveData<ApiResult<PackageResponse?>> = entitlementRepo.packageLiveData.map(::onPackageResult,)

    val configReady: LiveData<Boolean> = configRepo.readySubject.toLiveData()

    val isBusy = ObservableBoolean(false)

    // Overlay state: live follows isLive, locked is set while streaming is not allowed, and the
    // screen sets controls visibility and fullscreen; ad stays false until an ad is reported.
    val live = ObservableBoolean(true)
    val controlsVisible = ObservableBoolean(true)
    val locked = ObservableBoolean()
    val ad = MutableLiveData(false)
    val fullscreen = ObservableBoolean()

    private fun onMediaResult(result: ApiResult<OrbisMediaItem?>): ApiResult<OrbisMediaItem?> {
        when (result.status) {
            CallStatus.IN_PROGRESS -> Logger.debug("Resource fetch in progress")
            CallStatus.SUCCESS -> {
                Logger.debug("Resource fetch successful")
                // A SUCCESS result must carry data; a null here throws.
                val media = result.data!!
                // A missing isLive flag counts as live. For example, isLive = false with
                // ignoreIsLive off gives isLive false, unless the VOD check below forces it back
                // to true.
                val liveStatus = media.isLive ?: true
                isLive.value = liveStatus || appSettings.ignoreIsLive
                Logger.debug("ISLIVE %s %s", media.isLive, liveStatus)
                val viewModel = MediaItemViewModel2(media, itemType = ItemViewType.MEDIA_CARD)
                if (viewModel.isVod) {
                    isLive.value = true
                }
                live.set(isLive.value == true)
                mediaItem.value = viewModel
                // The fallback runs when the item has no assetId, and also when loadAsset itself
                // returns null; updatePlayingMedia then settles isPlaying and clears isLoading.
                if (viewModel.assetId?.let(assetRepo::loadAsset) == null) {
                    Logger.error("No asset ID on entity fetched")
                    logDebug("assetID missing/null in entity")
                    updatePlayingMedia()
                }

                // The card logo comes from the first config item whose leagueId matches the item's leagueId. It
                // is null when nothing matches or config items are absent.
                viewModel.observableTitle.set(configRepo.items?.firstOrNull { it.leagueId == viewModel.leagueId }?.images?.cardLogo)
            }
            // A failed fetch only clears the spinner; isPlaying and mediaItem keep their previous
            // values.
            CallStatus.ERROR -> {
                isLoading.set(false)
                Logger.error("Resource fetch failed")
            }
            else -> { } // no-op
        }
        return result
    }

    private fun onAssetResult(result: ApiResult<AssetsItem>): ApiResult<AssetsItem> {
        when (result.status) {
            CallStatus.IN_PROGRESS -> isLoading.set(true)
            CallStatus.SUCCESS -> {
                // The asset is applied to whichever item mediaItem holds now, so a newer entity
                // fetch that finishes first receives it.
                val viewModel = mediaItem.value
                if (viewModel == null || result.data == null) {
                    showAssetError()
                } else {
                    viewModel.buildStreams(result.data, configRepo.isMaintenance, configRepo.notice)
                    if (viewModel.streams.isNullOrEmpty()) {
                        showAssetError()
                    } else {
                        // playlistIndex must fall inside the freshly built streams list. The token
                        // requested with that stream's entitlementUrl comes back through
                        // entitlementResult.
                        val index = viewModel.playlistIndex
                        entitlementRepo.requestPlaybackToken(viewModel.streams[index].entitlementUrl, viewModel.id3)
                    }
                }
            }
            CallStatus.ERROR -> showAssetError()
            else -> { } // no-op
        }
        return result
    }

    private fun onEntitlementResult(result: ApiResult<EntitlementState>): ApiResult<EntitlementState> {
        when (result.status) {
            CallStatus.IN_PROGRESS -> isLoading.set(true)
            CallStatus.SUCCESS -> {
                val state = result.data
                if (state != null) {
                    mediaItem.value?.updatePlayable(state.entitled, state.token)
                    // A refused token (NOT_ENTITLED and the other error codes) shows the
                    // not-entitled messaging with its default message.
                    isEntitled.set(state.entitled == true)
                    if (state.entitled != true) showMessage(null)
                    // Under maintenance the freemium refresh runs first, and its SUCCESS handler
                    // calls updatePlayingMedia. Otherwise the playing state is updated straight
                    // away.
                    if (configRepo.isMaintenance) {
                        freemiumRepo.refresh()
                    } else {
                        updatePlayingMedia()
                    }
                }
            }
            // An error leaves isEntitled as it was and only stops loading.
            CallStatus.ERROR -> isLoading.set(false)
            else -> { } // no-op
        }
        return result
    }

    private fun onFreemiumResult(result: ApiResult<Boolean>): ApiResult<Boolean> {
        when (result.status) {
            CallStatus.IN_PROGRESS -> isLoading.set(true)
            CallStatus.SUCCESS -> {
                val freemium = result.data
                isFreemium = freemium
                // A null freemium value clears subscriptionType. The download flag below treats
                // null as false.
                subscriptionType = when (freemium) {
                    true -> SubscriptionTier.Freemium
                    false -> SubscriptionTier.Premium
                    else -> null
                }
                mediaItem.value?.updateDownloadable(freemium ?: false)
                updatePlayingMedia()
            }
            CallStatus.ERROR -> isLoading.set(false)
            else -> { } // no-op
        }
        return result
    }

    private fun toUserIdResult(optional: Optional<SessionManager.OrbisSession>) =
        ApiResult.success<String?>(optional.orNull()?.uid)

    private fun onPackageResult(result: ApiResult<PackageResponse?>): ApiResult<PackageResponse?> {
        when (result.status) {
            CallStatus.SUCCESS -> {
                val viewModel = mediaItem.value
                val packageId = viewModel?.id3
                // When the package checker finds the current item's id3 in the package response,
                // the not-entitled message is shown. Other statuses leave loading and messages
                // untouched.
                if (packageCache.containsAsset(result.data, packageId)) {
                    showMessage(R.string.error_rwc_not_entitled)
                }
            }
            else -> { } // no-op
        }
        return result
    }

    private fun showAssetError() {
        val id = mediaItem.value?.id3 ?: "missing id"
        val errorMessage = String.format("Media Item or asset URI unexpectedly null, asset fetch failed %s", id)
        Logger.error(errorMessage)
        isLoading.set(false)
        // Clears the item's token and entitlement before recomputing isPlaying, so the error state
        // cannot report the item as playing.
        mediaItem.value?.updatePlayable(null, null)
        logDebug(errorMessage)
        updatePlayingMedia()
        showMessage(R.string.messaging_pregame)
    }

    /**
     * isPlaying stays false without a media item. Either way, isLoading ends cleared.
     */
    private fun updatePlayingMedia() {
        var isPlaying = false
        val viewModel = mediaItem.value
        if (viewModel != null) {
            viewModel.elapsedSeconds = playbackPosition
            val current = mediaItem.value!!
            // EPG path: the item is an EPG item and a station has been loaded. Here only the
            // item's playable flag decides isPlaying.
            if (current.isEpg && !stationId.isNullOrEmpty()) {
                val hasModelList = selectedChannel?.items.isNullOrEmpty().not()

                if (hasModelList) {
                    val item = selectedChannel?.items?.first()!!
                    item.isResumable.set(true)
                    // The first schedule item is published as the next item, with the channel's
                    // pictureId as its resume token.
                    item.resumeToken = selectedChannel?.pictureId
                    nextMediaItemLive.value = item
                }
                isPlaying = current.playable.get()
            } else {
                val isLive = isLive.value ?: false
                // Non-EPG items also need to be VOD or live. For example, playable = true, not VOD
                // and isLive false gives false, and if the item is flagged live, polling starts
                // below.
                isPlaying = current.playable.get() && (current.isVod || isLive)
            }

            // Polling starts only for a playable item flagged live whose player isLive is still false,
            // so a pregame stream is rechecked until it goes live.
            if (isPlaying) {
                stopLiveTimer()
            } else if (current.playable.get() && isLive.value == false && current.isLive) {
                startLivePolling()
            }

            // This check comes after the polling decision, so an item without streams can still
            // start polling while isPlaying is forced to false.
            if (viewModel.streams.isNullOrEmpty()) {
                logDebug("URL somehow null/empty in updatePlayingMedia")
                isPlaying = false
            }
        }
        this.isPlaying.value = isPlaying
        isLoading.set(false)
    }

    private fun logDebug(description: String?, vararg args: Any?) {
        if (null != description) {
            // The description is written into the ERROR event's shared params map before the send.
            // A null description sends nothing.
            TelemetryEvent.ERROR.params.apply {
                put(AnalyticsParam.DEBUG_DESCRIPTION.key, String.format(description, *args))
            }
            tracking.sendTelemetry(TelemetryEvent.ERROR)
        }
    }

    fun refreshItems(refreshUI: Boolean = false) {
        val schedule = selectedChannel
        // Nothing is rebuilt while a fetch is loading or when no channel is selected.
        if (null == schedule || isLoading.get()) return
        // Starting one day back means the first item dated today or later gets a date header. For
        // items at today 10:00, today 12:00 and tomorrow 09:00, headers go before the first and
        // the third. Dates are compared as local dates.
        var lastDay = ZonedDateTime.now().minusDays(1)
        val list = ArrayList<ListItem>()
        var currentlyPlaying: MediaItemViewModel2? = null

        schedule.updateProgress()
        // The schedule must have a non-null items list here, or the loop throws.
        for (item in schedule.items!!) {
            val startTime = item.startTime
            if (null != startTime && startTime.toLocalDate().isAfter(lastDay.toLocalDate())) {
                val headerModel = HeaderViewModel(UUID.randomUUID().toString(), startTime.toString())
                headerModel.startTime = startTime
                list.add(headerModel)
                lastDay = startTime
            }
            item.setChannel(selectedChannel)
            // An item is resumable only if it is on now and belongs to the loaded station.
            item.isResumable.set(isCurrentStation(item))
            if (item.onNow.get()) {
                currentlyPlaying = item
            }
            list.add(item)
        }
        // postValue delivers the list asynchronously, so observers see it after this method
        // returns.
        itemsLive.postValue(list)

        //trigger playable only for top level updates
        if (currentlyPlaying != null && refreshUI && !isLoading.get()) {
            // Loading the station sends its entity through onMediaResult again, and that restarts
            // the asset and entitlement chain.
            selectedChannel?.id3?.let { loadStation(it) }
        }
    }

    private fun isCurrentStation(item: MediaItemViewModel2): Boolean {
        return item.model.stationID == stationId && item.onNow.get()
    }

    fun refreshConfig() {
        configRepo.fetchConfig()
    }

    fun loadEntityAtPosition(entityId: String, playbackTime: Int) {
        entityFetcher?.initRequest(entityId)
        // isLoading is set before the fetch, so refreshItems skips rebuilding until a handler
        // clears it.
        isLoading.set(true)
        playbackPosition = playbackTime
        lastEntityId = entityId
        resourceRepo.fetchResource(entityId)
    }

    fun loadStation(cID: String) {
        isLoading.set(true)
        // Recording the station id here switches later updatePlayingMedia calls to the EPG path.
        stationId = cID
        resourceRepo.fetchResource(cID)
    }

    fun toggleExpanded() {
        isExpanded.set(!isExpanded.get())
    }

    fun stopLiveTimer() {
        Logger.debug("Stopping isLive timer")
        // A cancelled Timer cannot schedule again, which is why startLivePolling always creates a
        // new one. liveTimer keeps the cancelled instance until then.
        liveTimer?.cancel()
        liveTimer?.purge()
    }

    /**
     * With the default, the first poll fires after 30000 ms and then every 30000 ms. It stops when
     * updatePlayingMedia finds the item playing, when stopLiveTimer is called, or in onCleared.
     */
    private fun startLivePolling(intervalMs: Long = 30000) {
        stopLiveTimer()
        liveTimer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                mainHandler.post {
                    val viewModel = mediaItem.value
                    if (viewModel != null) {
                        Logger.debug("Polling isLive every %sms", intervalMs)
                        entityFetcher = ServiceCall.FETCH_ENTITY_BY_ID_FOR_IS_LIVE
                        // Each poll reloads the entity at its current elapsed time, so the
                        // refreshed isLive flag flows back through onMediaResult.
                        loadEntityAtPosition(viewModel.id3, viewModel.elapsedSeconds)
                    }
                }
            }
        }
        liveTask = task
        liveTimer?.schedule(task, intervalMs, intervalMs)
    }

    override fun onCleared() {
        stopLiveTimer()
        // Removes polls already posted to the main thread, so none run after the ViewModel is
        // cleared.
        mainHandler.removeCallbacksAndMessages(null)
        super.onCleared()
    }

    fun savePlaybackProgress(position: Int, stopped: Boolean) {
        val viewModel = mediaItem.value
        if (viewModel != null) {
            val mediaId = viewModel.id3
            if (mediaId != null && mediaId.isNotEmpty()) {
                val progress = position.toString()
                // The local count is updated on every call. The remote save depends on the stopped
                // flag and on whether the item is VOD.
                streamCacheRepo.counts[mediaId] = position
                if (stopped) {
                    // A stop is always reported. Otherwise only VOD items put progress, so live
                    // items only update the local count.
                    streamRepo.stopProgress(progress, mediaId)
                    Logger.debug("STOPPING playback progress (polling) %s", progress)
                } else if (mediaItem.value?.isVod!!) {
                    streamRepo.putProgress(progress, mediaId)
                    Logger.debug("Putting playback progress (polling) %s", progress)
                }
            }
        }
    }

    /**
     * Returns null when no item is loaded. Otherwise it asks for a token for the same stream that
     * onAssetResult used, which requires non-empty streams.
     */
    fun fetchCurrentStream(): ApiResult<EntitlementState>? {
        val viewModel = mediaItem.value ?: return null
        val index = viewModel.playlistIndex
        val fileID = viewModel.streams[index].entitlementUrl
        return entitlementRepo.fetchPlaybackToken(fileID, viewModel.id3)
    }

    fun updateStreamingAllowed() {
        // Streaming needs a connection plus either entitlement or the cellular setting. For
        // example, connected, not entitled and isCellularStreaming = true gives allowed = true,
        // locked = false.
        isStreamingAllowed.set(isNetworkConnected.get() && (isEntitled.get() || appSettings.isCellularStreaming))
        locked.set(!isStreamingAllowed.get())
        updateStatusMessage()
    }

    fun setMuted(isMuted: Boolean) {
        this.isMuted.set(isMuted)
    }

    /**
     * A null resource picks a default message: postgame first, then pregame for a live item
     * whose model is not yet live, then not entitled. With no media item, the pregame message is
     * used.
     */
    fun showMessage(stringRes: Int?) {
        if (stringRes != null) {
            errorMessageRes.set(stringRes)
        } else {
            // default message
            val viewModel = mediaItem.value
            if (viewModel != null) {
                errorMessageRes.set(
                    when {
                        viewModel.postgame.get() -> R.string.messaging_postgame
                        // Only an explicit false on the model's isLive picks pregame; null falls
                        // through to not entitled.
                        viewModel.isLive && (viewModel.model.isLive == false) -> R.string.messaging_pregame
                        else -> R.string.error_spark_sport_general_not_entitled
                    },
                )
            } else {
                errorMessageRes.set(R.string.messaging_pregame)
            }
        }
    }

    private fun updateStatusMessage() {
        val isConnected = isNetworkConnected.get()
        val isRestricted = !isStreamingAllowed.get()
        // No connection takes precedence over the restriction message. When the device is
        // connected and streaming is allowed, the previous message is kept.
        if (!isConnected || isRestricted) {
            if (!isConnected) {
                statusMessageRes.set(R.string.error_no_internet)
            } else if (isRestricted) {
                statusMessageRes.set(R.string.text_mobile_streaming_disabled)
            }
        }
    }

    fun setSeekPosition(seekPosition: Long) {
        this.seekPosition = seekPosition
    }

    fun reportProgress(percentage: Long) {
        // Uses the last seek position; nothing is recorded before setSeekPosition has been called
        // or when no item id is available.
        val position = seekPosition ?: return
        val id = mediaItem.value?.id3
        if (id != null) {
            appReviewManager.recordPlayback(id, position, percentage)
        }
    }

    fun setAudioOnly(audioOnly: Boolean) {
        isAudioOnly.set(audioOnly)
    }

    fun setPictureInPicture(pip: Boolean) {
        isPictureInPicture.set(pip)
    }
}
