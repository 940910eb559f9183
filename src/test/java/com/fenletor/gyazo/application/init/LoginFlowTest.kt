/*
 * Runs login against the local stub. The use case is built from AppModule's providers with
 * api.base.url set to the stub. A test fetches the stub's sign-in page and takes its allow or deny
 * link as the redirect, much as a browser would. Auth prefs are cleared in setUp so each test
 * starts signed out. The view model tests pump the main looper until login reports its end.
 */
package com.fenletor.gyazo.application.init

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.api.ApiService
import app.auth.AuthState
import app.auth.AuthUrlBuilder
import app.auth.LoginStatusChecker
import app.di.AppModule
import app.di2.StringResourceIds
import app.remote.LoginRepository
import app.remote.RequestInterceptor
import com.chibatching.kotpref.Kotpref
import com.fenletor.gyazo.application.pref.DefaultPrefs
import com.fenletor.gyazo.ui.login.LoginViewModel
import imagehost.ImageHostServer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import resources.ResourceResolver
import state.ButtonState

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginFlowTest {
    private val stub = ImageHostServer(0)
    private val prefs = DefaultPrefs()
    private lateinit var useCase: LoginUseCase

    @Before
    fun setUp() {
        System.setProperty("api.base.url", stub.url())
        val context = RuntimeEnvironment.getApplication()
        Kotpref.init(context)
        // The cleared auth prefs give every test the same signed-out start.
        DefaultPrefs.AuthPrefsImpl.INSTANCE.clear()
        val module = AppModule()
        val api: ApiService = module.provideGyazoApiService(
            module.provideGyazoRetrofit(module.provideOkHttpClient(RequestInterceptor()), module.provideMoshi()))
        useCase = LoginUseCase(LoginRepository(context, api), prefs, AuthUrlBuilder(context))
    }

    @After
    fun tearDown() = stub.close()

    /** Opens the sign-in page the login URL points to and follows its allow or deny link. */
    private fun signInPageLink(id: String): String {
        val page = OkHttpClient().newCall(Request.Builder().url(useCase.getLoginUrl()).build()).execute().body!!.string()
        // The href comes from HTML, so &amp; is turned back into & before it is used as a redirect
        // URL. The !! fails the test when no link with that id is on the page.
        return Regex("id=\"$id\" href=\"([^\"]+)\"").find(page)!!.groupValues[1].replace("&amp;", "&")
    }

    @Test
    fun loginFromRedirectStoresTokenAndStatusFollowsPrefs() = runBlocking {
        val checker = LoginStatusChecker(prefs)
        // The state comes from prefs. No token stored gives NotLoggedIn and a stored token gives
        // LoggedIn. After clearAccessToken it is expected to be ReLoginRequired rather than
        // NotLoggedIn.
        assertEquals(AuthState.NotLoggedIn, checker.getLoginState())
        useCase.login(signInPageLink("allow"))
        assertNotNull(prefs.accessToken)
        assertEquals(setOf("public"), prefs.accessToken!!.grantedScopes)
        assertEquals(AuthState.LoggedIn, checker.getLoginState())
        prefs.clearAccessToken()
        assertEquals(AuthState.ReLoginRequired, checker.getLoginState())
    }

    private fun viewModelAfterLogin(redirect: String): LoginViewModel {
        val resolver = object : ResourceResolver {
            // Returns text followed by the resource id, so an expected message can be built from
            // StringResourceIds.
            override fun getString(resId: Int) = "text$resId"
            override fun getString(resId: Int, vararg args: Any) = "text$resId"
        }
        val vm = LoginViewModel(useCase, LoginStatusChecker(prefs), resolver)
        // Each LiveData gets a no-op observer, so any value derived from other LiveData is kept up
        // to date while the test reads it.
        vm.errorMessage.observeForever {}
        vm.hasError.observeForever {}
        vm.buttonState.observeForever {}
        vm.loginWithUrl(redirect)
        // Login finishes off the test thread. The loop idles the main looper every 10 ms until
        // hasError is true or 10 seconds pass. The button is then expected to be enabled again.
        val end = System.currentTimeMillis() + 10_000
        while (vm.hasError.value != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(ButtonState.ENABLED, vm.buttonState.value)
        return vm
    }

    @Test
    fun accessDenialAndFailedExchangeEndAsViewModelExpects() {
        // Denial is expected to set the error flag with an empty message.
        assertEquals("", viewModelAfterLogin(signInPageLink("deny")).errorMessage.value)
        // Replacing the hex code with 0000 makes the token exchange fail. This is expected to show
        // the unexpected-error text and store no token.
        val badCode = signInPageLink("allow").replace(Regex("code=[0-9a-f]+"), "code=0000")
        assertEquals("text" + StringResourceIds.unexpectedError, viewModelAfterLogin(badCode).errorMessage.value)
        assertEquals(null, prefs.accessToken)
    }
}
