/*
 * Adapts each Retrofit call into a fresh CallLiveData, reporting responseType as the body type the
 * converter should parse.
 */
package nz.co.brisatra.util.arch

import androidx.lifecycle.LiveData
import com.obnedor.orbissdk.network.result.ApiResult
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

class ResourceCallAdapter<R>(
        private val responseType: Type
) : CallAdapter<R, LiveData<ApiResult<R>>> {
    override fun responseType() = responseType
    override fun adapt(call: Call<R>): LiveData<ApiResult<R>> {
        return CallLiveData(call)
    }
}
