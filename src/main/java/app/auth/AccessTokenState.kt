/*
 * States of obtaining an access token; only ErrorFetching carries data, the failure that ended the
 * fetch.
 */
package app.auth

sealed class AccessTokenState {
    object Idle : AccessTokenState()
    object Loading : AccessTokenState()
    object Success : AccessTokenState()
    object Cancelled : AccessTokenState()
    object Expired : AccessTokenState()
    data class ErrorFetching(val error: Throwable) : AccessTokenState()
}
