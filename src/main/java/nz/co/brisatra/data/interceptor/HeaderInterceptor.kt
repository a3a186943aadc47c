package nz.co.brisatra.data.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Only the original request reaches the chain, so any headers set on a new builder here
        // have no effect.
        val original: Request = chain.request()
        // The built request is not used; the original request is sent unchanged.
        original.newBuilder()
                .header("Accept:", "application/json")
                .header("Content-Type:", "application/json")
                .build()
        return chain.proceed(original)
    }
}
