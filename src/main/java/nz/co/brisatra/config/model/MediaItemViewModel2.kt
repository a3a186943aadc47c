/*
 * Wraps one schedule media item as a data-bound card model. At construction it parses the start,
 * end and publish-end times, classifies the item as live, EPG or VOD from substrings of its
 * resourceType, and runs one progress pass. Callers then call updateProgress, either repeatedly or
 * with elapsed seconds. That call sets the pregame, on-now and postgame flags and the progress
 * value, and the progress setter recomputes playState and notifies the binding. buildStreams fills
 * streams in fallback order and resets the playlist position, which advancePlaylist then steps
 * through. Initializers run in textual order, so each value a block reads must be declared above
 * it.
 */
package nz.co.brisatra.config.model

import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import logging.core.Logger
import com.obnedor.orbissdk.model.OrbisResourceType
import com.obnedor.orbissdk.model.content.v2.assets.AssetsItem
import com.obnedor.orbissdk.model.content.v2.assets.OrbisStreamUrlType
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem
import nz.co.brisatra.BR
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.feature.player.AssetStreamSource
import nz.co.brisatra.feature.player.DaiStreamSource
import nz.co.brisatra.feature.player.StreamSource
import nz.co.brisatra.model.EventState
import nz.co.brisatra.model.HasTitle
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ProgressItem
import nz.co.brisatra.util.AppHelper
import org.threeten.bp.Duration
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.UUID
import kotlin.math.ceil

/**
 * When the model has no id, a new random UUID is drawn on each construction, so two view models
 * built from the same id-less item get different ids.
 */
open class MediaItemViewModel2(val model: OrbisMediaItem, id: String = model.id ?: UUID.randomUUID().toString(), override var itemType : ItemViewType = ItemViewType.MEDIA_CARD) : ObservableViewModel() , Comparable<MediaItemViewModel2>,HasTitle,ProgressItem {
	
	/**
	 * Returns 0 only when all ten observable values compared in compareItems match, and -1 in
	 * every other case, whichever side is the receiver.
	 */
	override fun compareTo(other : MediaItemViewModel2) = compareItems(other)
	
	override val id = id
	override val title: String get() {
		// Uses the short name unless it is null or empty, in which case it uses the full name, and
		// an empty string when both are missing.
		return model.shortName.orEmpty().ifEmpty { model.name.orEmpty() }
	}
	
	
	val selected = ObservableBoolean(false)
	val titleText = ObservableField<CharSequence>()
	val subtitleText = ObservableField<CharSequence>()
	val playState = ObservableField(EventState.NONE)
	val gameTimeText = ObservableField<String>()
	val statusText = ObservableField<CharSequence>()
	val isPregame = ObservableBoolean()
	val isPostgame = ObservableBoolean()
	val isOnNowState = ObservableBoolean()
	val isDownloadable = ObservableBoolean()
	val isNearlyLive = ObservableBoolean(true)
	val isResumable = ObservableBoolean()
	val isPlayable = ObservableBoolean()
	val onNow get() = isOnNowState
	val postgame get() = isPostgame
	val pregame get() = isPregame
	val playable get() = isPlayable
	
	val streams = ArrayList<StreamSource>()
	
	val primaryTeamPictureId = model.primaryTeamPictureID
	/**
	 * Null, empty or whitespace-only team names all become null.
	 */
	val primaryTeamName = model.primaryTeamName.orEmpty().ifBlank { null }
	val secondaryTeamPictureId = model.secondaryTeamPictureID
	val secondaryTeamName = model.secondaryTeamName.orEmpty().ifBlank { null }
	// The home team's picture (the schedule row reads the secondary team as home)
	val homeTeam get() = secondaryTeamPictureId
	var displayTitle : String? = null
		private set
	
	var shareLink : String? = null
	
	private val cardLogoUrl  =ObservableField<String>()
	
	val leagueId = model.leagueID
	open val leagueName = ObservableField<String>(model.leagueName)
	val sportName = model.sportName
	var sportLabel = sportName
	
	
	// The item's id, under which PPV, progress and banners look the item up
	override val description get() = id
	
