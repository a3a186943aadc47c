/*
 * Adapts a Sport into a sport category item, using a random UUID when the sport has no id.
 */
package nz.co.brisatra.config.model

import nz.co.brisatra.config.Sport
import java.util.UUID

class MediaItemViewModel(
    private val model: Sport,
    id: String = model.sportId ?: UUID.randomUUID().toString(),
    name: String? = model.displayText?.title,
    logo: String? = model.images?.sportLogo
) : SportCategoryItemViewModel(id, name, logo, false)
