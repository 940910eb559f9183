/*
 * Login states that LoginStatusChecker derives from the stored preferences.
 */
package app.auth

enum class AuthState {
    LoggedIn,
    NotLoggedIn,
    NotLoggedInOldUser,
    ReLoginRequired,
}
