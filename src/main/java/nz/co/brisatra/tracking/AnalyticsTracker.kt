/*
 * Sends analytics events to Firebase Analytics. Most methods put values into a TelemetryEvent's
 * params map and pass it to sendTelemetry, which copies every entry into a Bundle and logs the
 * event. Because each TelemetryEvent constant owns one params map, keys left by an earlier send
 * are sent again unless a method clears them, as logServiceCall does. parseErrorResponse only
 * builds and logs a message string and sends nothing itself.
 */
package nz.co.brisatra.tracking

import android.os.Bundle
import timber.log.Timber
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.obnedor.orbissdk.model.ErrorResponse
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnalyticsTracker @Inject constructor(private val firebaseAnalytics: FirebaseAnalytics, private val parser: Gson) {
    private var appLoadedLogged = false
    var scene: Scene? = null
    /**
     * Captured when the singleton is created; logAppLoaded measures load time from here.
     */
    private val startTime = ZonedDateTime.now()

    fun logAppLoaded(scene: Scene) {
        // Only the first call records the load time
        if (appLoadedLogged) {
            return
        }

        TelemetryEvent.APP_LOADED.apply {
            // Whole seconds, truncated: created at 10:00:00.0 and called at 10:00:07.9 gives "7".
            params["loadTime"] = Duration.between(startTime, ZonedDateTime.now()).seconds.toString()
            params["scene"] = scene.key
            sendTelemetry(this)
        }

        appLoadedLogged = true
    }

    /**
     * Every entry goes in as a String, including keys left over from earlier sends of the same
     * constant.
     */
    fun sendTelemetry(telemetryEvent: TelemetryEvent) {
        val bundle = Bundle()
        for (entry in telemetryEvent.params) {
            Timber.d("Adding firebase tracking parameter %s = %s", entry.key, entry.value)
            bundle.putString(entry.key, entry.value)
        }
        Timber.d("Sending firebase telemetryEvent %s", telemetryEvent.eventName)
        firebaseAnalytics.logEvent(telemetryEvent.eventName, bundle)
    }

    fun logError(debugMessage: String) {
        val telemetryEvent = TelemetryEvent.ERROR
        // Only this key is overwritten; other keys in ERROR's shared map stay.
        telemetryEvent.params[AnalyticsParam.DEBUG_DESCRIPTION.key] = debugMessage
        Timber.d("Sending firebase telemetryEvent %s", telemetryEvent.eventName)
        sendTelemetry(telemetryEvent)
    }

    /**
     * Uses Firebase's standard screen_view event and parameters, not a TelemetryEvent.
     */
    fun logScreenView(tag: String, className: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, tag)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun logServiceCall(call: ServiceCall) {
        val telemetryEvent = TelemetryEvent.WEB_SERVICE_CALL
        // Keys from earlier calls, such as an older assetId, are cleared before this call's
        // parameters are added.
        telemetryEvent.params.clear()
        telemetryEvent.params.putAll(call.toParameters())
        sendTelemetry(telemetryEvent)
    }

    fun logFormattedError(errorFormat: String?, vararg args: Any?) {
        // A null format sends nothing.
        errorFormat?.let {
            val telemetryEvent = TelemetryEvent.ERROR
            // args is spread so each format argument lines up with its placeholder.
            telemetryEvent.params[AnalyticsParam.DEBUG_DESCRIPTION.key] = it.format(*args)
            sendTelemetry(telemetryEvent)
        }
    }

    /**
     * Returns "Error w/<keyword>: " plus the parsed code and message, e.g. keyword "login" with
     * code "E1" and message "Bad" gives "Error w/login: E1 Bad". A null body returns just the
     * prefix without logging.
     */
    fun parseErrorResponse(errorBody: String?, keyword: String): String {
        var message = "Error w/$keyword: "

        try {
            if (errorBody != null) {
                // fromJson can yield null, for example for an empty body, which leaves the prefix
                // alone.
                parser.fromJson(errorBody, ErrorResponse::class.java)?.let { errorMessage ->
                    errorMessage.errorCode?.let { message += "$it " }
                    errorMessage.errorMessage?.let { message += it }
                }

                Timber.e(message)
            }
        } catch (e: Exception) {
            // On a parse failure the prefix, plus any part already appended, is still returned.
            Timber.e("Exception thrown parsing custom error %s", e.message)
        }

        return message
    }

    companion object
}
