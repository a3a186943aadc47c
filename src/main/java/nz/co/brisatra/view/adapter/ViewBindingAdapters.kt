@file:JvmName("ViewBindingAdapters")

package nz.co.brisatra.view.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import nz.co.brisatra.R
import nz.co.brisatra.util.ScheduleTimeFormatter
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Adapters for views binding directly to a single value (bool/string etc).
 */
@BindingAdapter("visibleOrGone")
fun setVisibleOrGone(view: View, visible: Boolean) {
    // GONE frees the view's layout space, while the "visible" adapter below uses INVISIBLE, which
    // keeps the space.
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

@BindingAdapter("goneIf")
fun setGoneIf(view: View, gone: Boolean) {
    view.visibility = if (gone) View.GONE else View.VISIBLE
}

@BindingAdapter("visible")
fun setVisible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter("invisible")
fun setInvisible(view: View, invisible: Boolean) {
    view.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

@BindingAdapter(value = ["isVisible", "maxAlpha"], requireAll = false)
fun setVisibleAnimated(view: View, visible: Boolean, maxAlpha: Float) {
    if (visible) {
        // To animate in
        view.alpha = 0f
        view.visibility = View.VISIBLE
    }
    // Alpha starts at 0 when showing, so the view fades in from invisible to maxAlpha over 200 ms.
    // If maxAlpha is not bound, the Float default of 0 leaves the view fully transparent.
    val animator = view.animate()
            .alpha(if (visible) maxAlpha else 0f)
            .setDuration(200L)
    if (!visible) {
        // GONE is applied only after the fade-out ends. Setting it immediately would cut the
        // animation off.
        animator.withEndAction { hideView(view) }
    }
    animator.start()
}

private fun hideView(view: View) {
    // To animate out
    view.visibility = View.GONE
}


@BindingAdapter("pager")
fun setupTabsWithPager(tabLayout: TabLayout, viewPager: ViewPager) {
    // Passing true lets the tabs follow changes to the pager adapter, so adding or removing pages
    // refreshes the tabs.
    tabLayout.setupWithViewPager(viewPager, true)
}

@BindingAdapter("castingTo")
fun setCastingTo(textView: TextView, castLocation: String) {
    val text = String.format(textView.context.getString(R.string.format_casting_to), castLocation)
    textView.text = text
}

@BindingAdapter("gameStartText")
fun setGameStartText(textView: TextView, time: ZonedDateTime?) {
    // A null time clears the text. This stops a recycled view from showing a stale start time.
    textView.text = time?.let {
        it.format(DateTimeFormatter.ofPattern(textView.context.getString(R.string.formatter_video_info_start)))
    } ?: ""
}

@BindingAdapter("durationText")
fun setDurationText(textView: TextView, duration: Duration?) {
    // set duration text
    duration?.let {
        // A null duration leaves the current text alone, so a reused view keeps whatever text it
        // had before.
        textView.text = ScheduleTimeFormatter.formatDuration(it, textView.resources)
    }
}

@BindingAdapter("epgStartTime")
fun setEpgStartTime(textView: TextView, time: ZonedDateTime?) {
    // set start time text
    time?.let {
        textView.text = it.format(DateTimeFormatter.ofPattern(textView.context.getString(R.string.format_epg_start_time)))
    }
}

@BindingAdapter("epgDuration")
fun setEpgDuration(textView: TextView, duration: Duration?) {
    // set duration text
    duration?.let {
        // Only whole minutes are shown. toMinutes truncates, so 90 seconds displays as 1.
        textView.text = String.format(textView.context.getString(R.string.format_epg_duration), it.toMinutes())
    }
}

@BindingAdapter("epgBackground")
fun setEpgBackground(view: View, epg: Boolean) {
    if (epg) {
        // epg mode, change to full white background
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.white))
    } else {
        // not epg mode, change to transparent background
        view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
    }
}

@BindingAdapter("epgTextColor")
fun setEpgTextColor(textView: TextView, epg: Boolean) {
    if (epg) {
        // epg mode, change to black text
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.sparkBlack))
    } else {
        // not epg mode, change to white text
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.white))
    }
}

@BindingAdapter("textResource")
fun setTextResource(textView: TextView, resId: Int) {
    // Zero or a negative id means no resource and leaves the text unchanged. getString would throw
    // for an id of 0.
    if (resId > 0) {
        textView.text = textView.context.getString(resId)
    }
}

/** The reset form's field hides once the reset email is sent. */
@BindingAdapter("formField")
fun bindFormField(view: View, requestSent: Boolean) = setGoneIf(view, requestSent)

/** The submit button hides once the reset email is sent. */
@BindingAdapter("submitButton")
fun bindSubmitButton(view: View, requestSent: Boolean) = setGoneIf(view, requestSent)

/** The back button shows only once the reset email is sent. */
@BindingAdapter("backButton")
fun bindBackButton(view: View, requestSent: Boolean) = setVisibleOrGone(view, requestSent)