	var elapsedSeconds: Int = 0
	@get:Bindable
	var progress: Int = 0
		set(value) {
			// Only a real change triggers the log, the playState recomputation and the binding
			// notification, so setting the same value again does nothing.
			if (value != field) {
				field = value
				Logger.debug("%s %s Progress %s", resourceType, contentId, field)
				// playState is recomputed before the binding hears of the change, so views reading
				// both see the new state.
				updateState()
				// binding id of progress
				notifyPropertyChanged(BR.progress)
			}
		}
	val progressField = ObservableInt(0)
	val venue = model.venue.orEmpty().ifEmpty { null }
	// The feed carries no venue picture, so the venue image stays hidden
	val venueImageUrl: String? = null
	// Card date and time of the start, in the card formats ("Sat 2 Mar", "7:30pm")
	val date get() = startTime?.format(DateTimeFormatter.ofPattern("EEE d MMM"))
	/**
	 * The AM/PM marker is lowercased, so 19:30 shows as "7:30pm".
	 */
	val time get() = startTime?.format(DateTimeFormatter.ofPattern("h:mma"))?.lowercase()
	val isFooter get() = itemType == ItemViewType.SCHEDULE_GROUP_FOOTER
	// The card logo URL, which the screens put in observableTitle
	val logoUrl get() = observableTitle
	fun hasLogo() = !logoUrl.get().isNullOrEmpty()
	// Shows the logo while the card logo is set; follows the logo field
	val logoVisibility = object : ObservableBoolean(observableTitle) { override fun get() = hasLogo() }
	
	
	private var channel: EpgChannelItem? = null
	var isVisible = true
	
	val assetId = findAssetId(model)
	
	val contentId = id
	
	private var sectionId: String? = null
	
	var resumeToken: String? = null
	
	var authToken: String? = null
		private set
	
	var startTime: ZonedDateTime? = null
		private set
	
	var endTime: ZonedDateTime? = null
		private set
	
	var publishEnd: ZonedDateTime? = null
		private set
	var startTimeAuckland: ZonedDateTime? = null
		private set
	private var startTimeNzDisplay: ZonedDateTime? = null
	var playlistIndex: Int = 0
		private set
	var hasNext: Boolean = false
		private set
	
	val resourceType = model.resourceType ?: "unknown"
	/**
	 * firstOrNull() gives null when resourceType matches no OrbisResourceType,
	 * including the "unknown" fallback, so an unrecognised type leaves this null.
	 */
	private val resourceKind = OrbisResourceType.values().firstOrNull { it.serializedName == resourceType }
	
	val isEpg = resourceType.contains("epg")
	val isLive = resourceType.contains("live")
	val isLive2 get() = isLive
	val isVod = resourceType.contains("vod")
	private val isTeamCompetition = resourceType.startsWith("teamCompetitions")
	
	/**
	 * Parses the times before the block below runs updateProgress, which needs startTime and
	 * endTime. The Auckland copies show the same instant in that zone.
	 */
	init {
		parseStartTime()
		parseEndTime()
		parsePublishEnd()
		
		val NZ_ZONE = "Pacific/Auckland"
		val zone = ZoneId.of(NZ_ZONE)
		startTimeAuckland = startTime?.withZoneSameInstant(zone)
		startTimeNzDisplay = startTime?.withZoneSameInstant(zone)
	}
	
	/**
	 * Picks the first available image: the non-empty 16x9 picture, then the non-empty 4x3 picture,
	 * then pictureID, and otherwise null.
	 */
	val posterUrl: String? = when {
			!model.pictures?.jsonMember16x9.isNullOrEmpty() -> model.pictures?.jsonMember16x9
			!model.pictures?.jsonMember4x3.isNullOrEmpty() -> model.pictures?.jsonMember4x3
			model.pictureID != null -> model.pictureID
			else -> null
		}
	
	val hasImage = !model.pictures?.jsonMember16x9.isNullOrEmpty() || !posterUrl.isNullOrEmpty()
	
