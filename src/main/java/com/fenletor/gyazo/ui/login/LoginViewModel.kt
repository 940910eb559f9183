/*
 * Drives the login screen from one AccessTokenState held in loginState, and every visible LiveData
 * is mapped from it. At construction it seeds that state from the stored auth status, so old or
 * expired sessions show a message before any tap. A button click fetches a login URL and emits a
 * web-page navigation event. The web flow then calls loginWithUrl, which moves the state through
 * Loading to Success or ErrorFetching and emits NavigateHome on success.
 */
package com.fenletor.gyazo.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.auth.AccessTokenState
import app.auth.AuthState
import app.auth.LoginStatusChecker
import app.di2.StringResourceIds
import livedata.set
import resources.ResourceResolver
import state.ButtonState
import com.fenletor.gyazo.application.init.LoginUseCase
import kotlinx.coroutines.launch
import java.io.IOException

class LoginViewModel(
  private val loginUseCase: LoginUseCase,
  private val checkLoginStatusUseCase: LoginStatusChecker,
  private val resourceResolver: ResourceResolver
) : ViewModel() {

  sealed class NavigationEvent {
    data class NavigateToWebPage(val url: String) : NavigationEvent()
    object NavigateHome : NavigationEvent()
  }

  private val _navigationEvents = MutableLiveData<NavigationEvent>()
  val navigationEvents: LiveData<NavigationEvent> get() = _navigationEvents

  /**
   * Single source of truth, so one write updates loading, button and error outputs together.
   */
  private val loginState = MutableLiveData<AccessTokenState>(AccessTokenState.Idle)

  val isLoading: LiveData<Boolean> = loginState.map { it.isLoading() }

  val buttonState: LiveData<ButtonState> = loginState.map { it.toButtonState() }

  /**
   * For example, ErrorFetching holding an IOException gives the network error string, while Idle,
   * Loading and Success give null.
   */
  val errorMessage: LiveData<String?> = loginState.map { state ->
    when (state) {
      is AccessTokenState.ErrorFetching -> state.error.mapToErrorMessage()
      is AccessTokenState.Cancelled -> resourceResolver.getString(StringResourceIds.loginRequiredForOldUser)
      is AccessTokenState.Expired -> resourceResolver.getString(StringResourceIds.reLoginRequired)
      else -> null
    }
  }

  /**
   * OAuthAccessDeniedException maps to "", which is non-null, so hasError is true even though the
   * text is empty.
   */
  val hasError: LiveData<Boolean> = errorMessage.map { it.isPresent() }

  val statusText: LiveData<String?> get() = errorMessage
  val statusVisible: LiveData<Boolean> get() = hasError
  val progressVisible: LiveData<Boolean> get() = isLoading

  init {
    // Only NotLoggedInOldUser and ReLoginRequired start in a message-showing state; every other
    // auth state starts Idle.
    val initialState = when (checkLoginStatusUseCase.getLoginState()) {
      AuthState.NotLoggedInOldUser -> AccessTokenState.Cancelled
      AuthState.ReLoginRequired -> AccessTokenState.Expired
      else -> AccessTokenState.Idle
    }
    loginState.value = initialState
  }

  /**
   * Any Exception from login becomes ErrorFetching; NavigateHome is emitted only after Success has
   * been set.
   */
  fun loginWithUrl(url: String) = viewModelScope.launch{
    try {
      loginState.value = AccessTokenState.Loading
      loginUseCase.login(url)
      loginState.value = AccessTokenState.Success
      _navigationEvents.set(NavigationEvent.NavigateHome)
    } catch (e: Exception) {
      loginState.value = AccessTokenState.ErrorFetching(e)
    }
  }

  fun onLoginButtonClick() = requestLoginUrl()

  /**
   * getLoginUrl runs without try/catch and loginState is left untouched, so this path never shows
   * loading or errors.
   */
  fun requestLoginUrl() = viewModelScope.launch {
    val url = loginUseCase.getLoginUrl()
    _navigationEvents.set(NavigationEvent.NavigateToWebPage(url))
  }

  private fun Throwable.mapToErrorMessage(): String = when (this) {
    is LoginUseCase.OAuthAccessDeniedException -> ""
    is IOException -> resourceResolver.getString(StringResourceIds.networkError)
    else -> resourceResolver.getString(StringResourceIds.unexpectedError)
  }

  private fun AccessTokenState.isLoading() = this == AccessTokenState.Loading

  /**
   * Loading and Success disable the button so a second login can't start; every other state
   * enables it.
   */
  private fun AccessTokenState.toButtonState() = when (this) {
    AccessTokenState.Loading,
    AccessTokenState.Success -> ButtonState.DISABLED

    AccessTokenState.Idle,
    is AccessTokenState.ErrorFetching,
    AccessTokenState.Cancelled,
    AccessTokenState.Expired -> ButtonState.ENABLED
  }

  private fun String?.isPresent() = this != null

}
