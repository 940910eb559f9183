/*
 * Retrofit call for the OAuth code exchange: a form-encoded POST to oauth/token that returns the
 * parsed body. With a plain return type it throws HttpException on a non-2xx status.
 */
package app.api

import com.fenletor.gyazo.infrastructure.api.dto.AccessTokenResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiService {

    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun getAccessToken(
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("grant_type") grantType: String,
    ): AccessTokenResponse
}