	val duration: Duration = Duration.ofSeconds((model.duration ?: 0).toLong())
	val playDuration: Duration = Duration.ofSeconds((model.duration ?: 0).toLong())
	private val isInFreePackage = model.inFreePackage ?: false
	
	/**
	 * This block must stay after duration, because updateProgress can read duration, which would
	 * not yet be set if the block ran earlier. It re-applies the current playable flag and a null
	 * auth token.
	 */
	init {
		updatePlayable(isPlayable.get(), authToken)
		updateProgress()
	}
	
	fun setChannel(channel: EpgChannelItem?) {
		this.channel = channel
	}
	
	fun setSectionId(sectionId: String?) {
		this.sectionId = sectionId
	}
	
	override val observableTitle: ObservableField<String> get() {
		return cardLogoUrl
	}
	
	fun getVisibleState(): Boolean {
		return isVisible
	}
	
	fun updatePlayable(playable: Boolean?, authToken: String?) {
		isPlayable.set(playable ?: false)
		this.authToken = authToken
		
	}
	
	fun updateDownloadable(downloadable: Boolean) {
		// Download is offered only for items in the free package, whatever the caller passes.
		isDownloadable.set(isInFreePackage &&downloadable)
	}
	
	/**
	 * Appends to streams without clearing it. A live item with DAI enabled yields, in order, the
	 * DAI primary, the DAI backup, the plain primary and the secondary source. Live is checked
	 * before EPG and VOD, so a type matching several of them is built as live.
	 */
	fun buildStreams(data: AssetsItem, useDai : Boolean, daiContentTitle : String?) {
		if (isLive) {
			val url = data.streamUrls[OrbisStreamUrlType.LivePrimary]
			if (url != null) {
				
				
				val daiEnabled = model.customAttributes?.daiEnabledLive?.toBoolean() ?: false
				val daiDashPrimaryAssetId = model.customAttributes?.daiIdLiveDashPrimary
				// The DAI sources reuse the primary URL, and the plain primary is still added
				// after them as a fallback.
				if (useDai && daiEnabled && daiDashPrimaryAssetId != null) {
					streams.add(AssetStreamSource(url,daiDashPrimaryAssetId))
					val daiDashBackupAssetId = model.customAttributes?.daiIdLiveDashBackup
					if (daiDashBackupAssetId != null) {
						streams.add(AssetStreamSource(url,daiDashBackupAssetId))
					}
					
				}
				
				streams.add(StreamSource(url))
			}
			val url2 = data.streamUrls[OrbisStreamUrlType.LiveSecondary]
			if (url2 != null) {
				streams.add(StreamSource(url2))
			}
		}
		else if (isEpg) {
			val url = data.streamUrls[OrbisStreamUrlType.LivePrimary]
			if (url != null) {
				streams.add(StreamSource(url))
			}
			val url2 = data.streamUrls[OrbisStreamUrlType.LiveSecondary]
			if (url2 != null) {
				streams.add(StreamSource(url2))
			}
		}
		else if (isVod) {
			val url = data.streamUrls[OrbisStreamUrlType.VodPrimary]
			if (url != null) {
				val daiEnabled = model.customAttributes?.daiEnabled?.toBoolean() ?: false
				val daiPrimaryAssetId = model.customAttributes?.daiIdGoogleDFPVideo
				// VOD DAI also needs a content title, and without one only the plain sources are
				// added.
				if (useDai && daiEnabled && daiContentTitle != null && daiPrimaryAssetId != null) {
					streams.add(DaiStreamSource(url,daiPrimaryAssetId,daiContentTitle))
				}
					
				streams.add(StreamSource(url))
			}
			val url2 = data.streamUrls[OrbisStreamUrlType.VodSecondary]
			if (url2 != null) {
				streams.add(StreamSource(url2))
			}
		}
		
		// Resets hasNext for the new list, and the playlist index moves only if 0 is valid for it.
		updatePlaylistIndex(0)
	}
	
	val isTestAccount = false
	
