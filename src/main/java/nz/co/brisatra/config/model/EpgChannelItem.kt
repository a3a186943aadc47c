/*
 * Models one EPG channel row from a station and its schedule items, where the first item is
 * expected to be the current or upcoming programme. It derives observable on-now and on-next items
 * and their formatted titles. This runs at construction, on setBuilder, and on each
 * updateProgress. updateProgress first refreshes every item's progress and drops finished ones,
 * then recomputes now and next. Titles stay as empty spannables until a builder is supplied.
 */
package nz.co.brisatra.config.model

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.obnedor.orbissdk.model.content.v2.epg.stations.EpgStationsItem
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem
import logging.core.Logger
import nz.co.brisatra.model.ItemGroup
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ProgressItem
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.util.arch.CustomSpannedStringBuilder

class EpgChannelItem(
    val station: EpgStationsItem,
    override val id: String,
    override val items: ArrayList<MediaItemViewModel2> = arrayListOf(),
    override val title: String = station.name ?: id + "Title",
    override val itemType: ItemViewType = ItemViewType.CHANNEL,
    private val sortOrder: Int = 0
) : ObservableViewModel(), ItemGroup, ProgressItem {
    override val id3: String
        get() = id
    /**
     * Returns the sort order, not the number of items.
     */
    override val count
        get() = sortOrder

    val stationId = station.id
    override val description get() = stationId.orEmpty()
    /**
     * An empty picture id is reported as null, the same as a missing one.
     */
    val pictureId: String? get() = if (station.pictureID.isNullOrEmpty())
        null else
        station.pictureID

    val expanded = ObservableBoolean(false)
    val onNow = ObservableField<MediaItemViewModel2>()
    val onNext = ObservableField<MediaItemViewModel2>()
    val onNowText = ObservableField<CharSequence>()
    val onNextText = ObservableField<CharSequence>()
    /**
     * Shown as on-now when the first item is not live yet.
     */
    private val placeholder = MediaItemViewModel2(OrbisMediaItem(),
        itemType = ItemViewType.CHANNEL_CARD_ITEM)

    private var builder: CustomSpannedStringBuilder? = null

    fun setBuilder(builder: CustomSpannedStringBuilder) {
        this.builder = builder
        // Recomputed here because titles formatted before a builder was set are empty.
        updateNowAndNext()
    }

    init {
        Logger.d("Channel %s initialized", id)
        updateNowAndNext()
    }

    private fun updateNowAndNext() {
        // With an empty list, none of the four observables is touched, so earlier values remain.
        if (items.isNotEmpty()) items.first().let {
            if (it.onNow.get())
            {
                onNow.set(it)
                onNowText.set(formatTitle(it))
            }
            else
            {
                onNow.set(placeholder)
                onNowText.set(formatTitle(placeholder))
            }
        }
        if (items.isNotEmpty())
        {
            val size = items.size
            // If items are [A live, B], then onNow is A and onNext is B. If items are [A
            // upcoming], then onNow is the placeholder and onNext is A. If items are [A live]
            // alone, onNext keeps its previous value.
            when(items.first().onNow.get()) {
                true -> if (size > 1) {
                    onNext.set(items[1])
                    onNextText.set(formatTitle(items[1]))
                }
                else -> {
                    onNext.set(items.first())
                    onNextText.set(formatTitle(items.first()))
                }
            }
        }
    }

    private fun removeHidden() {
        items.forEach { it.updateProgress() }
        // filter builds a separate list first, so items is not changed while it is being iterated.
        items.filter { it.postgame.get() }.forEach { items.remove(it) }
    }

    override fun updateProgress(progress: Int?) {
        removeHidden()
        updateNowAndNext()
        val first = onNow.get()
        val next = onNext.get()
        if (first != null)
            Logger.d("Updating OnNow %s", first.title)
        if (next != null)
            Logger.d("Updating OnNext %s", next.title)
    }

    /**
     * Passes the show name, then the item name only when it differs, so a repeated title is not
     * sent twice. With no builder, the result is an empty SpannableStringBuilder.
     */
    private fun formatTitle(item: MediaItemViewModel2) = builder?.joinWithSeparator(
        item.model.showName?.let { SpannableString(it) },
        item.model.name?.let { if (it != item.model.showName) SpannableString(it) else null }
    ) as Spannable? ?: SpannableStringBuilder()
}
