/*
 * Wraps the search repository's what's-on results into a single list section. Each result passes
 * through applyWhatsOnResult, which reacts only to SUCCESS and returns the result unchanged.
 */
package nz.co.brisatra.player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import javax.inject.Inject
import nz.co.brisatra.R
import nz.co.brisatra.config.model.Section
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.data.content.SearchRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.util.AppHelper.toLiveData

class WhatsOnViewModel @Inject constructor(
    private val searchRepo: SearchRepository,
    private val appSettings: SessionPrefs
) : ObservableViewModel() {

    private val whatsOn = MutableLiveData<List<ListItem>>()
    private val whatsOnResult = searchRepo.whatsOnResults.toLiveData().map {
        it.applyWhatsOnResult()
    }

    private fun ApiResult<List<ListItem>>.applyWhatsOnResult(): ApiResult<List<ListItem>> {
        when (status) {
            CallStatus.SUCCESS -> {
                data?.apply {
                    // On success, publishes a one-element list holding a Section titled with the
                    // what's-on string. An empty list is published only when showEmptyRails is on;
                    // otherwise whatsOn keeps its previous value, so an earlier non-empty list
                    // survives an empty result. Null data publishes nothing.
                    if (appSettings.showEmptyRails || isNotEmpty()) {
                        whatsOn.value = arrayListOf(
                            Section(
                                id = "WhatsOnId", count = R.string.title_whats_on,
                                itemType = ItemViewType.LIST, items = this
                            )
                        )
                    }
                }
            }
            else -> {}
        }

        return this
    }

}
