/*
 * Feeds home content into the shared rails base class. The rails come from the repository's
 * combined content stream, locking follows its freemium flag, and refreshData restarts loading.
 * Most dependencies only pass through to RailsViewModel, and the repository is kept for the
 * overrides below.
 */
package nz.co.brisatra.home.rails

import io.reactivex.rxjava3.core.Flowable
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.EntitlementsRepository
import nz.co.brisatra.data.PlaybackCounterStore
import nz.co.brisatra.data.ProgressRepository
import nz.co.brisatra.data.content.HomeContentRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.model.ItemGroup
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.util.arch.CustomSpannedStringBuilder
import nz.co.brisatra.view.helper.ErrorReporter
import javax.inject.Inject

class ContentViewModel @Inject constructor(
    entitlementRepo: EntitlementsRepository,
    telemetryLogger: AnalyticsTracker,
    streamProgressRepo: ProgressRepository,
    streamCacheRepo: PlaybackCounterStore,
    errorHandler: ErrorReporter,
    customSpannedStringBuilder: CustomSpannedStringBuilder,
    private val settingsRepo: SessionPrefs,
    private val configRepo: AppConfigRepository,
    private val homeContentRepository: HomeContentRepository
) :
    RailsViewModel(
        entitlementRepo,
        configRepo,
        telemetryLogger,
        streamProgressRepo,
        settingsRepo,
        streamCacheRepo,
        errorHandler,
        customSpannedStringBuilder
    ) {

    /**
     * This is read once at construction, so every getRailsSource call returns this same stream.
     */
    private val contentStream = homeContentRepository.combinedContent

    /**
     * The rails source is the combined home content from the repository, shared by this property
     * for every subscriber.
     */
    override fun getRailsSource(): io.reactivex.rxjava3.core.Observable<ApiResult<List<ItemGroup>>> = contentStream

    override fun isContentLocked(): Boolean =
        homeContentRepository.isFreemiumEnabled

    /**
     * Does nothing while a load is in progress, so repeated refreshes cannot start overlapping
     * loads. Otherwise the stored result is first reset to a success with null data, then the base
     * refresh runs, and only after that does the repository reload.
     */
    override fun refreshData() {
        if(!homeContentRepository.resultValue.isInProgress) {
            homeContentRepository.resultValue = ApiResult.success(null)
            super.refreshData()
            homeContentRepository.refresh()
        }
    }
}
