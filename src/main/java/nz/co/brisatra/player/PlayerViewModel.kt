/*
 * Loads one media item and its stream progress, and opens a player screen for it. loadResource
 * asks the entity repository for the item. Once mediaResult is observed, a successful item is
 * wrapped into playerItem and a progress fetch starts for its id. progressResult then pushes that
 * progress into the same playerItem. The click handlers read playerItem or a passed item and go
 * through launchPlayer, where sessionToken picks the activity class; loading, launched and
 * sportName are state for the view.
 */
package nz.co.brisatra.player

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem
import com.obnedor.orbissdk.model.experience.StreamProgress
import javax.inject.Inject
import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.ProgressRepository
import nz.co.brisatra.data.content.EntityRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.feature.player.PlayerActivityV1
import nz.co.brisatra.feature.player.PlayerActivityV2
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.util.AppHelper.toLiveData
import nz.co.brisatra.view.player.PlayerActivity

class PlayerViewModel @Inject constructor(
    private val resourceRepo: EntityRepository,
    private val streamRepo: ProgressRepository,
    configRepository: AppConfigRepository)
    : ViewModel() {

    private val configRepo: AppConfigRepository = configRepository

    var resourceId: String? = null

    var sessionToken:String? = null

    var mediaItem: OrbisMediaItem? = null

    var position: Int? = null

    val playerItem = MutableLiveData<MediaItemViewModel2>()

    val loading = MutableLiveData<Boolean>(false)

    val sportName = ObservableField<String>()

    val launched = MutableLiveData<Boolean>()

    /**
     * The mapping body runs only while this LiveData has an active observer, so playerItem is set
     * and the progress fetch starts only if the view observes mediaResult; the result itself
     * passes through unchanged.
     */
    val mediaResult: LiveData<ApiResult<OrbisMediaItem?>> =
        resourceRepo.resultSubject.toLiveData().map { r ->
            when (r.status) {
                CallStatus.SUCCESS -> {
                    r.data?.apply {
                        playerItem.value = MediaItemViewModel2(this)
                        trackStream(id!!)
                    }
                }
                CallStatus.IN_PROGRESS -> loading.value = false
                else -> { /* noop */ }
            }
            r
        }

    /**
     * Progress reaches the item only while progressResult is observed, and a success that arrives
     * before playerItem is set updates nothing because of the safe call.
     */
    val progressResult: LiveData<ApiResult<StreamProgress>> =
        streamRepo.progressData.map { r ->
            when (r.status) {
                CallStatus.SUCCESS -> {
                    playerItem.value?.updateProgress(r.data?.progress)
                }
                CallStatus.IN_PROGRESS -> loading.value = false
                else -> { /* noop */ }
            }
            r
        }

    fun loadResource(id: String) {
        resourceRepo.fetchResource(id)
    }

    private fun trackStream(id: String) {
        streamRepo.fetchProgress(id)
    }

    fun onPlayClick(view: View) {
        playerItem.value?.apply {
            isVisible = false
            launchPlayer(view, id3, elapsedSeconds)
        }
    }

    /**
     * Overwrites the stored state on the item itself, clearing progress and setting elapsedSeconds
     * to 1 for a live item and 0 otherwise, and then launches with that value.
     */
    fun onResumeClick(view: View) {
        playerItem.value?.apply {
            isVisible = false
            progress = 0
            if (isLive) {
                elapsedSeconds = 1
            } else {
                elapsedSeconds = 0
            }
            launchPlayer(view, id3, elapsedSeconds)
        }
    }

    /**
     * When isPlayable is true, only loading is raised and no player is started here; otherwise the
     * player opens at once. For example, a visible VOD item with progress 30 only sets loading,
     * while a hidden item launches directly.
     */
    fun onItemPlay(mi: MediaItemViewModel2, view: View) {
        if (isPlayable(mi)) {
            loading.value = true
        } else {
            launchPlayer(view, mi.id3, mi.elapsedSeconds)
        }
    }

    fun launchPlayer(view: View, id: String, progress: Int) {
        // The newer player is used when no session token is set
        val cls = when {
            sessionToken.isNullOrBlank() -> {
                PlayerActivityV2::class.java
            }
            else -> {
                PlayerActivityV1::class.java
            }
        }

        val intent = Intent(view.context, cls)
        with(PlayerActivity.Companion) {
            putAutoPlay(intent, true)
            putPlayerParams(intent, id)
            putPpvId(intent, sessionToken)
            putStartProgress(intent, progress)
        }
        ContextCompat.startActivity(view.context, intent, null)
        // Set after startActivity returns, and nothing in this class sets it back to false.
        launched.value = true
    }

    // True when playback should wait instead of starting right away
    private fun isPlayable(mi: MediaItemViewModel2): Boolean {
        // Every call also updates sportName: a live item gets the configured section value for its
        // sportID, or null when it has none, and any other item clears it.
        if (mi.isLive) {
            sportName.set(mi.model.sportID?.let(configRepo::getSectionValue))
        } else {
            sportName.set(null)
        }

        if (!mi.getVisibleState()) {
            return false
        }

        if (mi.model.customAttributes?.isLinearChannelInLiveEvent == "true") {
            return false
        }

        // Reached only after the visibility and linear-channel checks, which return false first
        // even when progress exists. A live item with elapsedSeconds 5 returns true here before
        // its pregame or postgame state is checked.
        if ((mi.isVod && mi.progress > 0) || (mi.elapsedSeconds > 0)) {
            return true
        }

        if (mi.isLive) {
            if (!mi.isPregame.get() && !mi.postgame.get()) {
                return true
            }
        }

        return false
    }
}
