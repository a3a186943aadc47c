/*
 * Turns the entitlement results held by EntitlementsRepository into ApiResult<Boolean> values,
 * offered both as LiveData and as an Rx Observable. Both streams run every result through
 * toEntitlementStatus, which checks the end dates of the matched packages and records the last
 * computed answer in entitled. refresh only asks the repository to fetch again. The new answer
 * reaches isEntitled once one of the streams delivers it to an observer.
 */
package nz.co.brisatra.data.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.obnedor.orbissdk.model.entitlements.v2.EntitlementsItem
import nz.co.brisatra.config.AssetPackage
import nz.co.brisatra.config.TrialSubscriptionInfo
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.EntitlementsRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.tracking.AnalyticsParam
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.tracking.TelemetryEvent
import nz.co.brisatra.util.AppHelper
import javax.inject.Inject

class EntitlementChecker @Inject constructor(
    private val configRepo: AppConfigRepository,
    private val entitlementRepo: EntitlementsRepository,
    private val telemetryLogger: AnalyticsTracker
) {
    /**
     * Stays false until a success with data has been mapped, and keeps its previous value across
     * errors and in-progress results.
     */
    private var entitled: Boolean = false

    private val entitlementStatus: LiveData<ApiResult<Boolean>> =
        entitlementRepo.entitlementsLiveData.map { toEntitlementStatus(it) }
    private val entitlementStatusRx: io.reactivex.rxjava3.core.Observable<ApiResult<Boolean>> = entitlementRepo.entitlementsSubject
        .flatMap { io.reactivex.rxjava3.core.Observable.just(toEntitlementStatus(it)) }

    val isEntitled: Boolean
        get() = entitled

    val status: LiveData<ApiResult<Boolean>>
        get() = entitlementStatus

    val statusRx: io.reactivex.rxjava3.core.Observable<ApiResult<Boolean>>
        get() = entitlementStatusRx

    fun refresh() = entitlementRepo.fetchEntitlements()

    /**
     * A success with data gives the checked answer and a success without data gives false. An
     * error keeps its message and status code, with data false, and any other state is reported as
     * in progress with data false.
     */
    private fun toEntitlementStatus(result: ApiResult<List<EntitlementsItem>>): ApiResult<Boolean> {
        var status: ApiResult<Boolean>? = null

        if (result.isSuccess) {
            result.data?.let { entitlements ->
                val isEntitled =
                    checkEntitlements(
                        entitlements,
                        configRepo.defaultConfig,
                        configRepo.banners
                    )
                entitled = isEntitled
                status = ApiResult.factory.success(isEntitled)
            }
            status = status ?: ApiResult.factory.success(false) // no entitlement data
        } else if (result.isError) {
            status = ApiResult.factory.error(
                result.message,
                false,
                result.statusCode
            )
        } else {
            status = ApiResult.factory.inProgress(false)
        }

        return status!!
    }


    /**
     * Returns false when a matching entitlement has no end date or its end date still lies ahead.
     */
    private fun checkEntitlements(
        entitlements: List<EntitlementsItem?>,
        trializedItem: TrialSubscriptionInfo,
        asxItems: List<AssetPackage>?
    ): Boolean {
        if (entitlements.isEmpty()) {
            return true
        }
        // With no configured banner packages, only the trial package id counts. Otherwise an
        // entitlement counts when its package id matches any configured package, and null entries
        // are dropped.
        val identifiedItems = if (asxItems.isNullOrEmpty()) {
            entitlements.filter { it?.packageId == trializedItem.packageId }.filterNotNull()
        } else {
            entitlements.filter { entitlementsItem -> asxItems.any { it.packageId == entitlementsItem?.packageId } }
                .filterNotNull()
        }
        if (identifiedItems.isEmpty()) {
            return true
        }
        // Example: matched items A, which ended in the past, and B, which ends tomorrow, give
        // false when the loop reaches B; if both had ended, the loop finishes and true is
        // returned.
        identifiedItems.forEach {
            if (it.endDate == null || it.endDate.isEmpty()) {
                return false
            }

            try {
                val endDate = AppHelper.parseDateTime(it.endDate)
                // A null parse result skips the date check for this item.
                endDate?.let { date ->
                    val now = AppHelper.currentTime()
                    if (now.isBefore(date))
                        return false
                }
            } catch (e: Exception) {
                // A parse failure is logged and sent as ERROR telemetry with the raw end date, and
                // the loop then moves on to the next item.
                timber.log.Timber.d("Entitlement endDate failed to parse %s %s", "${it.endDate}", e.message)
                val event = TelemetryEvent.ERROR
                event.params[AnalyticsParam.DEBUG_DESCRIPTION.key] =
                    "Entitlement endDate failed to parse: ${it.endDate}"
                telemetryLogger.sendTelemetry(event)
            }
        }
        return true
    }
}
