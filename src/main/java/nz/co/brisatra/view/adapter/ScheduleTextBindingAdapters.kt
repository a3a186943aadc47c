/*
 * Binding adapters that fill text fields on media, header, schedule-date, sport and countdown view
 * models from their times and names. They format values through ScheduleTimeFormatter or through
 * DateTimeFormatter patterns read from string resources. Each adapter writes its result into an
 * observable field on the view model, not into the TextView, which only supplies Resources and
 * Context. Most adapters treat a filled field as proof of an earlier run and return at once, so
 * the clock is read only on the first bind and labels such as today keep their first value;
 * setCountdownText has no such guard.
 */
package nz.co.brisatra.view.adapter

import android.content.res.Resources
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.BindingAdapter
import nz.co.brisatra.R
import nz.co.brisatra.config.model.CountdownMediaCardViewModel
import nz.co.brisatra.config.model.HeaderViewModel
import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.config.model.ScheduleDateItemViewModel
import nz.co.brisatra.config.model.SportCategoryItemViewModel
import nz.co.brisatra.util.ScheduleTimeFormatter
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

/**
 * Adapters for view models bindings. set formatted text results into corresponding items.
 */
object ScheduleTextBindingAdapters {

    /**
     * With requireAll = false either attribute may be absent; a missing colorInt falls back to
     * white for the VOD text.
     */
    @JvmStatic
    @BindingAdapter("formatTextOnce", "formatTextColor", requireAll = false)
    fun setFormattedTextWithColor(
            textView: TextView,
            vm: MediaItemViewModel2?,
            colorInt: Int?
    ) {
        // Unlike the other adapters, this tests for null rather than empty: any set value, even
        // the "" written below, blocks a second run. If neither the live nor the VOD branch
        // applies, titleText stays "" for good.
        if (vm == null || vm.titleText.get() != null) {
            return
        }

        // mark titleText as initialized so the text is only formatted once
        vm.titleText.set("")

        val resources = textView.resources
        // format live item
        if ((vm.isLive || vm.isEpg) && vm.startTime != null && vm.endTime != null) {
            // Live or EPG items get "date · range". The replace calls are case-sensitive and hit
            // every occurrence, so any uppercase AM or PM in the date part is lowercased too.
            val s = ScheduleTimeFormatter.formatTimeRange(vm.startTime!!, vm.endTime!!, resources)
            val sDate = ScheduleTimeFormatter.formatScheduleDate(vm.startTime!!, ZonedDateTime.now(), resources)
            vm.titleText.set("$sDate \u00B7 $s"
                    .replace("PM", "pm").replace("AM", "am"))
        }

        // format vod item
        if (vm.isVod) {
            val color = colorInt ?: ContextCompat.getColor(textView.context, R.color.white)
            // The result may be null, which is why the no-start-time branch uses safe calls on it.
            val duration = ScheduleTimeFormatter.formatDuration(vm.duration, textView.resources)

            // hybrid strings
            val spannableStringBuilder = SpannableStringBuilder()
            // One instant is shared by the schedule date and the time remaining, so both parts are
            // computed against the same moment.
            val now = ZonedDateTime.now()

            // start time and duration part
            val startTimeText = vm.startTime?.let {
                // With a start time the first part reads "date · duration"; without one it is the
                // duration alone.
                val s = ScheduleTimeFormatter.formatScheduleDate(it, now, resources)
                SpannableString("$s \u00B7 $duration".replace("PM", "pm").replace("AM", "am"))
            } ?: SpannableString(duration?.replace("PM", "pm")?.replace("AM", "am"))

            // The span covers the whole part with flags 0, so every character takes the chosen
            // colour.
            startTimeText.setSpan(ForegroundColorSpan(color), 0, startTimeText.length, 0)
            spannableStringBuilder.append(startTimeText)

            // time remaining part
            val timeRemaining = ScheduleTimeFormatter.getTimeRemaining(vm.publishEnd, now, resources)
            // The separator and the warning-coloured remaining time are appended only when
            // getTimeRemaining returns non-null; otherwise the text ends after the duration.
            if (timeRemaining != null) {
                val dotText = SpannableString(" \u00B7 ")
                dotText.setSpan(ForegroundColorSpan(color), 0, dotText.length, 0)
                spannableStringBuilder.append(dotText)

                // time remaining in warning colour
                val timeRemainingText = SpannableString(timeRemaining)
                timeRemainingText.setSpan(ForegroundColorSpan(ContextCompat.getColor(
                        textView.context,
                        R.color.sparkWarningDark
                )), 0, timeRemainingText.length, 0)
                spannableStringBuilder.append(timeRemainingText)
            }

            // The two branches are independent, so an item flagged both live and VOD ends with
            // this VOD text, overwriting the live text.
            vm.titleText.set(spannableStringBuilder)
        }
    }

