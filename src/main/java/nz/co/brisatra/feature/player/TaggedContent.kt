package nz.co.brisatra.feature.player

import nz.co.brisatra.config.model.MediaItemViewModel2

/**
 * Pairs the visible media items with their tags for one update. Value equality over both lists
 * means two snapshots with equal items and equal tags, including selection, compare equal.
 */
class TaggedContent (
    val items: List<MediaItemViewModel2>,
    val tags: List<Tag>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaggedContent) return false

        if (items != other.items) return false
        if (tags != other.tags) return false

        return true
    }

    override fun hashCode(): Int {
        var result = items.hashCode()
        result = 31 * result + tags.hashCode()
        return result
    }

    override fun toString(): String {
        return "TaggedContent(items=$items, tags=$tags)"
    }
}
