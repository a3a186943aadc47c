package nz.co.brisatra.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import logging.core.Logger
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.gms.tasks.Task
import nz.co.brisatra.util.AppHelper.currentTime
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton
import nz.co.brisatra.R
import nz.co.brisatra.data.error.SessionPrefs
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * Decide if we should request a review.
 * This is based on if there are sufficient key playbacks
 */
@Singleton
class AppReviewManager @Inject constructor(private val appContext: Context, private val sharedPrefs: SharedPreferences, private val appSettings: SessionPrefs) {

    internal class ReviewDatesTypeToken : TypeToken<List<Long>>()

    internal class PlaybackSessionsTypeToken : TypeToken<Map<String, Long>>()

    /**
     * Missing preference or a JSON null both load as an empty map.
     */
    private fun loadPlaybackSessions() = sharedPrefs.getString(PREF_KEY_LONG_PLAYBACK_SESSIONS, null)?.run {
        Gson().fromJson<Map<String, Long>>(this, PlaybackSessionsTypeToken().type) ?: emptyMap()
    } ?: emptyMap()

    private fun savePlaybackSessions(sessions: Map<String, Long>) = sharedPrefs.edit().putString(PREF_KEY_LONG_PLAYBACK_SESSIONS, Gson().toJson(sessions)).apply()

    /**
     * Missing preference loads as an empty list.
     */
    private fun loadReviewDates() =
        sharedPrefs.getString(PREF_KEY_APP_REVIEW_PROMPT_HANDLED_DATES, null)?.run {
            Gson().fromJson<List<Long>>(this, ReviewDatesTypeToken().type)
        } ?: emptyList()

    private fun saveReviewDates(dates: List<Long>) = sharedPrefs.edit().putString(PREF_KEY_APP_REVIEW_PROMPT_HANDLED_DATES, Gson().toJson(dates)).apply()

    /**
     * Record the id with the current time in shared prefs if the playback lasted long enough
     */
    fun recordPlayback(id: String, start: Long, end: Long) {
        // Example: outside test mode, a 90000 ms playback is below the 120000 ms minimum and is
        // not recorded.
        if (end - start >= minPlaybackDuration) {
            // The map is keyed by id, so replaying the same id only moves its time forward and
            // counts once.
            loadPlaybackSessions()
                .toMutableMap()
                .also { it[id] = currentTime().toInstant().toEpochMilli() }
                .let { savePlaybackSessions(it) }
        }
    }

    private val minPlaybackDuration
        get() = if (appSettings.isAppReviewTestMode) 10 * 1000L else 2 * 60 * 1000L

    /**
     * Read the [PREF_KEY_APP_REVIEW_PROMPT_HANDLED_DATES] list of previous prompt dates
     * We allow a maximum of 3 prompts per year
     *
     * Read the [PREF_KEY_LONG_PLAYBACK_SESSIONS] list and update it to contain only key playback
     * sessions that occurred in the last 14 days
     *
     * If there are sufficient recent playbacks, return true
     */
    fun shouldRequestReview(): Boolean {

        val startDatetime = recentWindowStart
        val longPlaybackStartDate = longWindowStart
        // Despite the name, this is midnight one year ago, a rolling window rather than the
        // calendar year.
        val startOfYear = currentTime().minusYears(1).toLocalDate().atStartOfDay(ZoneId.systemDefault())

        // Get the review prompt dates
        val reviewPromptedDates = loadReviewDates().map { Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()) }

        // Outside test mode any prompt since midnight one month ago blocks a new prompt.
        reviewPromptedDates.find { it.isAfter(longPlaybackStartDate) }
            ?.let {
                // There was already a prompt. We only prompt once a month
                return false
            }

        // Only the last entry is checked, which relies on dates always being appended in time
        // order by requestReview.
        reviewPromptedDates.lastOrNull()?.let {
            if (it.isBefore(startOfYear)) {
                // It's been over a year since we last prompted, reset the list
                saveReviewDates(emptyList())
            } else {
                // Check if we have prompted 3 or more times
                if (reviewPromptedDates.filter { it.isAfter(startOfYear) }.count() >= 3)
                    return false
            }
        }