    @JvmStatic
    @BindingAdapter("formatShortScheduleDate")
    fun setFormatShortScheduleDate(textView: TextView, vm: ScheduleDateItemViewModel) {
        // An empty label means it has not been formatted yet; a set label is kept.
        if (TextUtils.isEmpty(vm.label.get())) {
            val resources = textView.resources
            val scheduleDate = vm.date

            // A null date is the catch-all entry. Today is detected by dayOfYear alone, so the
            // same calendar day in another year also reads as today.
            if (scheduleDate == null) {
                vm.label.set(resources.getString(R.string.schedule_all))
            } else if (scheduleDate.dayOfYear == LocalDateTime.now().dayOfYear) {
                // for Today
                vm.label.set(resources.getString(R.string.text_schedule_today))
            } else {
                // Any other day is formatted with the format_date_header pattern.
                val formatterNormalTitle = DateTimeFormatter.ofPattern(
                        textView.resources.getString(R.string.format_date_header))
                vm.label.set(scheduleDate.format(formatterNormalTitle).toString())
            }
        }
    }

    @JvmStatic
    @BindingAdapter("formatSportScheduleDate")
    fun setFormatSportScheduleDate(textView: TextView, vm: HeaderViewModel) {
        // Nothing happens without a start time or once styledTitle holds text.
        if (vm.startTime == null || !TextUtils.isEmpty(vm.styledTitle.get())) {
            return
        }
        val formatterShortWeekDay = DateTimeFormatter.ofPattern(
                textView.resources.getString(R.string.format_date_header_short_weekday))
        val formatterShotMonthDay = DateTimeFormatter.ofPattern(
                textView.resources.getString(R.string.format_date_header_short_day_month))
        // Builds "weekday · <b>day month</b>"; HtmlCompat.fromHtml with flag 0 parses the b tag
        // into a bold span, so only the day and month appear bold.
        val longTitle = vm.startTime?.format(formatterShortWeekDay) + " \u00B7 <b>" + vm.startTime?.format(formatterShotMonthDay) + "</b>"
        vm.styledTitle.set(HtmlCompat.fromHtml(longTitle, 0))
    }

    @JvmStatic
    @BindingAdapter("formatSportLeagueTitleText")
    fun setFormatSportLeagueTitleText(textView: TextView, vm: SportCategoryItemViewModel?) {
        if (vm == null) {
            return
        }

        // A missing name leaves the label empty, so a later bind with a name can still fill it.
        if (vm.name == null || !TextUtils.isEmpty(vm.label.get())) {
            return
        }

        val resources = textView.resources
        // The name is the format argument of sport_best_of.
        vm.label.set(resources.getString(R.string.sport_best_of, vm.name))
    }

    @JvmStatic
    @BindingAdapter("formatChannelScheduleText")
    fun setFormatChannelScheduleText(textView: TextView, vm: MediaItemViewModel2?) {
        if (vm == null) {
            return
        }

        // empty means not initialized
        if (!TextUtils.isEmpty(vm.titleText.get())) {
            return
        }

        val resources = textView.resources
        // The !! operators throw when startTime or endTime is missing. The catch stores "", which
        // the empty check above treats as not initialized, so the next bind tries again.
        try {
            vm.titleText.set(ScheduleTimeFormatter
                .formatTimeRange(vm.startTime!!, vm.endTime!!, resources)
                .replace("PM", "pm").replace("AM", "am"))
        } catch (e: Exception) {
            vm.titleText.set("")
        }
    }

    @JvmStatic
    @BindingAdapter("formatLiveScheduleText")
    fun setFormatLiveScheduleText(textView: TextView, vm: MediaItemViewModel2?) {
        if (vm == null) {
            return
        }

        // empty means not initialized
        if (!TextUtils.isEmpty(vm.subtitleText.get())) {
            return
        }

        val resources = textView.resources
        // Same as the channel adapter, but the range goes to subtitleText. A missing time stores
        // "", so formatting is retried on the next bind.
        try {
            vm.subtitleText.set(ScheduleTimeFormatter
                .formatTimeRange(vm.startTime!!, vm.endTime!!, resources)
                .replace("PM", "pm").replace("AM", "am"))
        } catch (e: Exception) {
            vm.subtitleText.set("")
        }
    }

    @JvmStatic
    @BindingAdapter("formatGameTime")
    fun setFormatGameTime(textView: TextView, vm: MediaItemViewModel2) {
        // The formatted time is stored in gameTimeText and doubles as the only-once marker. A null
        // startTime becomes the text "null".
        if (!TextUtils.isEmpty(vm.gameTimeText.get())) {
            return
        }

        val formatterNormalTitle = DateTimeFormatter.ofPattern(
                textView.resources.getString(R.string.format_card_schedule_time))
        // The whole string is lowercased with the default locale, so "7:30 PM" becomes "7:30 pm".
        vm.gameTimeText.set(vm.startTime?.format(formatterNormalTitle).toString().lowercase(Locale.getDefault()))
    }

