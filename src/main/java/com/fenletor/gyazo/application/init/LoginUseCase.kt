/*
 * Runs the OAuth authorization-code login with PKCE. getLoginUrl makes a fresh state and code
 * verifier, stores both in DefaultPrefs and returns the URL. login must come after it: it checks
 * the redirect's state against the stored one and sends the stored verifier to trade the code for
 * a token, which it saves.
 */
package com.fenletor.gyazo.application.init

import android.net.Uri
import android.util.Base64
import app.auth.AuthUrlBuilder
import app.remote.LoginRepository
import com.fenletor.gyazo.application.pref.DefaultPrefs
import java.security.MessageDigest
import java.security.SecureRandom

class LoginUseCase(
    private val loginRepository: LoginRepository,
    private val defaultPrefs: DefaultPrefs,
    private val authUrlBuilder: AuthUrlBuilder,
) {

    /**
     * Thrown for an access_denied redirect, so a refusal can be told apart from other failures.
     */
    class OAuthAccessDeniedException : Exception("access denied")

    /** A new state and PKCE verifier are kept in DefaultPrefs; the URL carries the state and the S256 challenge. */
    fun getLoginUrl(): String {
        val state = randomString()
        val verifier = randomString()
        defaultPrefs.oauthStateParam = state
        defaultPrefs.oauthCodeVerifier = verifier
        /**
         * The challenge is the base64url SHA-256 of the verifier's ASCII bytes, which is the S256
         * method that the URL names.
         */
        val challenge = encode(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))
        return authUrlBuilder.build(state, challenge)
    }

    suspend fun login(redirectUrl: String) {
        val uri = Uri.parse(redirectUrl)
        val error = uri.getQueryParameter("error")
        if (error == "access_denied") throw OAuthAccessDeniedException()
        // Any other error ends in IllegalStateException, as does a state that differs from the
        // stored one; a missing code raises IllegalArgumentException.
        check(error == null) { "authorization failed: $error" }
        check(uri.getQueryParameter("state") == defaultPrefs.oauthStateParam) { "state mismatch" }
        val code = requireNotNull(uri.getQueryParameter("code")) { "no code" }
        val token = loginRepository.fetchAccessToken(code, defaultPrefs.oauthCodeVerifier, authUrlBuilder.redirectUri)
        defaultPrefs.setAccessToken(token)
    }

    /**
     * 32 random bytes encode to 43 URL-safe characters, without padding or line breaks.
     */
    private fun randomString(): String = encode(ByteArray(32).also { SecureRandom().nextBytes(it) })

    private fun encode(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
