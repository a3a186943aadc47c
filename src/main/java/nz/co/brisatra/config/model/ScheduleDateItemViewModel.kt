/*
 * Represents a schedule date tab as a selectable item. Its id is the date's epoch seconds as text,
 * or the string null when no date is given.
 */
package nz.co.brisatra.config.model

import nz.co.brisatra.model.SectionType
import org.threeten.bp.ZonedDateTime

class ScheduleDateItemViewModel(
    val date: ZonedDateTime? = null,
    private val tabItemType: SectionType = SectionType.SCHEDULE_DATE
) :
    SelectableItem(date?.toEpochSecond().toString(), itemType = tabItemType) {

    /**
     * Equality and hashCode both use only date and tabItemType, so they stay consistent with each
     * other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScheduleDateItemViewModel) return false

        if (date != other.date) return false
        if (tabItemType != other.tabItemType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = date?.hashCode() ?: 0
        result = 31 * result + tabItemType.hashCode()
        return result
    }

    override fun toString(): String {
        return "ScheduleDateItemViewModel(date=$date, tabItemType=$tabItemType)"
    }
}
