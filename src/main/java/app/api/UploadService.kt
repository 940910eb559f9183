/*
 * Retrofit multipart upload to api/upload. It returns the raw Response so the caller checks the
 * status itself, and a null optional part is left out of the request body.
 */
package app.api

import com.fenletor.gyazo.infrastructure.api.dto.UploadResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UploadService {

    @Multipart
    @POST("api/upload")
    suspend fun upload(
        @Part("access_token") accessToken: String,
        @Part imageData: MultipartBody.Part,
        @Part("app") app: String?,
        @Part("title") title: String?,
        @Part("referer_url") refererUrl: String?,
        @Part("created_at") createdAt: String?,
    ): Response<UploadResponse>
}
