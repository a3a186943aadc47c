/*
 * Carries the optional scope of a related items search.
 */
package nz.co.brisatra.feature.search

data class RelatedItemsSearchRequest(
    val sportId: String?,
    val leagueId: String?,
    val alias: String?,
    val currentItem: String?,
) {
    /**
     * currentItem is not checked here, so a request with only currentItem set still counts as
     * unscoped.
     */
    fun isUnscoped() = sportId == null && leagueId == null && alias == null
}
