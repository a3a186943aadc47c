package nz.co.brisatra.util.arch

import androidx.lifecycle.LiveData
import com.obnedor.orbissdk.network.result.c
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

/**
 * responseType is the body type Retrofit converts to. adapt returns a new LiveData per call that
 * is not started until observed.
 */
class ResourceCallAdapter<R>(
        private val responseType: Type
) : CallAdapter<R, LiveData<c<R>>> {
    override fun responseType() = responseType
    override fun adapt(call: Call<R>): LiveData<c<R>> {
        return CallLiveData(call)
    }
}
