/*
 * Starts a purchase-info request and returns a subject that later emits the response's first
 * value.
 */
package nz.co.brisatra.feature.billing

import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BillingRepository @Inject constructor(private val billingApi: BillingApi) {

    fun loadPurchaseInfo(assetId: String): BehaviorSubject<String> {
        val callback = PurchaseCallback()
        // enqueue returns at once, so callers see the empty default first and the real value after
        // the response.
        billingApi.getPurchaseInfo(assetId).enqueue(callback)
        return callback.subject
    }
}