        // Get the playback sessions and filter for the last 14 days
        val playbackSessions = loadPlaybackSessions().toMutableMap()
        // Sessions outside the recent window are removed from storage; only sessions inside it are
        // counted.
        var count = 0
        playbackSessions.filter {
            // Count the sessions inside the recent window, select the rest for removal
            val playedAt: Long? = it.value
            if (playedAt != null && Instant.ofEpochMilli(playedAt).atZone(ZoneId.systemDefault()).isAfter(startDatetime)) {
                count++
                return@filter false
            } else
                return@filter true
        }.forEach {
            playbackSessions.remove(it.key)
        }

        savePlaybackSessions(playbackSessions)

        // Example: outside test mode 5 distinct ids played within 14 days make this true.
        return (count >= reviewThreshold)
    }

    /**
     * Outside test mode this is midnight fourteen days ago, so the window covers a little more
     * than 14 full days.
     */
    private val recentWindowStart: ZonedDateTime
        get() = if (appSettings.isAppReviewTestMode)
            currentTime().minusMinutes(2)
        else
            currentTime().minusDays(14).toLocalDate().atStartOfDay(ZoneId.systemDefault())

    private val longWindowStart: ZonedDateTime
        get() = if (appSettings.isAppReviewTestMode)
            currentTime().minusMinutes(5)
        else
            currentTime().minusMonths(1).toLocalDate().atStartOfDay(ZoneId.systemDefault())

    private val reviewThreshold
        get() = if (appSettings.isAppReviewTestMode) 3 else 5

    /**
     * The prompt date is saved right away, before the flow finishes and whether or not it
     * succeeds.
     */
    fun requestReview(activity: Activity) {
        val reviewManager = ReviewManagerFactory.create(activity)
        val request = reviewManager.requestReviewFlow()
        // The listener runs asynchronously, after the prompt date below has already been stored.
        request.addOnCompleteListener { task -> onReviewFlowComplete(reviewManager, activity, this, task) }
        // Record a new prompted date
        val nowInMillis = currentTime().toInstant().toEpochMilli()
        loadReviewDates()
            .toMutableList()
            .also { it.add(nowInMillis) }
            .let { saveReviewDates(it) }
    }

    private fun onReviewFlowComplete(reviewManager: ReviewManager, activity: Activity, appReviewManager: AppReviewManager, task: Task<ReviewInfo>) {

        if (task.isSuccessful) {
            // We got the ReviewInfo object
            val reviewInfo = task.result
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener { onReviewFlowFinished(it) }
        } else {
            // There was some problem, continue regardless of the result.
            Logger.error(task.exception, "Failed to request app review flow")
            // When the in-app review info cannot be fetched, the app's own dialog is shown
            // instead.
            appReviewManager.showReviewDialog(activity)
        }
    }

    /**
     * Display a dialog asking the user to review the app
     */
    private fun showReviewDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.app_review_title)
            .setMessage(R.string.app_review_description)
            .setNegativeButton(R.string.app_review_deny, ::onReviewDenied)
            .setPositiveButton(R.string.app_review_confirm) { dialog, which -> onReviewConfirmed(this, activity, dialog, which) }
            .show()
    }

    private fun onReviewConfirmed(appReviewManager: AppReviewManager, activity: Activity, dialog: DialogInterface, i: Int) {
        appReviewManager.openStorePage(activity)
    }

    /**
     * Open the Store page
     */
    private fun openStorePage(activity: Activity) {
        val appPackageName = activity.applicationContext.packageName
        // Tries each prefix in order; the loop stops after the first startActivity that does not
        // throw.
        for (action in StorePageUriActions) {
            try {
                val url = action + appPackageName
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                //if no AppStore app installed try the other Action
            } catch (anfe: Exception) {
                continue
            }
            //if Store app opened , break the loop
            break
        }
    }

    /**
     * The store app scheme is tried first, then the web page.
     */
    private val StorePageUriActions = listOf("market://details?id=", "http://play.google.com/store/apps/details?id=")

    private fun onReviewDenied(dialogInterface: DialogInterface, i: Int) {
        // TODO Should we record that they said no?
    }

    private fun onReviewFlowFinished(task: Task<Void>) {
    }

    companion object {
        const val PREF_KEY_LONG_PLAYBACK_SESSIONS = "spark_sport_long_playback_sessions_key"
        const val PREF_KEY_APP_REVIEW_PROMPT_HANDLED_DATES = "spark_sport_app_review_prompt_handled_dates_key"
    }
}
