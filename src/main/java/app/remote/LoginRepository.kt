/*
 * Exchanges an authorization code for an AccessToken, sending the package name as client id.
 */
package app.remote

import android.content.Context
import app.api.ApiService
import app.auth.AccessToken

class LoginRepository(private val context: Context, private val apiService: ApiService) {

    suspend fun fetchAccessToken(code: String, codeVerifier: String, redirectUri: String): AccessToken {
        val response = apiService.getAccessToken(context.packageName, redirectUri, code, codeVerifier, "authorization_code")
        // The space-separated scope becomes a set with blanks dropped, so "read  write" gives
        // {read, write} and an empty scope gives an empty set.
        return AccessToken(response.accessToken, response.scope.split(' ').filter { it.isNotBlank() }.toSet())
    }
}
