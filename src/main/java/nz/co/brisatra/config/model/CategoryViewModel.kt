/*
 * Builds the rows of a category screen from the remote configuration: a header row for the chosen
 * sport, then one row for each league that has a page id. The constructor maps the repository's
 * config fetch, and each emitted result goes through applyFetchResult, which sets the loading flag
 * and, on success, rebuilds rows in applyCategories. setSelection stores the category and
 * subcategory keys. After a key is already set, changing the category rebuilds from the
 * repository's sections, while changing only the subcategory moves the selected index.
 */
package nz.co.brisatra.config.model

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import java.util.Comparator
import javax.inject.Inject
import nz.co.brisatra.config.ConfigResponse
import nz.co.brisatra.config.League
import nz.co.brisatra.config.Sport
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.SessionPrefs

class CategoryViewModel @Inject constructor(
    appSettings: SessionPrefs,
    private val configRepository: AppConfigRepository
) : ObservableViewModel() {

    private var categoryId: String? = null
    private var subcategoryId: String? = null

    val title = MutableLiveData<String>()
    val items = MutableLiveData<List<SportCategoryItemViewModel>>()
    val selectedIndex = MutableLiveData<Int>()
    val subtitle = MutableLiveData<String>()
    val loading = ObservableBoolean()
    private val filtersEnabled = MutableLiveData<Boolean>()

    val fetchResult: LiveData<ApiResult<ConfigResponse>>
    val emptyState = MutableLiveData<Boolean>()

    init {
        filtersEnabled.value = appSettings.isTransparentToolbar
        // LiveData map is lazy, so applyFetchResult runs only while fetchResult has an active
        // observer; loading, items and emptyState change only once the UI observes it.
        fetchResult = configRepository.fetchConfig().map { config ->
            applyFetchResult(config)
        }
        fetchResult.value
    }

    private fun applyFetchResult(result: ApiResult<ConfigResponse>): ApiResult<ConfigResponse> {
        when (result.status) {
            CallStatus.SUCCESS -> {
                // A missing response or sports list leaves categories null, which leads to the
                // empty state.
                val categories = result.data?.contentConfiguration?.sports?.toMutableList()
                applyCategories(categories)
                loading.set(false)
            }
            CallStatus.IN_PROGRESS -> {
                loading.set(true)
            }
            // Earlier rows stay in place on error; only the loading flag is cleared.
            CallStatus.ERROR -> {
                loading.set(false)
            }
        }
        return result
    }

    private fun applyCategories(categories: MutableList<Sport>?) {
        // Tries pageId, then a case-insensitive title, then sportId. With no categoryId set, cat
        // is null and the empty state is shown.
        val cat = categoryId?.let {
            findCategoryById(categoryId!!, categories) ?:
            findCategoryByTitle(categoryId!!, categories) ?:
            findCategoryBySlug(categoryId!!, categories)
        }
        if (cat != null) {
            val items = mutableListOf<SportCategoryItemViewModel>()
            // The header row is always at index 0, so league rows start at index 1.
            items.add(MediaItemViewModel(cat))
            cat.leagues?.apply {
                val leagues = this.toMutableList()
                if (leagues.size > 1) {
                    // compareValues puts leagues with a null displayOrder before all others.
                    leagues.sortWith(OrderComparator())
                }
                leagues.forEach {
                    // Leagues with a null or blank pageId get no row, so row positions can differ
                    // from positions in cat.leagues.
                    if (!it.pageId.isNullOrBlank()) {
                        items.add(SubCategoryItem(it))
                    }
                }
            }

            title.value = cat.displayText?.title ?: ""
            subtitle.value = cat.sportId ?: ""
            this.items.value = items
            emptyState.value = false
            // With a subcategory key the matching league's row is selected; without one the header
            // row is selected.
            subcategoryId?.let {
                selectSubItem(subcategoryId!!, cat.leagues)
            } ?: setSelectedIndex(0)
        } else {
            emptyState.value = true
        }
    }

    /**
     * Writes only when the index changes, so observers are not notified again for the same index.
     */
    fun setSelectedIndex(index: Int) {
        //Model already selected?
        if (selectedIndex.value == null || index != selectedIndex.value) {
            selectedIndex.value = index
        }
    }

    fun setSelection(categoryId: String?, subcategoryId: String? = null) {
        val oldCategoryId = this.categoryId
        this.categoryId = categoryId
        val oldSubcategoryId = this.subcategoryId
        this.subcategoryId = subcategoryId

        // On the first call the old category is null, so nothing is rebuilt here; the category is
        // applied when the fetch next emits.
        if (oldCategoryId != null && categoryId != oldCategoryId) {
            //Reload categories
            applyCategories(configRepository.sections?.toMutableList())
        } else if (subcategoryId != null && subcategoryId != oldSubcategoryId) {
            //Highlight the given subcategory
            selectSubItem(subcategoryId, configRepository.items)
        }
    }

    private fun findCategoryById(id: String, categories: MutableList<Sport>?): Sport? {
        return categories?.find { category -> category?.pageId == id }
    }

    private fun findCategoryByTitle(title: String, categories: MutableList<Sport>?): Sport? {
        return categories?.find { category -> category?.displayText?.title?.equals(title, ignoreCase = true) == true }
    }

    private fun findCategoryBySlug(slug: String, categories: MutableList<Sport>?): Sport? {
        return categories?.find { category -> category?.sportId == slug }
    }

    /**
     * Matches pageId first, then a case-insensitive title, then leagueId.
     */
    private fun selectSubItem(id: String, subItems: List<League>?) {
        val subItem = findSubItemBySlug(id, subItems) ?:
                findSubItemByTitle(id, subItems) ?:
                findSubItemById(id, subItems)

        // Finds the row whose id equals the league's leagueId. For example, with leagues ordered A
        // then B, selecting B gives index 2. A match not found in the list gives 0. A league with
        // a null leagueId has a random UUID row id, so indexOfFirst returns -1.
        val index = subItem?.let {
            items.value?.indexOfFirst { it.id == subItem.leagueId }
        } ?: 0

        setSelectedIndex(index)
    }

    private fun findSubItemBySlug(id: String, items: List<League>?): League? {
        return items?.find { subItem ->
            subItem?.pageId == id
        }
    }
    private fun findSubItemByTitle(id: String, items: List<League>?): League? {
        return items?.find { subItem ->
            subItem?.displayText?.title?.equals(id, ignoreCase = true) == true
        }
    }
    private fun findSubItemById(id: String, items: List<League>?): League? {
        return items?.find { subItem ->
            subItem?.leagueId == id
        }
    }

    class OrderComparator : Comparator<League> {
        override fun compare(a: League, b: League) = compareValues(a.displayOrder, b.displayOrder)
    }

}
