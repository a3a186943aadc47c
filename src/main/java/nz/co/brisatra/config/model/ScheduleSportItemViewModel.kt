/*
 * Represents a schedule sport tab as a selectable item keyed by sportId. Its title and logo come
 * from the Sport model unless they are passed in directly.
 */
package nz.co.brisatra.config.model

import nz.co.brisatra.config.Sport
import nz.co.brisatra.model.SectionType

/**
 * Without a model, or with a model that has no sportId, the key is allsports, so all such items
 * share one id.
 */
class ScheduleSportItemViewModel(
    val model: Sport? = null,
    private val sportId: String = model?.sportId ?: "allsports",
    private val title: String? = model?.displayText?.title,
    private val logo: String? = model?.images?.sportLogo,
    private val tabItemType: SectionType = SectionType.SCHEDULE_SPORT
) :
    SelectableItem(sportId, itemType = tabItemType) {

    fun getTitle(): String? {
        return title
    }

    fun getLogo(): String? {
        return logo
    }



    /**
     * Compares all five constructor values. hashCode combines the same five, so equal items hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScheduleSportItemViewModel) return false

        if (model != other.model) return false
        if (sportId != other.sportId) return false
        if (title != other.title) return false
        if (logo != other.logo) return false
        if (tabItemType != other.tabItemType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = model?.hashCode() ?: 0
        result = 31 * result + sportId.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + tabItemType.hashCode()
        return result
    }

    override fun toString(): String {
        return "ScheduleSportItemViewModel(model=$model, sportId=$sportId, title=$title, logo=$logo, tabItemType=$tabItemType)"
    }
}
