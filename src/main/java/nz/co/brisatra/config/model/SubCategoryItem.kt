/*
 * Builds a sub-category row from a League's id, title and logo. A league without a leagueId gets a
 * fresh random UUID as its id.
 */
package nz.co.brisatra.config.model

import java.util.UUID
import nz.co.brisatra.config.League

class SubCategoryItem(private val model: League,
                      id: String = model.leagueId ?: UUID.randomUUID().toString(),
                      title: String? = model.displayText?.title,
                      logo: String? = model.images?.leagueLogo)
    : SportCategoryItemViewModel(id, title, logo, true)
