/*
 * Derives AuthState from DefaultPrefs; the checks run in priority order, so a stored token wins
 * over any older markers.
 */
package app.auth

import com.fenletor.gyazo.application.pref.DefaultPrefs

class LoginStatusChecker(private val defaultPrefs: DefaultPrefs) {

    fun getLoginState(): AuthState = when {
        defaultPrefs.accessToken != null -> AuthState.LoggedIn
        defaultPrefs.deviceIdWrapper != null -> AuthState.NotLoggedInOldUser
        // A non-empty state is left by LoginUseCase.getLoginUrl before any token exists.
        defaultPrefs.oauthStateParam.isNotEmpty() -> AuthState.ReLoginRequired
        else -> AuthState.NotLoggedIn
    }
}
