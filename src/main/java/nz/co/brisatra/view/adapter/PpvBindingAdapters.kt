/*
 * Data-binding adapters that fill the countdown card view model's observable text (hoursText,
 * subtitle, badge) from its times, duration and price, and set the price button's label. For PPV
 * events, the date adapter first runs the expiry and duration adapters, so the badge it appends to
 * the date is already filled.
 */
package nz.co.brisatra.view.adapter

import android.widget.Button
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.databinding.BindingAdapter
import nz.co.brisatra.R
import nz.co.brisatra.config.model.CountdownMediaCardViewModel
import org.threeten.bp.Duration
import org.threeten.bp.format.DateTimeFormatter

object PpvBindingAdapters {

	@JvmStatic
	@BindingAdapter("formatPPVEventCardDate")
	fun bindPpvEventCardDate(textView: TextView, vm: CountdownMediaCardViewModel?) {
		if (vm?.startTime == null) return
		val res = textView.resources
		if (vm.ppvEvent) {
			bindExpiresInText(textView, vm)
			bindPpvDurationDisplayText(textView, vm)
			// The date comes from a resource pattern, with " · badge" appended; HtmlCompat turns
			// the result back into plain text with entities decoded. The badge is non-null here,
			// because the duration adapter sets it whenever it was empty.
			vm.hoursText.set(HtmlCompat.fromHtml(vm.startTime?.format(DateTimeFormatter.ofPattern(res.getString(R.string.format_ppv_date))) + " · ${vm.badge.get()}", HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
		} else {
			// Lowercases the AM/PM marker, so a formatted "7:30 PM" becomes "7:30 pm".
			vm.hoursText.set(vm.startTime?.format(DateTimeFormatter.ofPattern(res.getString(R.string.format_ppv_date_dot_time))).toString().replace("PM", "pm").replace("AM", "am"))
		}
	}

	@JvmStatic
	@BindingAdapter("expiresInText")
	fun bindExpiresInText(textView: TextView, vm: CountdownMediaCardViewModel?) {
		vm?.run {
			val days = getCountdownDays()
			val hours = countdownHours
			val res = textView.resources
			// The first non-null unit wins: days, then hours, then minutes. If all three are null,
			// the subtitle is set to null.
			vm.getSubtitle().set(when {
				null != days -> res.getQuantityString(R.plurals.format_ppv_expires_in_days, days.toInt(), days.toInt())
				null != hours -> res.getQuantityString(R.plurals.format_ppv_expires_in_hrs, hours.toInt(), hours.toInt())
				null != getCountdownMinutes() -> String.format(res.getString(R.string.format_ppv_expires_in_min), "${vm.getCountdownMinutes()}")
				else -> null
			})
		}
	}

	@JvmStatic
	@BindingAdapter("ppvPriceButtonText")
	fun bindPpvPriceButtonText(button: Button, vm: CountdownMediaCardViewModel?) {
		// A button that already has text is left alone, so the label is set only while the text is
		// empty.
		if (!(button.text.isNullOrEmpty())) return
		vm?.run {
			// Unavailable means not yet bought, so the button shows the buy label with the price;
			// otherwise it shows the fixed purchased text.
			if (!vm.available.get()) {
				val timeLeft = getPrice()
				val res = button.resources
				button.text = res.getString(R.string.format_ppv_buy_now_button, timeLeft?.toString())
			} else {
				button.text = "Purchased"
			}
		}
	}

	@JvmStatic
	@BindingAdapter("ppvDurationDisplayText")
	fun bindPpvDurationDisplayText(textView: TextView, vm: CountdownMediaCardViewModel) {
		// The badge is filled only while empty, so a badge that is already set survives rebinding.
		if (vm.badge.get() != null) return
		val duration = vm.duration ?: Duration.ofMinutes(0)
		val days = duration.toDays()
		val res = textView.resources

		// The duration is split by subtracting each whole unit in turn. For example, 93930 s gives
		// 1 day, leaving 7530 s; that gives 2 hours, leaving 330 s, which gives 5 minutes and 30
		// seconds.
		val durationModHours = duration.minus(Duration.ofDays(days))

		val hours = durationModHours.toHours()
		val durationModMinutes = durationModHours.minus(Duration.ofHours(hours))

		val minutes = durationModMinutes.toMinutes()
		val durationModSeconds = durationModMinutes.minus(Duration.ofMinutes(minutes))

		val seconds = durationModSeconds.seconds

		// Zero units are skipped, so a null or zero duration leaves the badge an empty string.
		var finalDurationString = ""
		if (days > 0) {
			finalDurationString += res.getQuantityString(R.plurals.format_ppv_expires_in_days, days.toInt(), days.toInt()) + " "
		}
		if (hours > 0) {
			finalDurationString += res.getQuantityString(R.plurals.format_ppv_expires_in_hrs, hours.toInt(), hours.toInt()) + " "
		}
		if (minutes > 0) {
			finalDurationString += "$minutes min"
		}
		if (seconds > 0) {
			finalDurationString += "$seconds sec"
		}

		vm.badge.set(finalDurationString)
	}

}
