/*
 * Turns ZonedDateTime and Duration values into localized schedule text: a from–to time range, a
 * "left to view" countdown, a relative day label and a compact hours/minutes/seconds string. All
 * patterns and words come from string resources. Two private helpers measure distance in different
 * ways: getDayDifference rounds elapsed seconds to whole days for the countdown, while
 * getDayOffset compares calendar days for the day label. Callers pass "now" in explicitly, and
 * nothing is kept between calls.
 */
package nz.co.brisatra.util

import android.content.res.Resources
import kotlin.math.roundToInt
import nz.co.brisatra.R
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

object ScheduleTimeFormatter {

    /**
     * Both ends are formatted with the same resource pattern and then slotted into the range
     * format string.
     */
    fun formatTimeRange(from: ZonedDateTime, to: ZonedDateTime, resources: Resources): String {
        val formatter = DateTimeFormatter.ofPattern(resources.getString(R.string.format_card_schedule_time))
        val format = resources.getString(R.string.status_schedule_time_range_format, from.format(formatter), to.format(formatter))
        return String.format(format)
    }

    /**
     * Rounds the gap to whole days. Less than 12 hours ahead gives 0 and an hours-or-minutes text,
     * 1 to 3 days give a plural day count, and anything else, such as more than 3.5 days ahead,
     * gives null. Example: 36 hours ahead is 1.5 days, which rounds to 2, so the plural resource
     * gets quantity 2.
     */
    fun getTimeRemaining(updateTime: ZonedDateTime?, now: ZonedDateTime, resources: Resources): String? {
        if (updateTime == null) return null

        val daysRemaining = getDayDifference(now, updateTime)
        return when (daysRemaining) {
            0 -> resources.getString(R.string.left_to_view, formatElapsed(now, updateTime, resources))
            in 1..3 -> {
                val timePeriod = resources.getQuantityString(
                        R.plurals.format_date_channel_item_expiry,
                        daysRemaining,
                        daysRemaining
                )
                resources.getString(R.string.left_to_view, timePeriod)
            }
            else -> null
        }
    }

    /**
     * 0 means the same calendar day, split at 18:00 into tonight or today, and -1 means tomorrow.
     * 1 to 7 count days ago. Further future uses the future date pattern, and further past
     * (Int.MAX_VALUE) falls through to the past pattern. Example: a date three days before now
     * gives days_ago with 3.
     */
    fun formatScheduleDate(date: ZonedDateTime, now: ZonedDateTime, resources: Resources): String {
        val dayDifference = getDayOffset(date, now)
        return when (dayDifference) {
            0 -> when (date.hour) {
                in 18..23 -> resources.getString(R.string.text_schedule_tonight)
                else -> resources.getString(R.string.text_schedule_today)
            }

            -1 -> resources.getString(R.string.text_schedule_tomorrow)

            Int.MIN_VALUE -> date.format(DateTimeFormatter.ofPattern(
                    resources.getString(R.string.format_date_channel_item_future)
            )).toString()

            1 -> resources.getString(R.string.text_schedule_yesterday)

            in 2..7 -> resources.getString(R.string.text_schedule_days_ago, dayDifference)

            else -> date.format(DateTimeFormatter.ofPattern(
                    resources.getString(R.string.format_date_channel_item_past)
            )).toString()
        }
    }

    /**
     * Positive results count days back and negative results count days ahead. The checks for 1 to
     * 7 run before the currentTime > stamp test, so only stamps more than seven days back reach
     * Int.MAX_VALUE. The -1 test is reached only for stamps after now.
     */
    private fun getDayOffset(stamp: ZonedDateTime, currentTime: ZonedDateTime): Int {
        return when {
            currentTime.dayOfYear == stamp.dayOfYear && currentTime.year == stamp.year -> 0
            currentTime.dayOfYear == stamp.plusDays(1).dayOfYear -> 1
            currentTime.dayOfYear == stamp.plusDays(2).dayOfYear -> 2
            currentTime.dayOfYear == stamp.plusDays(3).dayOfYear -> 3
            currentTime.dayOfYear == stamp.plusDays(4).dayOfYear -> 4
            currentTime.dayOfYear == stamp.plusDays(5).dayOfYear -> 5
            currentTime.dayOfYear == stamp.plusDays(6).dayOfYear -> 6
            currentTime.dayOfYear == stamp.plusDays(7).dayOfYear -> 7
            currentTime > stamp -> Int.MAX_VALUE
            currentTime.dayOfYear == stamp.minusDays(1).dayOfYear -> -1
            else -> Int.MIN_VALUE
        }
    }

    /**
     * A null duration gives null, and a zero duration gives an empty string because every part is
     * dropped. Seconds appear only for durations under an hour. Example: 1h 5m 30s gives hours 1
     * and minutes 5 with seconds omitted, while 2m 15s gives minutes 2 and seconds 15.
     */
    fun formatDuration(duration: Duration?, resources: Resources) = duration?.run {
        val hours = toHours()
        val minutes = minusHours(hours).toMinutes()
        val seconds = if (hours <= 0) {
            minusHours(hours).minusMinutes(minutes).seconds //only valid if hours has been subtracted
        } else {
            0
        }

        listOfNotNull(
                if (hours > 0) resources.getString(R.string.hours_new_format, hours) else null,
                if (minutes > 0) resources.getString(R.string.minutes_new_format, minutes) else null,
                if (seconds > 0) resources.getString(R.string.seconds_new_format, seconds) else null
        ).joinToString(" ")
    }

    /**
     * Example: 30 hours is 1.25 days and rounds to 1, while exactly 12 hours is 0.5 and rounds up
     * to 1.
     */
    private fun getDayDifference(start: ZonedDateTime, end: ZonedDateTime) =
            ((end.toEpochSecond() - start.toEpochSecond()) / (24.0 * 60.0 * 60.0)).roundToInt()


    /**
     * Shows only the largest whole unit, truncated. Example: 2h 50m gives hours 2, 45m gives
     * minutes 45, and anything under a minute gives the less-than-one-minute text.
     */
    private fun formatElapsed(start: ZonedDateTime, end: ZonedDateTime, resources: Resources): String =
            Duration.between(start, end).run {
                when {
                    toHours() > 0 -> resources.getString(R.string.hours_new_format, toHours())
                    toMinutes() > 0 -> resources.getString(R.string.minutes_new_format, toMinutes())
                    else -> resources.getString(R.string.less_than_one_minute)
                }
            }

}
