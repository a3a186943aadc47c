/*
 * Wraps one Retrofit call as LiveData: the first active observer starts it, and the response or
 * failure arrives as an ApiResult.
 */
package nz.co.brisatra.util.arch

import androidx.lifecycle.LiveData
import com.obnedor.orbissdk.network.result.ApiResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.atomic.AtomicBoolean

internal class CallLiveData<T>(
        private val call: Call<T>
) : LiveData<ApiResult<T>>() {

    private val started = AtomicBoolean(false)

    override fun onActive() {
        super.onActive()
        // The flag keeps the call from being enqueued again when observers leave and return, since
        // a Retrofit Call can run only once.
        if (started.compareAndSet(false, true)) {
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    postValue(ApiResult.fromResponse(response))
                }

                override fun onFailure(call: Call<T>, throwable: Throwable) {
                    postValue(ApiResult.fromError(throwable))
                }
            })
        }
    }
}
