/*
 * Builds filter tags from item labels and narrows a media list to the items that carry every
 * selected tag. The constructor indexes items by label and then keeps as tags only the labels not
 * shared by all items. filterByTag stores the selection on those tag objects, so selections build
 * up across calls. It then intersects the index lists of all selected tags and returns the
 * narrowed items with the tags that still split them.
 */
package nz.co.brisatra.feature.filter

import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.feature.player.TaggedContent as FilterResult
import nz.co.brisatra.feature.player.Tag as FilterTag

class TagFilter(private val allItems: List<MediaItemViewModel2>) {

    /**
     * Must stay above tags, because initializers run in declaration order and unmatchedTags reads
     * this map.
     */
    private val labelIndex = indexByLabel(allItems)

    val tags = unmatchedTags(labelIndex, allItems)

    // Tags carried by some but not all items, sorted by name
    private fun unmatchedTags(map: Map<String, List<MediaItemViewModel2>>, itemModels: List<MediaItemViewModel2>): List<FilterTag> {
        return mutableListOf<FilterTag>().apply {
            map.forEach { (key, value) ->
                if (value.size != itemModels.size) {
                    add(FilterTag(key, false))
                }
            }
            if (size > 1) {
                sortWith(TagComparator())
            }
        }
    }

    private fun indexByLabel(list: List<MediaItemViewModel2>): Map<String, List<MediaItemViewModel2>> {
        val map = mutableMapOf<String, MutableList<MediaItemViewModel2>>()
        list.forEach { item ->
            item.model.labels?.filterNotNull()?.forEach { label ->
                val items = map[label]
                if (items == null) {
                    map[label] = mutableListOf(item)
                } else {
                    items.add(item)
                }
            }
        }
        return map
    }

    fun filterByTag(tag: FilterTag): FilterResult {
        // first throws NoSuchElementException when the value is not among tags, for example a
        // label that every item carries.
        tags.first { it.value == tag.value }.isSelected = tag.isSelected
        val selectedTags = tags.filter { it.isSelected }
        var filteredItems = allItems.toMutableList()
        if (selectedTags.isNotEmpty()) {
            // Each selected label's list is intersected in turn: items {A,B} for one label and
            // {B,C} for another leave {B}.
            selectedTags
                .mapNotNull { labelIndex[it.value] }
                .forEach { items -> filteredItems = items.intersect(filteredItems).toMutableList() }
        }

        return FilterResult(filteredItems, visibleTags(filteredItems))
    }

    private fun visibleTags(list: List<MediaItemViewModel2>): List<FilterTag> {
        val map = mutableMapOf<String, Int>()
        list.forEach { item ->
            item.model.labels?.filterNotNull()?.forEach { label ->
                val count = map[label] ?: 0
                map[label] = count + 1
            }
        }
        return tags.filter { tag ->
            if (map.containsKey(tag.value)) {
                // A selected tag stays visible, and an unselected one stays only if some but not
                // all remaining items carry it.
                if (tag.isSelected) {
                    true
                } else {
                    val count = map[tag.value] ?: list.size
                    count < list.size
                }
            } else {
                false
            }
        }
    }

    class TagComparator : Comparator<FilterTag> {
        override fun compare(o1: FilterTag, o2: FilterTag): Int {
            return o1.value.compareTo(o2.value)
        }
    }
}
