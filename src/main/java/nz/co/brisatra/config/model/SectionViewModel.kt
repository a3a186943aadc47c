/*
 * Turns a SectionResponse into a section of card view models. It skips unusable entries and uses
 * countdown cards for pay-per-view ones. While building, it joins each card's title and duration
 * into a summary that compareSection uses as a tie-break. When filtering is on, it builds or
 * reuses a TagFilter and copies its tags. applyTag later replaces the items and tags in place with
 * the filter's result.
 */
package nz.co.brisatra.config.model

import androidx.lifecycle.ViewModel
import com.obnedor.orbissdk.model.content.v4.pages.SectionResponse
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.feature.filter.TagFilter
import nz.co.brisatra.feature.player.Tag as FilterTag
import nz.co.brisatra.model.ExtendedItem
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem

/**
 * Without a model id or title, both fall back to text built from the model's hashCode.
 */
class SectionViewModel(
    model: SectionResponse,
    appSettings: SessionPrefs,
    id: String = model.id ?: model.hashCode().toString(),
    title: String = model.title ?: "${model.hashCode()}Title",
    itemType: ItemViewType = ItemViewType.SECTION_LIST,
    index: Int = 0,
    selected: Boolean = false,
    results: String = "",
    filter: TagFilter? = null,
    itemVMs: MutableList<ListItem> = mutableListOf(),
    filterable: Boolean = false,
    limit: Int? = null,
    val ftrail: Boolean = false,
    val featuredRailBackgroundPalette: Int? = null
) : ViewModel(), Comparable<SectionViewModel>, ExtendedItem {


    private val model: SectionResponse = model
    private val appSettings: SessionPrefs = appSettings

    override val id: String = id

    override val title: String = title

    override var itemType: ItemViewType = itemType

    override val count: Int = index

    /**
     * Any non-empty model item list resets this to false during init, whatever selected was.
     */
    override var hasDescription: Boolean = selected

    override var label: String = results

    private val limit: Int? = limit

    private var filter: TagFilter? = filter

    // <editor-fold desc="Variables">

    override var items: MutableList<ListItem> = itemVMs
    val filterTags: MutableList<FilterTag> = mutableListOf()

    private val hasFilters: Boolean = filterable

    private var summary: String = ""

    // </editor-fold>

    constructor(origin: SectionViewModel) : this(
        origin.model, origin.appSettings, filter = origin.filter, filterable = origin.hasFilters,
        limit = origin.limit
    )

    override fun compareTo(other: SectionViewModel) = compareSection(other)

    init {
        model.items?.forEach { item ->
            hasDescription = false

            // Skips an item that is null, whose resourceType is exactly unknown (a case-sensitive
            // check), or that has no regionIDs while error messages are hidden.
            if (item == null || item.resourceType.equals("unknown", false)
                || (item.regionIDs.isNullOrEmpty() && !getAppSettings().isShowErrorMessages)
            ) {
                return@forEach
            }

            // Entries with ppvPackageIds get a CountdownMediaCardViewModel. A resourceType that
            // starts with live, such as live-event, selects MEDIA_CARD_PPV_LIVE; anything else
            // selects MEDIA_CARD_PPV.
            val vm = if (item.customAttributes?.ppvPackageIds.isNullOrEmpty()) {
                MediaItemViewModel2(item, itemType = ItemViewType.MEDIA_CARD)
            } else {
                val live = item.resourceType?.startsWith("live") ?: false
                val type = if (live) ItemViewType.MEDIA_CARD_PPV_LIVE else ItemViewType.MEDIA_CARD_PPV
                CountdownMediaCardViewModel(item, itemType = type)
            }
            vm.setSectionId(getModel().id)
            // Appends at most 12 title characters plus the duration for each kept item.
            summary = getSummary() + vm.title.take(12) + vm.duration
            this.items.add(vm)
        }

        if (hasFilters) {
            // A filter passed in, such as one copied by the secondary constructor, is reused
            // rather than rebuilt.
            if (this.filter == null) {
                this.filter = TagFilter(items.filterIsInstance<MediaItemViewModel2>())
            }
            this.filter?.tags?.let { tags -> filterTags.addAll(tags) }
        }
    }

    /**
     * Orders by title ignoring case, then item count, then summary, then tag count. Returns 0 only
     * when all four match.
     */
    fun compareSection(other: SectionViewModel): Int {
        var compare = title.compareTo(other.title, ignoreCase = true)
        if (compare != 0) {
            return compare
        }

        compare = getItemCount().compareTo(other.getItemCount())
        if (compare != 0) {
            return compare
        }

        compare = summary.compareTo(other.summary)
        if (compare != 0) {
            return compare
        }

        compare = filterTags.size.compareTo(other.filterTags.size)
        if (compare != 0) {
            return compare
        }

        return 0
    }

    fun getModel(): SectionResponse {
        return model
    }

    fun getAppSettings(): SessionPrefs {
        return appSettings
    }

    fun getLimit(): Int? {
        return limit
    }

    fun hasTags(): Boolean {
        return filterTags.isNotEmpty()
    }

    fun getItemCount() = items.size

    fun getSummary(): String {
        return summary
    }

    fun applyTag(tag: FilterTag) {
        // Does nothing without a filter. Otherwise items and filterTags are cleared and refilled
        // in place, so anyone holding these lists sees the new contents.
        filter?.let { f ->
            val new = f.filterByTag(tag)
            items.clear()
            items.addAll(new.items)
            filterTags.clear()
            filterTags.addAll(new.tags)
        }
    }
}
