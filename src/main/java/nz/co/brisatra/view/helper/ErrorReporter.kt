/*
 * Reports errors to telemetry and the log, and can also show them in an error dialog. showError
 * builds the message, uses the show-error-messages setting to decide whether a dialog appears, and
 * every path through it ends in logError, which sends an ERROR telemetry event and writes to
 * Logger.
 */
package nz.co.brisatra.view.helper

import android.content.Context
import androidx.annotation.StringRes
import logging.core.Logger
import nz.co.brisatra.R
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.tracking.AnalyticsParam
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.tracking.TelemetryEvent
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.view.BaseActivity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ErrorReporter @Inject constructor(val tracking: AnalyticsTracker, val  appSettings: SessionPrefs) {

    /**
     * A null msg is dropped. String.format is applied only when args are given, so a message
     * containing % with no args is sent unchanged.
     */
    fun logError(msg: String?, vararg args: Any) {
        if (msg != null) {
            tracking.sendTelemetry(TelemetryEvent.ERROR.apply {
                params[AnalyticsParam.DEBUG_DESCRIPTION.key] = if (args.isEmpty()) msg else String.format(msg, *args)
            })
            Logger.e(msg)
        }
    }

    /**
     * With no responseMessage and the setting off, no dialog appears: error "x" only logs "Debug:
     * x x". With isFatal, context must be a BaseActivity for the cast.
     */
    fun showError(context: Context?, error: String?, @StringRes responseMessage: Int?, isFatal: Boolean = false) {
        var dispMsg = "Debug: $error"
        var showed = false

        context?.let {
            showed = true

            responseMessage?.let {
                try {
                    dispMsg = context.resources.getString(it)
                } catch (e: Exception) {
                    dispMsg = "Unknown error"
                }

                if (appSettings.isShowErrorMessages) dispMsg += "\n\nOrbis-debug-on: $error"
            }

            if (appSettings.isShowErrorMessages || responseMessage != null) {
                var title = "Error"
                try {
                    title = context.resources.getString(R.string.dialog_title_error)
                } catch (e:Exception) {
                    //fall back title
                }

                if (!isFatal) AppHelper.showErrorDialog(context, dispMsg, title)
                else AppHelper.showFatalErrorDialog(context as BaseActivity, dispMsg, title)
            }

            logError("$dispMsg $error")
            Logger.e(dispMsg)
        }

        // A null context shows nothing and logs only the raw error.
        if (!showed) logError(error)
    }

}
