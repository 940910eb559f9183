/*
 * OkHttp interceptor that sets every request's User-Agent to the app id plus the Android release,
 * replacing any earlier value.
 */
package app.remote

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", "com.fenletor.gyazo Android/${Build.VERSION.RELEASE}")
            .build()
        return chain.proceed(request)
    }
}
