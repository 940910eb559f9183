/*
 * Drives the whole sign-in round trip against a local image host from startServer. Clicking the
 * login button must start a browser intent, and the test fetches that page itself. It then follows
 * the allow link back into a fresh LoginActivity as an ACTION_VIEW intent. That second instance
 * must hand off to MainActivity and leave an access token in DefaultPrefs. use closes the server
 * when the test ends, pass or fail.
 */
package com.fenletor.gyazo.ui.login

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.LoginBinding
import com.fenletor.gyazo.application.pref.DefaultPrefs
import com.fenletor.gyazo.ui.startServer
import com.fenletor.gyazo.ui.top.MainActivity
import com.fenletor.gyazo.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @Test fun redirectLoginReachesCameraScreen() = startServer().use {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The login layout is data-bound, so its binding is reached through the first child of the
        // content frame rather than by view id.
        val root = login.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        DataBindingUtil.getBinding<LoginBinding>(root)!!.button.performClick()
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val signInPage = URL(shadowOf(login).nextStartedActivity.dataString).readText()
        // The link comes from raw HTML, where ampersands in the query are escaped as &amp;.
        // Without undoing that, the redirect URI would carry parameter names prefixed with amp;.
        val redirect = Regex("id=\"allow\" href=\"([^\"]+)\"").find(signInPage)!!.groupValues[1].replace("&amp;", "&")
        // A second activity instance plays the browser coming back to the app with the redirect
        // URI.
        val back = Robolectric.buildActivity(LoginActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).setup().get()
        waitFor { shadowOf(back).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(back).nextStartedActivity.component?.className)
        assertNotNull(DefaultPrefs().accessToken)
    }
}
