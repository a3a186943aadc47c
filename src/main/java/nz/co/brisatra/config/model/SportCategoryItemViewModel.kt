/*
 * Adds a nullable name, a logo and a featured flag to a selectable item keyed by the given id,
 * with the sport category type by default.
 */
package nz.co.brisatra.config.model

import nz.co.brisatra.model.SectionType

open class SportCategoryItemViewModel(
    id: String,
    val name: String?,
    private val logo: String?,
    private val featured: Boolean,
    itemType: SectionType = SectionType.SPORT_CATEGORY
) : SelectableItem(id, itemType = itemType) {

    fun getLogo(): String? {
        return logo
    }

    fun isFeatured(): Boolean {
        return featured
    }

}
