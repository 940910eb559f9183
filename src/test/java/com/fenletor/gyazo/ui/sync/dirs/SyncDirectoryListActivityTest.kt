/*
 * Checks the folder list screen against a fake media store. It covers how the screen reacts to
 * denial and a later grant, and what it shows when there are no images. It also covers how the
 * sync settings sheet from the menu writes SharedPreferences and opens battery settings. JUnit
 * builds a new instance for each test, so the store and prefs fields are set up per test. setUp
 * records WorkManager work instead of running it.
 */
package com.fenletor.gyazo.ui.sync.dirs

import android.content.Context
import android.provider.Settings
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.isVisible
import app.databinding.SettingsBinding
import app.di2.StringResourceIds
import app.gallery.media.FakeMediaStore
import app.permissions.ImagePermission
import com.fenletor.gyazo.R
import com.fenletor.gyazo.ui.common.SettingSwitchRowView
import com.fenletor.gyazo.ui.sync.answerPermissions
import com.fenletor.gyazo.ui.sync.contentBinding
import com.fenletor.gyazo.ui.sync.descendants
import com.fenletor.gyazo.ui.sync.recordingWorkManager
import com.fenletor.gyazo.ui.sync.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SyncDirectoryListActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Images are added before the activity is built, so its first query already sees them.
     */
    private val store = FakeMediaStore.install()
    /**
     * The same prefs file the settings sheet writes; the menu test reads it back by key.
     */
    private val prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE)

    @Before fun setUp() = recordingWorkManager()

    /**
     * Every TextView under the list; the first test takes these to be one label per folder.
     */
    private fun names(binding: SettingsBinding) =
        binding.list.descendants(TextView::class.java).map { it.text.toString() }

    @Test fun refusedThenGrantedPermissionListsOneItemPerBucket() {
        // Three images in two bucket ids: 7 holds two Camera images and 8 one Screenshots image,
        // so the list must show two rows, not three.
        store.add(1, 7, "Camera", 100)
        store.add(2, 7, "Camera", 300)
        store.add(3, 8, "Screenshots", 200)
        val controller = Robolectric.buildActivity(SyncDirectoryListActivity::class.java).setup()
        val activity = controller.get()
        val binding = contentBinding<SettingsBinding>(activity)

        answerPermissions(activity, granted = false, rationale = true)
        settle { binding.secondButton.isVisible }
        // With rationale only the second button appears; the first stays hidden until the denial
        // is final.
        assertFalse(binding.firstButton.isVisible)

        binding.secondButton.performClick()
        answerPermissions(activity, granted = false)
        // After a second refusal without rationale, the first button replaces the second and opens
        // the app's details settings.
        settle { binding.firstButton.isVisible && !binding.secondButton.isVisible }
        binding.firstButton.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        shadowOf(app).grantPermissions(*ImagePermission.permissions())
        // The lifecycle cycle lets the activity re-check the permission and load the folders.
        controller.pause().stop().restart().resume()
        settle { names(binding).size == 2 }
        assertEquals(setOf("Camera", "Screenshots"), names(binding).toSet())
        // Once folders are listed, the settings button is hidden again.
        assertFalse(binding.firstButton.isVisible)
    }

    @Test fun emptyDeviceShowsNoFoldersText() {
        shadowOf(app).grantPermissions(*ImagePermission.permissions())
        val binding = contentBinding<SettingsBinding>(Robolectric.buildActivity(SyncDirectoryListActivity::class.java).setup().get())
        val text = app.getString(StringResourceIds.noDirectoriesFound)
        // The empty-state text may sit anywhere under the root, so the whole tree is searched for
        // a shown TextView with that exact string.
        settle { binding.root.descendants(TextView::class.java).any { it.isShown && it.text == text } }
        // The list itself is hidden rather than shown empty.
        assertFalse(binding.list.isVisible)
    }

    @Test fun settingsSheetFromMenuWritesEachPrefAndOpensBatterySettings() {
        shadowOf(app).grantPermissions(*ImagePermission.permissions())
        val activity = Robolectric.buildActivity(SyncDirectoryListActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.sync_settings)
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val rows = ShadowDialog.getLatestDialog().window!!.decorView.descendants(SettingSwitchRowView::class.java)
        // Each row holds exactly one switch, so single() fails the test if a row gains or loses
        // one. The rows are taken in order as sync, mobile network, notification and battery.
        val switches = rows.map { it.descendants(CompoundButton::class.java).single() }

        switches[0].performClick()
        // Turning sync on enables the dependent rows. Waiting until the fourth row is enabled
        // shows the change has spread before the other switches are pressed.
        settle { rows[3].isEnabled }
        assertTrue(prefs.getBoolean("isSyncEnabled", false))
        switches[1].performClick()
        assertTrue(prefs.getBoolean("isSyncUsingMobileNetworkEnabled", false))
        switches[2].performClick()
        // The default given here is true, so reading false proves the click stored the setting as
        // off.
        assertFalse(prefs.getBoolean("isSyncNotificationEnabled", true))

        switches[3].performClick()
        // The intent may be started by a posted task, so the test waits until one appears.
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, intent.action)
        // The request targets this app through a package: URI.
        assertEquals("package:" + app.packageName, intent.dataString)
    }
}
