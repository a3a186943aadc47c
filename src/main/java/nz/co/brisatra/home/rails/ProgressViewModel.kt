/*
 * Keeps the PPV section list and its watch progress in step. Config results trigger a section
 * fetch for the current app version. Each new PPV list replaces the held progressItems and
 * requests history, and a successful history then writes progress into matching items. These
 * mappings run only while their LiveData are observed, so ppvItems must be observed before
 * progressHistory can update anything, and loadingPpv follows sectionResult only while that is
 * observed.
 */
package nz.co.brisatra.home.rails

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import com.obnedor.orbissdk.model.experience.StreamProgress
import nz.co.brisatra.config.ConfigResponse
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.ProgressRepository
import nz.co.brisatra.data.content.SectionListRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.model.ProgressItem
import timber.log.Timber
import javax.inject.Inject

class ProgressViewModel @Inject constructor(
    private val configRepo: AppConfigRepository,
    private val streamProgressRepo: ProgressRepository,
    private val ppvRepo: SectionListRepository
) : ObservableViewModel() {
    val loadingPpv = ObservableBoolean(false)
    /**
     * Holds the latest PPV list, which applyProgressToPpv updates in place.
     */
    private val progressItems = ArrayList<ProgressItem>()

    val progressHistory =
        streamProgressRepo.historyData.map { result ->
            when (result.status) {
                CallStatus.SUCCESS -> applyProgressToPpv(result.data)
                CallStatus.IN_PROGRESS -> Timber.d("Fetching progress history")
                CallStatus.ERROR -> Timber.d("Progress history fetch error")
                else -> {
                }
            }
            result
        }

    // Reloads the PPV sections each time the config result changes
    private val fetchResult = configRepo.fetchConfig().map {
        refreshEntitlements()
        it
    }
    val sectionResult = ppvRepo.sectionInfo.map { result ->
        when (result.status) {
            CallStatus.SUCCESS -> loadingPpv.set(false)
            CallStatus.IN_PROGRESS -> loadingPpv.set(true)
            else -> loadingPpv.set(false)
        }
        result
    }

    val title: LiveData<ApiResult<ConfigResponse>>
        get() = fetchResult

    val ppvItems = ppvRepo.ppvViewModels.map { list ->
        progressItems.clear()
        progressItems.addAll(list)
        streamProgressRepo.loadHistory()
        list
    }

    fun refresh() {
        refreshEntitlements()
    }

    /**
     * Matches each held item to the first progress entry with the same assetId, and a null list or
     * no match leaves the item as it is. For example, items A and B with history only for A update
     * A alone.
     */
    private fun applyProgressToPpv(list: List<StreamProgress>?) {
        progressItems.forEach { item ->
            list?.find { it.assetId == item.id }?.progress?.let { progress ->
                Timber.d("Updating PPV progress item progress =%s", item.title)
                item.updateProgress(progress)
            }
        }
    }

    private fun refreshEntitlements() {
        // With no app version, no fetch is made and the sections stay as they were.
        configRepo.appVersion?.let { appVersion ->
            ppvRepo.fetchSection(
                appVersion,
                "entitlements,packages,products,billingplans"
            )
        }
    }
}