    @JvmStatic
    @BindingAdapter("formatNewZealandGameTime")
    fun setFormatNewZealandGameTime(textView: TextView, vm: MediaItemViewModel2) {
        if (!TextUtils.isEmpty(vm.gameTimeText.get())) {
            return
        }

        val formatterNormalTitle = DateTimeFormatter.ofPattern(
                textView.resources.getString(R.string.format_card_schedule_time))
        // Same as setFormatGameTime but reads startTimeAuckland. Both adapters write gameTimeText,
        // so whichever binds first fixes the value.
        vm.gameTimeText.set(vm.startTimeAuckland?.format(formatterNormalTitle).toString().lowercase(Locale.getDefault()))
    }

    @JvmStatic
    @BindingAdapter("countdownText")
    fun setCountdownText(textView: TextView, vm: CountdownMediaCardViewModel?) {
        // The time left to the item's publish end in its one kept unit; none once the countdown is hidden.
        val res = textView.resources
        // Checks run in order: a hidden countdown gives null, then days win over hours and hours
        // over minutes. For example, days = 2 picks the days plural for 2 and ignores the hours.
        // Counts are passed through toInt, and a null vm makes the whole call do nothing.
        val days = vm?.getCountdownDays()
        val hours = vm?.countdownHours
        val minutes = vm?.getCountdownMinutes()
        vm?.getCountdownText()?.set(when {
            !vm.getCountdownVisible().get() -> null
            days != null -> res.getQuantityString(R.plurals.format_ppv_expires_in_days, days.toInt(), days.toInt())
            hours != null -> res.getQuantityString(R.plurals.format_ppv_expires_in_hrs, hours.toInt(), hours.toInt())
            minutes != null -> res.getString(R.string.format_ppv_expires_in_min, "$minutes")
            else -> null
        })
    }

    @JvmStatic
    @BindingAdapter("formatEventSportTime")
    fun setFormatEventSportTime(textView: TextView, viewModel: MediaItemViewModel2) {
        // empty means not initialized
        if (!TextUtils.isEmpty(viewModel.statusText.get())) {
            return
        }
        // Without a start time statusText stays empty, so a later bind can fill it.
        val startTime = viewModel.startTime
        if (startTime == null) {
            return
        }

        val resources: Resources = textView.resources
        val formatterNormalTitle = DateTimeFormatter.ofPattern(resources.getString(R.string.format_card_schedule_time))
        val timeText = viewModel.startTime?.format(formatterNormalTitle).toString()
            // Always use lower 'am' and 'pm'
            .replace("PM", "pm").replace("AM", "am")

        // schedule_time_sport combines the lowercased time with sportLabel.
        val timeAndSportText = resources.getString(R.string.schedule_time_sport, timeText, viewModel.sportLabel)
        viewModel.statusText.set(timeAndSportText)
    }

    @JvmStatic
    @BindingAdapter("formatScheduleDate")
    fun setFormatScheduleDate(textView: TextView, vm: HeaderViewModel) {
        if (vm.startTime == null || !TextUtils.isEmpty(vm.styledTitle.get())) {
            return
        }

        val resources = textView.resources
        // Today shows the bold today string. Other days are the reverse of
        // setFormatSportScheduleDate: the weekday is bold and the day and month are plain.
        if (vm.startTime != null && vm.startTime!!.dayOfYear == LocalDateTime.now().dayOfYear) {
            // for Today
            val longTitle = "<b>" + resources.getString(R.string.text_schedule_today) + "</b>"
            vm.styledTitle.set(HtmlCompat.fromHtml(longTitle, 0))
        } else {
            val formatterShortWeekDay = DateTimeFormatter.ofPattern(
                    textView.resources.getString(R.string.format_date_header_short_weekday))
            val formatterShotMonthDay = DateTimeFormatter.ofPattern(
                    textView.resources.getString(R.string.format_date_header_short_day_month))

            val longTitle = "<b>" + vm.startTime?.format(formatterShortWeekDay) + "</b> " +
                    vm.startTime?.format(formatterShotMonthDay)

            vm.styledTitle.set(HtmlCompat.fromHtml(longTitle, 0))
        }
    }

    @JvmStatic
    @BindingAdapter("formatTitleAsDate")
    fun setFormatTitleAsDate(textView: TextView, vm: HeaderViewModel) {
        if (vm.startTime == null || !TextUtils.isEmpty(vm.styledTitle.get())) {
            return
        }
        val resources = textView.resources
        // Today and tomorrow are matched by dayOfYear. On the last day of a year, plusDays(1)
        // gives day 1, so a start on the next 1 January reads as tomorrow.
        if (vm.startTime!!.dayOfYear == LocalDateTime.now().dayOfYear) {
            // for Today
            vm.styledTitle.set(resources.getString(R.string.text_schedule_today))
        } else if (vm.startTime!!.dayOfYear == LocalDateTime.now().plusDays(1).dayOfYear) {
            // for tomorrow
            vm.styledTitle.set(resources.getString(R.string.text_schedule_tomorrow))
        } else {
            val formatterNormalTitle = DateTimeFormatter.ofPattern(
                    textView.resources.getString(R.string.format_date_header))

            // Unlike the other header adapters, this sets a plain string with no HTML styling.
            vm.styledTitle.set(vm.startTime?.format(formatterNormalTitle).toString())
        }
    }
}
