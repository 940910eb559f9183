/*
 * Builds the OAuth authorization URL for the PKCE flow that LoginUseCase starts. LoginUseCase
 * sends redirectUri again in the token exchange, so both requests carry the same value.
 */
package app.auth

import android.content.Context
import android.net.Uri
import app.di.AppModule

class AuthUrlBuilder(private val context: Context) {

    val clientId: String get() = context.packageName

    val redirectUri: String get() = context.packageName + "://oauth/callback"

    fun build(state: String, codeChallenge: String): String =
        Uri.parse(AppModule.apiBaseUrl()).buildUpon()
            .appendEncodedPath("oauth/authorize")
            .appendQueryParameter("client_id", clientId)
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("state", state)
            .appendQueryParameter("code_challenge", codeChallenge)
            .appendQueryParameter("code_challenge_method", "S256")
            .build().toString()
}