	/**
	 * For live items, if none of the three checks holds (a time is missing, or the clock is
	 * exactly at start or end), playState keeps its previous value. Other items show RESUME once
	 * any progress is recorded.
	 */
	protected open fun updateState() {
		if (isLive) {
			when {
				isBeforeStart() -> playState.set(EventState.PREGAME)
				isOnNow() -> playState.set(EventState.ON_NOW)
				isAfterEnd() -> playState.set(EventState.COMPLETE)
			}
		}
		else {
			if (progress > 0) {
				playState.set(EventState.RESUME)
			} else {
				playState.set(EventState.NONE)
			}
		}
		
		
	}
	
	private fun isBeforeStart(): Boolean  {
		return startTime != null && endTime != null &&
				AppHelper.currentTime().isBefore(startTime)
	}
	
	private fun isAfterEnd(): Boolean  {
		
		val isAfter =  startTime != null && endTime != null &&
				AppHelper.currentTime().isAfter(endTime)
		if (isAfter) {
			Logger.debug("%s is postgame",title)
		}
		return isAfter
	}
	
	protected open fun isOnNow(): Boolean  {
		val nowTime = startTime != null && endTime != null && run {
			val time = AppHelper.currentTime()
			// Both bounds are strict, so at exactly the start instant the item is neither pregame
			// nor on now.
			time.isAfter(startTime) && time.isBefore(endTime)
		}
		
		if (nowTime) {
			Logger.debug("%s is onNow!",title)
		}
		
		return nowTime
	}
	
	private fun findAssetId(item: OrbisMediaItem) : String? {
		// find { true } takes the first element. The assetIDs list is preferred, and the first of
		// assetID is used only when that list is empty or null.
		val assetId = item.assetIDs.orEmpty().find { true }
		
		if (assetId != null) {
			
			Logger.debug("Asset with resourceID %s",item.name)
			return assetId
		}
		else {
			return item.assetID?.find { true }
			
		}
	}
	
	private fun updateProgressFromSeconds() {
		// This is reached only while on now, which already requires both times. For example, start
		// 19:00, end 21:00 and now 19:30 gives 1800 / 7200 = 0.25, so progress is 25.
		if (isEpg || (isLive && startTime != null && endTime != null)) {
			val now = AppHelper.currentTime()
			
			
			// now is after live, set progress
			//
			val elapsedSeconds = Duration.between(startTime,now).seconds
			if (elapsedSeconds > 0) {
				
				val totalDurationSeconds = Duration.between(startTime,endTime).seconds
				
				val p = elapsedSeconds / totalDurationSeconds.toDouble()
				
				// Truncates toward zero, so 33.9% becomes 33.
				progress = (p.toFloat() * 100).toInt()
				progressField.set(progress)
				
			}
			
			
			
			
		}
	}
	
	private fun updateLiveTimer()  {
		if (isLive && startTime != null) {
			val start = ZonedDateTime.from(startTime)
			val preStart = start.minusMinutes(30)
			// For example, start 19:00 and now 18:45 is after 18:30, so the item is nearly live.
			// Being on now also counts.
			val nearlyLive = AppHelper.currentTime().isAfter(preStart) || isOnNowState.get()
			isNearlyLive.set(nearlyLive)
			
		}
	}
	
	private fun updateProgressFromSecondsValue(secondsElapsed : Int?)  {
		// Zero, negative or null seconds and items with zero duration are ignored, so progress
		// stays as it was.
		if (secondsElapsed != null && secondsElapsed > 0 && !duration.isZero()) {
			Logger.debug("%s %s Progress in Seconds %s/%s", resourceType, assetId, secondsElapsed, duration.seconds)
			val dp = secondsElapsed / duration.seconds.toDouble() * 100
			Logger.debug("%s %s Progress in Percentage double %s", resourceType, assetId, dp)
			// Rounds up, so 100 of 3600 seconds gives 2.78% and progress 3. Any watched second
			// therefore shows at least 1%.
			val p = ceil(dp).toInt()
			elapsedSeconds = secondsElapsed
			progress = p
			
			
		}
	}
	
