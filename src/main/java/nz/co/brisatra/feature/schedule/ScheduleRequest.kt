/*
 * Describes a schedule query window that defaults to now through thirteen days later, with
 * optional resource types.
 */
package nz.co.brisatra.feature.schedule

import nz.co.brisatra.util.AppHelper
import org.threeten.bp.ZonedDateTime

data class ScheduleRequest(
    val startDate: ZonedDateTime = AppHelper.currentTime(),
    val endDate: ZonedDateTime = AppHelper.currentTime().plusDays(13),
    val resourceTypes: String? = null
)
