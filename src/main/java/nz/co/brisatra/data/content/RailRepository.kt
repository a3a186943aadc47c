/*
 * Turns each result of the app config feed into sport rails. The public rails list and the private
 * logo-card section are both mapped from the same LiveData, so every new result is converted
 * twice, once for each item type. Non-success results map to null in both. The companion's
 * toRailItems does the shared filtering, fallbacks and ordering.
 */
package nz.co.brisatra.data.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import javax.inject.Inject
import nz.co.brisatra.model2.ListSection
import nz.co.brisatra.config.ConfigResponse
import nz.co.brisatra.config.Sport
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.api.AppConfigApi
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.model.ItemGroup
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.config.model.CategoryItem
import nz.co.brisatra.util.arch.AppExecutors
import org.threeten.bp.ZonedDateTime

class RailRepository @Inject constructor(
    configRepo: AppConfigRepository,
    private val appExecutors: AppExecutors,
    private val configApi: AppConfigApi) {

    val rails: LiveData<List<CategoryItem>?>
    private val config : LiveData<ItemGroup?>

    init {
        val data = configRepo.fetchConfig()
        // Emits null while the config is loading or has failed. An empty list instead means the
        // config loaded but no sport had a usable pageId.
        rails = data.map { loadLogos(it) }
        config = data.map { buildLogoCardRail(it) }
    }

    private fun loadLogos(result: ApiResult<*>): List<CategoryItem>? {
        if (result.isSuccess) {
            return toRailItems((result.data as ConfigResponse?)?.contentConfiguration?.sports, ItemViewType.LOGO)
        }
        return null
    }

    private fun buildLogoCardRail(result: ApiResult<*>): ItemGroup? {
        if (result.isSuccess) {
            val createdTime = ZonedDateTime.now()
            // The current time is part of the id, so every rebuilt section gets a different id,
            // even when the config is identical.
            val id = "SportsRail$createdTime"
            val railItems = toRailItems((result.data as ConfigResponse?)?.contentConfiguration?.sports, ItemViewType.LOGO_CARD)
            return ListSection(id = id, title =  "Sports", items = railItems)
        }
        return null
    }


    companion object RailItemMapper {

        /**
         * Null entries and sports with a null or blank pageId are dropped. A missing sportId falls
         * back to the sport's hashCode, and a missing title falls back to "". The remaining items
         * are sorted by displayOrder: compareValues puts null orders first, and the stable sort
         * keeps feed order for ties, so orders 2, null, 1 come out as null, 1, 2.
         */
        fun toRailItems(list: List<Sport?>?, itemType: ItemViewType = ItemViewType.LOGO_CARD): List<CategoryItem> {
            val railList = mutableListOf<CategoryItem>()
            list?.forEach { item ->
                item?.let {
                    if (it.pageId.isNullOrBlank()) {
                        // Do nothing - skip this item
                    } else {
                        val id = item.sportId ?: item.hashCode().toString()
                        val text = item.displayText?.title ?: ""
                        val element = CategoryItem(item, id, text, itemType)
                        railList.add(element)
                    }
                }
            }
            if (railList.size > 1) {
                railList.sortWith(RailItemComparator())
            }
            return railList
        }

        class RailItemComparator : Comparator<CategoryItem> {

            override fun compare(o1: CategoryItem, o2: CategoryItem): Int {
                return compareValues(o1.model.displayOrder, o2.model.displayOrder)
            }
        }
    }

}
