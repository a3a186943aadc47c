/*
 * Lets Retrofit service methods return LiveData<ApiResult<T>>: the factory checks the declared
 * return type, extracts T and hands back a ResourceCallAdapter for it.
 */
package nz.co.brisatra.util.arch

import androidx.lifecycle.LiveData
import com.obnedor.orbissdk.network.result.ApiResult
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ReactiveCallAdapterFactory : CallAdapter.Factory() {

    override fun get(
            returnType: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Returning null tells Retrofit this factory does not handle the type, so other registered
        // factories are tried.
        if (CallAdapter.Factory.getRawType(returnType) != LiveData::class.java) {
            return null
        }

        val observableType = CallAdapter.Factory.getParameterUpperBound(0, returnType as ParameterizedType)

        val rawObservableType = CallAdapter.Factory.getRawType(observableType)

        // A LiveData of anything other than ApiResult, or a bare ApiResult without its type
        // argument, is rejected here and below.
        if (rawObservableType != ApiResult::class.java) {
            throw IllegalArgumentException("type must be a resource")
        }

        if (observableType !is ParameterizedType) {
            throw IllegalArgumentException("resource must be parameterized")
        }

        // For example, LiveData<ApiResult<User>> yields User as the type handed to the converter.
        val bodyType = CallAdapter.Factory.getParameterUpperBound(0, observableType)

        return ResourceCallAdapter<Any>(bodyType)
    }
}
