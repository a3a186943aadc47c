/*
 * Tracks one pay-per-view event, chosen by ID, from lookup through a countdown until it goes live
 * and the player opens. selectEvent stores the ID and fetches the section if needed. ppvItems then
 * picks the matching event, or starts a schedule fetch whose answer arrives through whatsOnResult.
 * updateCountdown starts a one-second countdown and, close to the start, a 30-second poll of the
 * resource API; either path can set liveFlag to true. Both timers tick on background threads and
 * post their work to the main looper.
 */
package nz.co.brisatra.player

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import nz.co.brisatra.config.model.CountdownMediaCardViewModel
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.content.EntityRepository
import nz.co.brisatra.data.content.SearchRepository
import nz.co.brisatra.data.content.SectionListRepository
import nz.co.brisatra.feature.player.PlayerActivityV1
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.util.AppHelper.toLiveData
import nz.co.brisatra.view.player.PlayerActivity
import logging.core.Logger
import org.threeten.bp.Duration

class EventViewModel @Inject constructor(
    private val configRepo: AppConfigRepository,
    private val resourceRepo: EntityRepository,
    private val searchRepo: SearchRepository,
    private val ppvRepo: SectionListRepository
) : ViewModel() {
    // The ID of the PPV Event.
    var selectedEntityId: String? = null
    /**
     * Filled either from ppvItems or, when the section lacks the event, from whatsOnResult. Both
     * paths also set its badge.
     */
    val selectedEvent = MutableLiveData<CountdownMediaCardViewModel>()
    val loading = ObservableBoolean(false)
    // Set to true once the player has been opened
    val playerOpened = MutableLiveData<Boolean>()
    // Whenever this flag is set to true, the stream is live
    val liveFlag = MutableLiveData<Boolean>()

    //region Data Containers
    val whatsOnResult = searchRepo.whatsOnResults.toLiveData().map {
        // Like the other map-derived LiveData here, this block and its side effects run only while
        // the result is observed.
        when (it.status) {
            CallStatus.SUCCESS -> {
                val event = it.data?.firstOrNull { event -> event.id3 == selectedEntityId }
                event?.apply {
                    // The cast throws if the matching item is not a CountdownMediaCardViewModel.
                    selectedEvent.value = this as CountdownMediaCardViewModel
                    selectedEvent.value?.apply {
                        // The badge is the card logo of the first config section whose leagueId
                        // matches the event's. It is null when none matches.
                        badge.set(
                            configRepo.items?.find {
                                section -> section.leagueId == leagueId
                            }?.images?.cardLogo
                        )
                    }
                }
                loading.set(false)
            }
            CallStatus.IN_PROGRESS -> loading.set(true)
            else -> {}
        }
        it
    }
    val sectionInfo = ppvRepo.sectionInfo.map {
        when (it.status) {
            CallStatus.SUCCESS -> loading.set(false)
            CallStatus.IN_PROGRESS -> loading.set(true)
            else -> loading.set(false)
        }
        it
    }
    val ppvItems = ppvRepo.ppvViewModels.map {
        // Sets selectedEvent to null when the ID is absent from the list, so it stays empty until
        // the schedule fallback fills it.
        selectedEvent.value = it.firstOrNull { event -> event.id3 == selectedEntityId }
        if (selectedEvent.value == null) {
            searchRepo.fetchSchedule(included = "entitlements,packages,products,billingplans")
        }
        selectedEvent.value?.apply {
            badge.set(
                configRepo.items?.find {
                        section -> section.leagueId == leagueId
                }?.images?.cardLogo
            )
        }
        it
    }
    val resourceResult = resourceRepo.resultSubject.toLiveData().map {
        when (it.status) {
            CallStatus.SUCCESS -> {
                Logger.log("Resource fetch successful")
                if (it.data?.isLive == true) {
                    stopLivePolling()
                    liveFlag.value = true
                }
            }
            CallStatus.IN_PROGRESS -> Logger.log("Resource fetch in progress")
            else -> {}
        }
        it
    }
    //endregion

    private var countdownTimer: Timer? = null
    private var countdownTask: TimerTask? = null
    /**
     * TimerTask runs on the timer's own thread, so its work is posted here to the main thread,
     * where LiveData.value may be set.
     */
    private val countdownHandler = Handler(Looper.getMainLooper())
    private var liveTimer: Timer? = null
    private var liveTask: TimerTask? = null
    private val liveHandler = Handler(Looper.getMainLooper())

    fun selectEvent(ppvEntityId: String) {
        selectedEntityId = ppvEntityId
        // Fetches only if the section was never loaded and an app version is known.
        if (ppvRepo.ppvViewModels.value == null) configRepo.appVersion?.apply {
            ppvRepo.fetchSection(
                appVersion = this,
                included = "entitlements,packages,products,billingplans"
            )
        }
    }

    /**
     * Also stops live polling, so any path that ends the countdown ends polling too.
     */
    fun stopCountdown() {
        Logger.log("Stopping countown timer")
        stopLivePolling()
        countdownTimer?.cancel()
        countdownTimer?.purge()
        selectedEvent.value?.refreshCountdown(true)
    }

    private fun startCountdown(interval: Long = 1000L) {
        // A cancelled Timer cannot be rescheduled, so each start cancels the old one and builds a
        // new Timer.
        stopCountdown()
        countdownTimer = Timer()
        countdownTask = object : TimerTask() {
            override fun run() {
                countdownHandler.post {
                    selectedEvent.value?.apply {
                        Logger.log("Event countdown every %sms", interval)
                        refreshCountdown()
                        val now = AppHelper.currentTime()
                        // The event goes live once the publish-end check is true or the start time
                        // has been reached. For example, with a start of 19:00:00 and now at
                        // 19:00:01, the countdown stops and liveFlag becomes true.
                        if (parsePublishEnd().get() || startTime == now || startTime?.isBefore(now) == true) {
                            stopCountdown()
                            liveFlag.value = true
                        }
                    }
                }
            }
        }
        countdownTimer?.schedule(countdownTask, interval, interval)
    }

    fun updateCountdown() {
        val event = selectedEvent.value
        val now = AppHelper.currentTime()
        val start = event?.startTime ?: now
        // Counts down only when isLive is true, onNow is false and the start lies ahead. A missing
        // start time defaults to now, which is not after now, so the countdown stops.
        if (event != null && event.isLive && !event.onNow.get() && start.isAfter(now)) {
            startCountdown()
            // Starts the polling of the getResource API if startTime is within 30 minutes of now
            if (Duration.between(now, start).toMinutes() < 30)
                // Polling must start after startCountdown, because that call's stopCountdown would
                // cancel it. toMinutes truncates, so 29 min 59 s gives 29 and polling starts,
                // while exactly 30 min does not.
                startLivePolling()
        } else {
            stopCountdown()
        }
    }

    /**
     * Opens the player for the selected event.
     */
    fun openPlayer(view: View) {
        // Opens the player with autoplay from position 0, carrying the event's id3 and the PPV ID.
        // playerOpened then records that it opened.
        val bundle = Intent(view.context, PlayerActivityV1::class.java)
        PlayerActivity.intentExtras.putAutoPlay(bundle, true)
        PlayerActivity.intentExtras.putPlayerParams(bundle, selectedEvent.value?.id3)
        PlayerActivity.intentExtras.putPpvId(bundle, selectedEntityId)
        PlayerActivity.intentExtras.putStartTime(bundle, 0)
        ContextCompat.startActivity(view.context, bundle, null)
        playerOpened.value = true
    }

    private fun stopLivePolling() {
        Logger.log("Stopping isLive timer")
        liveTimer?.cancel()
        liveTimer?.purge()
    }

    private fun startLivePolling(interval: Long = 30000L) {
        stopLivePolling()
        liveTimer = Timer()
        liveTask = object : TimerTask() {
            override fun run() {
                liveHandler.post {
                    selectedEvent.value?.apply {
                        Logger.log("Polling isLive every %sms", interval)
                        // Results come back through resourceResult, which stops this polling and
                        // sets liveFlag once the resource reports isLive.
                        fetchResource(id3)
                    }
                }
            }
        }
        liveTimer?.schedule(liveTask, interval, interval)
    }

    fun fetchResource(entityId: String) {
        resourceRepo.fetchResource(entityId)
    }

    /**
     * Cancels both timers and drops any main-thread posts still queued, so no tick touches the
     * LiveData after clearing.
     */
    override fun onCleared() {
        countdownTimer?.cancel()
        liveTimer?.cancel()
        countdownHandler.removeCallbacksAndMessages(null)
        liveHandler.removeCallbacksAndMessages(null)
        super.onCleared()
    }

}
