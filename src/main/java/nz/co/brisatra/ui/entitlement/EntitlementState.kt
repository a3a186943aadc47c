/*
 * Wraps an entitlement token response. It converts the response timestamp to the system time zone
 * to judge freshness, and maps a numeric error code onto an EntitlementStatus.
 */
package nz.co.brisatra.ui.entitlement

import com.obnedor.orbissdk.model.entitlements.v2.EntitlementTokenResponse
import logging.core.Logger
import nz.co.brisatra.util.AppHelper
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class EntitlementState(model: EntitlementTokenResponse) {
    val entitled = model.entitled
    val token = model.entitlementToken
    val errorMessage = model.errorMessage
    val errorCode = model.errorCode
    var errorNumber: Int? = null
        private set
    var status: EntitlementStatus = EntitlementStatus.UNKNOWN
        private set
    private var timestamp: ZonedDateTime? = null

    /**
     * Valid only until 10 seconds after the timestamp. For example, a timestamp of 12:00:00 stays
     * valid through 12:00:10. A missing timestamp or one that failed to parse gives false.
     */
    val isValid: Boolean
        get() = timestamp?.run {
            !AppHelper.currentTime().isAfter(plusSeconds(10))
        } ?: false

    init {
        try {
            // An empty value or the literal text "null" counts as no timestamp. A parse failure is
            // logged and leaves timestamp null.
            timestamp = if (model.timestamp.isNullOrEmpty() || model.timestamp.equals("null"))
                null else
                ZonedDateTime.parse(model.timestamp, DateTimeFormatter.ISO_DATE_TIME)
                    .withZoneSameInstant(ZoneId.systemDefault())
        } catch (e: Exception) {
            Logger.e("Exception parsing model startTime")
        }

        if (errorCode?.isNotEmpty() == true) {
            // A non-numeric code becomes -1, which maps to UNKNOWN.
            errorNumber = try {
                errorCode.toInt()
            }
            catch (e: Exception) {
                -1
            }
            // Only 1404, 1405 and 1407 map to specific statuses. Without any error code, status
            // stays UNKNOWN.
            status = when (errorNumber) {
                1404 -> EntitlementStatus.NOT_ENTITLED
                1405 -> EntitlementStatus.TOO_MANY_CONCURRENT_STREAMS
                1407 -> EntitlementStatus.NOT_VIEWABLE_CURRENT_LOCATION
                else -> EntitlementStatus.UNKNOWN
            }
        }
    }
}
