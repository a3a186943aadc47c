/*
 * Receives the Retrofit purchase-info response and republishes the first item's value through a
 * BehaviorSubject that starts empty.
 */
package nz.co.brisatra.feature.billing

import timber.log.Timber
import io.reactivex.rxjava3.subjects.BehaviorSubject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PurchaseCallback : Callback<List<PurchaseInfo>> {

    val subject: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    override fun onResponse(call: Call<List<PurchaseInfo>>, response: Response<List<PurchaseInfo>>) {
        // A missing body, an empty list or a null value all emit an empty string.
        val value = response.body()?.getOrNull(0)?.value ?: ""
        subject.onNext(value)
    }

    /**
     * Failures are only logged, and the subject keeps its last value.
     */
    override fun onFailure(call: Call<List<PurchaseInfo>>, t: Throwable) {
        Timber.d(t)
    }
}
