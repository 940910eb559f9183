/*
 * Exercises the camera home screen against a local image host. It covers sign-out redirects,
 * shutter and gallery uploads that copy links, failure dialogs with retry, and unauthorized
 * sessions. It also covers drawer actions and the camera permission banner. setUp gives each test
 * a fresh server, and tests that replace it store the new one in the field so tearDown closes the
 * live server. The class runs under Robolectric's native graphics mode, so drawing and bitmap
 * calls execute real code.
 */
package com.fenletor.gyazo.ui.top

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.databinding.MainBindingImpl
import com.fenletor.gyazo.R
import com.fenletor.gyazo.application.pref.DefaultPrefs
import com.fenletor.gyazo.ui.clipboardText
import com.fenletor.gyazo.ui.jpegFile
import com.fenletor.gyazo.ui.licenses.LicensesActivity
import com.fenletor.gyazo.ui.login.LoginActivity
import com.fenletor.gyazo.ui.signIn
import com.fenletor.gyazo.ui.startServer
import com.fenletor.gyazo.ui.sync.dirs.SyncDirectoryListActivity
import com.fenletor.gyazo.ui.waitFor
import imagehost.ImageHostServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.net.URI

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private lateinit var server: ImageHostServer

    @Before fun setUp() { server = startServer() }

    @After fun tearDown() = server.close()

    private fun launch(camera: Boolean = true): MainActivity {
        // Camera permission is granted by default so the screen goes straight to the camera;
        // passing false leaves it ungranted to test the request path.
        if (camera) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun view(activity: MainActivity, name: String) =
        MainBindingImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.get(activity.binding) as View

    /**
     * nextStartedActivity consumes the entry it returns, so successive calls walk through started
     * activities and give null when none is left.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    @Test fun signedOutOpensLogin() {
        // Without a token, the screen must start login and finish itself during setup.
        DefaultPrefs().clearAccessToken()
        val activity = launch()
        assertEquals(LoginActivity::class.java.name, started(activity))
        assertTrue(activity.isFinishing)
    }

    @Test fun shutterUploadsPhotoAndCopiesLink() {
        signIn(server.issueToken())
        // The shutter click uploads a capture to the test server; the test waits until the
        // clipboard holds a link from it.
        launch().binding.shutterButton.performClick()
        waitFor { clipboardText()?.startsWith(server.url()) == true }
    }

    @Test fun twoGalleryImagesCopyBothLinks() {
        signIn(server.issueToken())
        val activity = launch()
        // The left panel starts the gallery picker for a result.
        view(activity, "leftPanel").performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        val data = Intent().apply {
            // Two images come back as ClipData, the multi-select form of the result, so both must
            // be uploaded.
            clipData = ClipData.newRawUri(null, jpegFile("a", 1)).apply { addItem(ClipData.Item(jpegFile("b", 2))) }
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data)
        // Two uploads mean two clipboard lines that start with the server URL.
        waitFor { clipboardText()?.lines()?.count { it.startsWith(server.url()) } == 2 }
    }

    @Test fun networkFailureOffersRetryAndRetryUploads() {
        signIn(server.issueToken())
        // The port is kept so the replacement server answers at the same address the app retries.
        val port = URI(server.url()).port
        // With the server closed, the upload fails and the retry dialog appears.
        server.close()
        launch().binding.shutterButton.performClick()
        waitFor { latestDialog()?.isShowing == true }
        server = startServer(port)
        // signIn is repeated with a token from the new server before retrying.
        signIn(server.issueToken())
        // The positive button is the retry.
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { clipboardText()?.startsWith(server.url()) == true }
    }

    @Test fun recreatedScreenShowsOneFailureDialogAndLeavesTheOldViewsAlone() {
        signIn(server.issueToken())
        server.close()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val old = controller.get()
        // Recreation happens before any upload, so the click reaches only the new instance.
        controller.recreate()
        controller.get().binding.shutterButton.performClick()
        waitFor { latestDialog()?.isShowing == true }
        // Exactly one AlertDialog may have been shown, so the replaced instance must not react to
        // the failure too.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is AlertDialog })
        // The old instance's overlay must stay invisible, showing that the failure did not touch
        // its views.
        assertEquals(View.INVISIBLE, old.binding.overlay.visibility)
    }

    @Test fun unauthorizedUploadShowsNoticeThenLogin() {
        // A token the server does not accept makes the upload unauthorized.
        signIn("revoked")
        val activity = launch()
        activity.binding.shutterButton.performClick()
        waitFor { latestDialog()?.isShowing == true }
        // Confirming the notice clears the token and sends the user to login.
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.isFinishing }
        assertEquals(LoginActivity::class.java.name, started(activity))
        assertNull(DefaultPrefs().accessToken)
    }

    @Test fun drawerItemsDoTheirActions() {
        signIn(server.issueToken())
        val activity = launch()
        val menu = activity.binding.navigationView.menu
        // performIdentifierAction runs each item's handler as if tapped; the captures item opens a
        // VIEW intent.
        menu.performIdentifierAction(R.id.captures, 0)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        menu.performIdentifierAction(R.id.sync_dirs, 0)
        assertEquals(SyncDirectoryListActivity::class.java.name, started(activity))
        menu.performIdentifierAction(R.id.licenses, 0)
        assertEquals(LicensesActivity::class.java.name, started(activity))
        // The item with id retry shows a dialog whose positive button clears the token and opens
        // login.
        menu.performIdentifierAction(R.id.retry, 0)
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.isFinishing }
        assertNull(DefaultPrefs().accessToken)
        assertEquals(LoginActivity::class.java.name, started(activity))
    }

    @Test fun refusedCameraShowsBannerWhoseActionAsksAgain() {
        signIn(server.issueToken())
        val activity = launch(camera = false)
        val first = shadowOf(activity).lastRequestedPermission
        // The denial is delivered straight to onRequestPermissionsResult with request code 0.
        activity.onRequestPermissionsResult(0, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor { view(activity, "actionButton").visibility == View.VISIBLE }
        view(activity, "actionButton").performClick()
        // Pressing the banner action must issue a new permission request, a different object from
        // the first.
        assertNotSame(first, shadowOf(activity).lastRequestedPermission)
    }
}