	override fun updateProgress(secondsElapsed : Int?)  {
		
		when {
			// The flags are refreshed on every call, but time-based progress is computed only
			// while the item is on now. Pregame and postgame items keep their last progress.
			isLive  || (isEpg) -> {
				isPregame.set(isBeforeStart())
				isPostgame.set(isAfterEnd())
				isOnNowState.set(isOnNow())
				
				if (isOnNowState.get()) {
					updateProgressFromSeconds()
				}
				
				if (isLive) {
					updateLiveTimer()
				}
			}
			// VOD progress moves only when the caller supplies elapsed seconds.
			isVod && secondsElapsed != null -> {
				updateProgressFromSecondsValue(secondsElapsed)
			}
			else -> {
			}
		}
		
		// Runs even when progress did not change, so live play state follows the clock on every
		// call.
		updateState()
	}
	
	fun advancePlaylist(): Boolean {
		if (hasNext) {
			updatePlaylistIndex(playlistIndex + 1)
			return true
		}
		return false
	}
	
	
	open fun compareItems(other: MediaItemViewModel2) : Int {
		if ((this.titleText.get() == other.titleText.get()) &&
			(this.playState.get() == other.playState.get()) &&
			(this.gameTimeText.get() == other.gameTimeText.get()) &&
			(this.statusText.get() == other.statusText.get()) &&
			(this.isPregame.get() == other.isPregame.get()) &&
			(this.isPostgame.get() == other.isPostgame.get()) &&
			(this.isOnNowState.get() == other.isOnNowState.get()) &&
			(this.isResumable.get() == other.isResumable.get()) &&
			(this.isPlayable.get() == other.isPlayable.get()) &&
			(this.observableTitle.get() == other.observableTitle.get())) {
			return 0
		}
		
		
		return -1
	}
	
	private fun updatePlaylistIndex(index: Int) {
		val oldIndex = playlistIndex
		// Indices past the last stream are rejected and the old index is kept.
		if (index != oldIndex && index <= streams.size - 1) {
			playlistIndex  = index
		}
		
		// With three streams, index 0 and index 1 leave hasNext true, and index 2 sets it false.
		// With no streams, the index stays 0 and hasNext is false.
		hasNext = when {
			(playlistIndex >= streams.size - 1) ->  false
			else -> true
		}
	}
	
	private fun parseEndTime()  {
		try {
			// A missing value or the literal text "null" gives no end time. A parse failure leaves
			// endTime as it was, which is null at construction.
			endTime = if (model.endTime.isNullOrEmpty() || model.endTime == "null") null else
				ZonedDateTime.parse(model.endTime, DateTimeFormatter.ISO_DATE_TIME)
					.withZoneSameInstant(ZoneId.systemDefault())
		} catch (e: Exception) {
			Logger.e("Exception parsing model endTime")
		}
	}
	
	private fun parsePublishEnd()  {
		try {
			publishEnd = if (model.publishEnd.isNullOrEmpty() || model.publishEnd == "null") null else
				ZonedDateTime.parse(model.publishEnd, DateTimeFormatter.ISO_DATE_TIME)
					.withZoneSameInstant(ZoneId.systemDefault())
		} catch (e: Exception) {
			Logger.e("Exception parsing model publishEnd")
		}
	}
	
	private fun parseStartTime()  {
		try {
			// Falls back to liveEventDate when startTime is absent. Either value is moved to the
			// device's default zone.
			startTime = if (model.startTime.isNullOrEmpty() || model.startTime == "null") {
				if (model.liveEventDate.isNullOrEmpty() || model.liveEventDate == "null") null else
					ZonedDateTime.parse(model.liveEventDate, DateTimeFormatter.ISO_DATE_TIME)
						.withZoneSameInstant(ZoneId.systemDefault())
			} else {
				ZonedDateTime.parse(model.startTime, DateTimeFormatter.ISO_DATE_TIME)
					.withZoneSameInstant(ZoneId.systemDefault())
				
			}
		}
		catch (e: Exception) {
			Logger.e("Exception parsing model startTime")
		}
	}
}
